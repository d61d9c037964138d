/*
 * Plays one bundled emote video chosen from a JSON list in the launching intent, lets the user
 * change its playback speed, and shares a copy of it. onCreate parses the list, takes the entry at
 * ThumbAdapter.selectedPosition and plays its raw resource. Each speed button stores a new
 * playbackSpeed and restarts playback, so the prepared listener applies it. Sharing runs
 * SaveVideoTask, which copies the resource to a file in AppDirs.saveDir off the UI thread and then
 * sends that file through a chooser. Banner and native ad views go into their containers on
 * create, and the native one again on each resume.
 */
package com.lorrito.emotesviewer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.EmoteConstants;
import app.emote.ads.AdBanner;
import app.emote.model.EmoteItem;
import app.emote.thumb.ThumbAdapter;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class VideoPlayActivity extends AppCompatActivity {

    public ImageView playIcon;
    public VideoView videoView;
    public Button slowButton, normalButton, fastButton, downloadButton, shareButton;
    /**
     * Set by saveVideo to the copied file, or back to null after a failed copy; shareVideo reads
     * it.
     */
    public File videoFile;
    public FrameLayout bannerContainer;
    /**
     * Read by the prepared listener each time the video is prepared, so a new value only takes
     * effect after playback restarts; the buttons set 0.3, 1.0 or 1.8.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Raw resource id of the selected emote, used both to build the android.resource URI and for
     * the download screen.
     */
    public int videoResId;

    /**
     * Shows the application's preloaded native ad only when the preference holds something other
     * than off; its default is off, so nothing shows until it is set. The container is cleared
     * first so the repeat call from onResume does not stack views. Any exception is only logged.
     */
    public void loadNativeAd() {
        try {
            if (!PrefsReader.getInstance(VideoPlayActivity.this).getString("tag_app_emotes_native_tag", "off").equalsIgnoreCase("off")) {
                if (MyApplication.getInstance().nativeAd != null) {
                    FrameLayout frameLayout = findViewById(R.id.nativeContainer);
                    View nativeAdView = MyApplication.getInstance().nativeAd.getAdView();
                    if (frameLayout == null || nativeAdView == null) {
                        Log.d("NativeTemplete", "ad View Not Set");
                    } else {
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeAdView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when the application's AdMob banner id is empty. A preference of off hides the
     * container; any other value, default 0, is passed to AdBanner as the banner type, and its
     * view replaces the container's contents.
     */
    public void loadBanner() {
        try {
            this.bannerContainer = findViewById(R.id.bannerContainer);
            if (!MyApplication.getInstance().admobBannerId.equalsIgnoreCase("")) {
                String bannerType = PrefsReader.getInstance(this).getString("tag_app_emotes_banner_tag", "0");
                if (bannerType.equalsIgnoreCase("off")) {
                    this.bannerContainer.setVisibility(View.GONE);
                } else {
                    View bannerView = new AdBanner(VideoPlayActivity.this, MyApplication.getInstance().admobBannerId, MyApplication.getInstance().fbBannerId, bannerType).detachBannerView();
                    if (bannerView != null) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(bannerView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void attachSpeedListener() {
        // The lambda reads playbackSpeed when the player becomes prepared, not when the listener
        // is attached, so setting the field before a new setVideoURI is enough.
        videoView.setOnPreparedListener(mp -> mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed)));
    }

    public final void initViews() {
        playIcon = findViewById(R.id.ivPlayVideo);
        videoView = findViewById(R.id.videoEmote);
        slowButton = findViewById(R.id.btnSlow);
        normalButton = findViewById(R.id.btnNormal);
        fastButton = findViewById(R.id.btnFast);
        downloadButton = findViewById(R.id.btnDownload);
        shareButton = findViewById(R.id.btnShare);
    }

    /**
     * Needs videoFile from a finished saveVideo. At or below KitKat a plain file URI is shared;
     * newer versions use a FileProvider content URI whose authority is the package name plus
     * .provider, which must match the app's declared provider.
     */
    public final void shareVideo() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it NOW! https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it Now : https://play.google.com/store/apps/details?id=" + getPackageName());
        Uri uriForFile= Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT ? Uri.fromFile(new File(String.valueOf(videoFile))):
                FileProvider.getUriForFile(VideoPlayActivity.this,getApplicationContext().getPackageName()+".provider",new File(String.valueOf(videoFile)));
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Runs on a worker thread. It sets videoFile before copying, so shareVideo sees the new path;
     * a failed copy is deleted and videoFile set back to null.
     */
    public void saveVideo(Uri uri) {
        // mkdirs also creates missing parent folders; its result is not checked, and a failure
        // shows up as an IOException when the output stream opens.
        if (!AppDirs.saveDir.exists()) {
            AppDirs.saveDir.mkdirs();
        }
        // The millisecond timestamp gives each save its own name, so a later share does not
        // overwrite an earlier copy.
        String fileName = "Emotes_" + System.currentTimeMillis() + ".mp4";
        videoFile = new File(AppDirs.saveDir.getAbsolutePath(), fileName);

        try (InputStream inputStream = VideoPlayActivity.this.getContentResolver().openInputStream(uri);
             FileOutputStream fileOutputStream = new FileOutputStream(videoFile)) {
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which the <= 0 test
            // stops on, and write uses only the count actually read.
            while (true) {
                read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            videoFile.delete();
            videoFile = null;
            return;
        }
        // Reached only after a complete copy, so the scanner indexes only whole files.
        scanMedia(videoFile.getAbsolutePath());
    }

    /**
     * Asks the system media scanner to index the new file so other apps can list it; the callback
     * only logs.
     */
    public final void scanMedia(String videoPath) {
        MediaScannerConnection.scanFile(this, new String[]{videoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("scan>>", "Finished scanning " + path);
                    }
                });
    }

    /**
     * Setting the URI again reloads the resource from the start and triggers a fresh prepare,
     * which is what lets a new playbackSpeed apply.
     */
    public final void playVideo() {
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoResId));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen is up to showBackScreen.
        MyApplication.getInstance().showBackScreen(this, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before saveVideo, which reads AppDirs.saveDir.
        AppDirs.init(this);
        setContentView(R.layout.activity_play_video);
        MyApplication.getInstance().loadDownloadAd();
        MyApplication.getInstance().loadDownloadConfirmAd();
        loadBanner();
        loadNativeAd();

        initViews();

        // Precondition: the extra holds a JSON array of EmoteItem with an entry at
        // ThumbAdapter.selectedPosition, a static index set outside this class.
        String thumbJson = getIntent().getStringExtra(EmoteConstants.THUMB_DIR);
        Type listType = new TypeToken<List<EmoteItem>>() {}.getType();
        List<EmoteItem> itemList = new Gson().fromJson(thumbJson, listType);

        videoResId = itemList.get(ThumbAdapter.selectedPosition).getVideoId();
        playVideo();

        attachSpeedListener();

        // Play pause control
        videoView.setOnCompletionListener(mp -> playIcon.setVisibility(View.VISIBLE));

        videoView.setOnClickListener(v -> {
            videoView.start();
            playIcon.setVisibility(View.INVISIBLE);
        });

        playIcon.setOnClickListener(v -> {
            videoView.start();
            playIcon.setVisibility(View.INVISIBLE);
        });

        // stopPlayback releases the current player, playVideo prepares a new one, and the prepared
        // listener then applies 0.3x; the other speed buttons follow the same steps.
        slowButton.setOnClickListener(v -> {
            playIcon.setVisibility(View.INVISIBLE);
            playbackSpeed = 0.3f;
            videoView.stopPlayback();
            restartPlayback(VideoPlayActivity.this);
            reapplySpeed(VideoPlayActivity.this);
        });

        normalButton.setOnClickListener(v -> {
            playIcon.setVisibility(View.INVISIBLE);
            playbackSpeed = 1.0f;
            videoView.stopPlayback();
            restartPlayback(VideoPlayActivity.this);
            reapplySpeed(VideoPlayActivity.this);
        });

        fastButton.setOnClickListener(v -> {
            playIcon.setVisibility(View.INVISIBLE);
            playbackSpeed = 1.8f;
            videoView.stopPlayback();
            restartPlayback(VideoPlayActivity.this);
            reapplySpeed(VideoPlayActivity.this);
        });

        downloadButton.setOnClickListener(v -> {
            // The application handles the download from the resource id alone; this activity does
            // no copying for it.
            MyApplication.getInstance().showDownloadScreen(VideoPlayActivity.this, 0, videoResId);
        });

        // A new task is created per tap because an AsyncTask instance can execute only once.
        shareButton.setOnClickListener(v -> new SaveVideoTask().execute());
    }

    /**
     * Puts saveVideo between a blocking progress dialog and the share step, so the chooser only
     * receives a finished file.
     */
    public class SaveVideoTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoPlayActivity.this, R.style.AppAlertDialog);
            progressDialog.setMessage("Image Save...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss the dialog while the copy is still
            // writing videoFile.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        public Void doInBackground(Void... voids) {
            saveVideo(Uri.parse("android.resource://" + getPackageName() + "/" + videoResId));
            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Runs on the UI thread only after the copy has finished; a failed copy shares nothing.
            if (videoFile == null) {
                Toast.makeText(VideoPlayActivity.this, "Save failed", Toast.LENGTH_LONG).show();
                return;
            }
            shareSavedVideo(VideoPlayActivity.this);
        }
    }

    /**
     * These static helpers are used by the button handlers and SaveVideoTask; each only calls the
     * matching instance method.
     */
    public static void restartPlayback(VideoPlayActivity activity) {
        activity.playVideo();
    }

    public static void reapplySpeed(VideoPlayActivity activity) {
        activity.attachSpeedListener();
    }

    public static void shareSavedVideo(VideoPlayActivity activity) {
        activity.shareVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNativeAd();
        // Runs after onCreate and again after onStop released the player; setting the URI again
        // restarts the video from the beginning.
        playVideo();
        videoView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player; onResume rebuilds it through playVideo.
        videoView.stopPlayback();
    }
}
