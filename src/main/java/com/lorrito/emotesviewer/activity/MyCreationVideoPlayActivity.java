/*
 * Plays the video file whose path arrives in the launching intent's text extra, keeps a seek bar
 * in step with playback, and offers buttons that share the file through a chooser. Once the player
 * is prepared, the bar's maximum becomes the duration in milliseconds and a handler-posted
 * runnable copies the playback position into the bar every 100 ms. Completion, touching the bar
 * and destroy cancel that loop; tapping the video to play, releasing the bar while playing, or a
 * new prepare restarts it. The completed flag is shared by the runnable, the completion listener
 * and the tap handler. onCreate binds views before loadVideo and setListeners, because both read
 * the view fields.
 */
package com.lorrito.emotesviewer.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.ads.AdBanner;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

import java.io.File;

/**
 * Implements the seek bar and click listener interfaces itself, so the bar and every button and
 * the video view report to this one instance.
 */
public class MyCreationVideoPlayActivity extends AppCompatActivity
        implements
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    //Views
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView playIcon;
    public ImageButton whatsappButton, facebookButton, instagramButton, shareMoreButton;
    public FrameLayout bannerContainer;

    //Variables
    public int progress;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the progress runnable may touch views.
     */
    public Handler handler = new Handler();
    public Long elapsedTime = 0L;
    public String videoPath;
    public File videoFile;
    /**
     * Set by the completion listener and cleared when a tap starts playback again; while it is
     * true the runnable stops rescheduling itself.
     */
    public boolean completed;

    //Runnable progress
    public Runnable progressRunnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void run() {
            if (!MyCreationVideoPlayActivity.this.completed) {
                MyCreationVideoPlayActivity.this.progress = MyCreationVideoPlayActivity.this.videoView.getCurrentPosition();
                MyCreationVideoPlayActivity.this.elapsedTime = MyCreationVideoPlayActivity.this.elapsedTime + 100;
                MyCreationVideoPlayActivity.this.seekBar.setProgress(MyCreationVideoPlayActivity.this.progress);
                MyCreationVideoPlayActivity.this.handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppDirs.init(this);

        //Set Screen Layout
        setContentView(R.layout.activity_creation_video_play);

        loadBannerAd();
        loadNativeAd();
        initViews();
        loadVideo();
        setListeners();
    }

    /**
     * If the intent has no text extra, getStringExtra returns null and the File constructor throws
     * NullPointerException before playback starts. videoFile is kept for building share URIs
     * later.
     */
    private void loadVideo() {
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(videoPath);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    /**
     * Shows the shared native ad only when the preference is set to something other than "off".
     * Its default is "off", so a missing preference means no ad. Any exception is printed and
     * swallowed, so an ad problem cannot abort onCreate.
     */
    public void loadNativeAd() {
        try {
            if(!PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "off").equalsIgnoreCase("off")){
                if(MyApplication.getSharedInstance().nativeAd != null){
                    FrameLayout adContainer = findViewById(R.id.nativeContainer);
                    View adView = MyApplication.getSharedInstance().nativeAd.getAdView();
                    if(adContainer != null && adView != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }else{
                        Log.d("NativeTemplete","ad View Not Set");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setListeners() {
        shareMoreButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        // Duration is only known once the player is prepared, so the bar's max is set here.
        // Polling also starts here rather than in loadVideo.
        videoView.setOnPreparedListener(mp -> {
            seekBar.setMax(videoView.getDuration());
            startProgressUpdates();
        });

        // Stops polling and shows the play icon. Setting completed also keeps any tick that is
        // already running from posting itself again.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                completed = true;
                handler.removeCallbacks(progressRunnable);
                playIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing when the shared banner id is empty. Otherwise a missing preference defaults to
     * "0", which counts as on and is passed to AdBanner as its type; "off" hides the container
     * instead.
     */
    public void loadBannerAd() {
        try {
            bannerContainer = findViewById(R.id.bannerContainer);
            if(!MyApplication.getSharedInstance().admobBannerId.equalsIgnoreCase("")) {
                String tempType = PrefsReader.getInstance(this).getString("tag_app_emotes_banner_tag", "0");
                if (!tempType.equalsIgnoreCase("off")) {
                    AdBanner adBanner = new AdBanner(this, MyApplication.getSharedInstance().admobBannerId, MyApplication.getSharedInstance().fbBannerId, tempType);
                    View adView = adBanner.detachBannerView();
                    if(adView != null) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    }
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void initViews(){
        videoView = findViewById(R.id.vvMyCreation);
        playIcon =findViewById(R.id.ivPlayVideo);
        whatsappButton = findViewById(R.id.iBtnWhatsapp);
        facebookButton = findViewById(R.id.iBtnFacebook);
        instagramButton = findViewById(R.id.iBtnInstagram);
        shareMoreButton = findViewById(R.id.iBtnShareMore);
        seekBar = findViewById(R.id.sbMyCreation);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    public final boolean isAppInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Sets the path again and starts playing on every resume, including the first one after
     * onCreate. The new prepare fires the prepared listener again, which resets the bar's max and
     * restarts polling.
     */
    public void onResume() {
        super.onResume();
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    /**
     * Polling is stopped during a drag so that ticks do not move the thumb under the user's
     * finger.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
    }

    /**
     * Truncates the duration to whole seconds, takes the percentage of that, truncates again and
     * scales back to milliseconds. For example, 50 % of 61500 ms gives 61 s, then 30.5, then 30,
     * then 30000.
     */
    public int percentToPosition(int percent, int duration) {
        return ((int) (percent / 100.0d * (duration / 1000))) * 1000;
    }

    /**
     * The seek uses the bar's own value, which is already in milliseconds because the max is the
     * duration. Polling resumes only if the player is still playing.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
        int duration = this.videoView.getDuration();
        this.progress = percentToPosition(seekBar.getProgress(), duration);

        this.videoView.seekTo(seekBar.getProgress());
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Three buttons share to one named package each through shareToApp. The share-more button
     * builds the same send intent without a target package, so any app that handles video can
     * receive it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iBtnFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.iBtnInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.iBtnShareMore:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/mp4");
                // Up to KITKAT a file URI is sent; later versions get a FileProvider content URI.
                // Its authority, the package name plus ".provider", must match a provider declared
                // for the app, and getUriForFile throws if the file lies outside that provider's
                // configured paths.
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? Uri.fromFile(videoFile) : FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile));
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it NOW! https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            case R.id.iBtnWhatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            case R.id.vvMyCreation:
                // A tap toggles playback. Starting again clears completed and restarts the polling
                // loop that completion stopped.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    return;
                }
                playIcon.setVisibility(View.INVISIBLE);
                videoView.start();
                completed = false;
                startProgressUpdates();
                return;
            default:
                return;
        }
    }

    /**
     * Builds a send intent with the same stream URI rule as share-more. When the target package is
     * installed, the intent is pinned to it and still shown through a chooser; otherwise a long
     * toast asks the user to install the app by its display name.
     */
    public void shareToApp(final String packageName, final String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? Uri.fromFile(videoFile) : FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile));

        if(isAppInstalled(packageName, this)){
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it NOW! https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            startActivity(Intent.createChooser(share, "Share Video"));
        }else{
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removing any pending tick first means repeated calls, from prepare, tap and seek release,
     * leave exactly one polling chain instead of several each firing every 100 ms. The first new
     * tick comes after 100 ms.
     */
    public void startProgressUpdates() {
        try {
            this.handler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressRunnable, 100);
    }

    /**
     * Stops the player and cancels any pending tick, so the handler no longer runs the runnable
     * against this activity's views after destroy.
     */
    public void onDestroy() {
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressRunnable);
        super.onDestroy();
    }

    /**
     * The toolbar home item goes through the same path as the back button.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Does not call super; leaving this screen is handed to the application with code 5.
     */
    public void onBackPressed() {
        MyApplication.getSharedInstance().showBackScreen(this, 5);
    }
}
