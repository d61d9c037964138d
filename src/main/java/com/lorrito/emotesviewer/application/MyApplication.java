/*
 * Central application object that keeps one shared instance, the ad unit IDs, six interstitial ad
 * slots with one native ad, and the screen-to-screen navigation that runs around those ads. A
 * screen calls one of the show methods with itself and a mode number. The method records both in
 * fields, then either shows the slot's interstitial or, if the slot is null, navigates at once.
 * When an interstitial is shown, the same navigation runs later from that ad's onAdClosed
 * listener, which reads the recorded fields back, then empties the slot and calls the load method
 * again. onCreate starts the ad SDKs and Firebase, fills the IDs from preferences cached on an
 * earlier run, and starts a remote-config fetch whose success copies the remote values into those
 * preferences. saveVideo copies a resource into the app directory, has the media scanner index it
 * and opens ProgressActivity.
 */
package com.lorrito.emotesviewer.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.activity.DownloadActivity;
import com.lorrito.emotesviewer.activity.EmoteThumbListActivity;
import com.lorrito.emotesviewer.activity.ExitActivity;
import com.lorrito.emotesviewer.activity.MyCreationActivity;
import com.lorrito.emotesviewer.activity.MyCreationVideoPlayActivity;
import com.lorrito.emotesviewer.activity.ProgressActivity;
import com.lorrito.emotesviewer.activity.StartActivity;
import com.lorrito.emotesviewer.activity.VideoPlayActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import app.emote.EmoteConstants;
import app.emote.ads.AdInterstitial;
import app.emote.ads.AdListener;
import app.emote.ads.NativeAdCallback;
import app.emote.ads.NativeAdHolder;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;
import app.emote.thumb.ThumbAdapter;
import app.emote.thumb.VideoAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned as the first step of onCreate, so getInstance and getSharedInstance return null
     * before the application has been created.
     */
    public static MyApplication instance;

    public String folderName = "Emotes";
    public String tempFolderName = ".EmotesTemp";
    /**
     * All IDs start empty and are filled from preferences, either in onCreate when the first-time
     * flag is already "on", or in applyRemoteConfig after the first successful fetch; while an
     * admob ID is empty, the matching load method creates no interstitial.
     */
    public String admobBannerId = "", splashAdmobIntId = "", fbBannerId = "", nativeAdmobId = "", nativeFbId = "", startAdmobId = "", playVideoAdmobId = "", downloadAdmobId = "", downloadYesAdmobId = "", finalizeAdmobId = "", backAdmobId = "";
    public String startFbId = "", playVideoFbId = "", downloadFbId = "", downloadYesFbId = "", finalizeFbId = "", backFbId = "";


    /**
     * Set in onCreate before any read; applyRemoteConfig writes fetched values into it, and the
     * load methods read their tags through PrefsReader.getInstance rather than this field.
     */
    public PrefsReader preferences;
    /**
     * Obtained in onCreate just before fetchAndActivate; applyRemoteConfig is only reached from
     * that fetch's completion listener, so it never runs before this field is set.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Each slot stays null until its load method builds it; the show methods test only for
     * non-null, not isLoaded, and each onAdClosed sets its slot back to null before reloading, so
     * an interstitial object is shown at most once.
     */
    public AdInterstitial startAd, videoPlayAd, downloadAd, downloadConfirmAd, finalizeAd, backAd;
    public NativeAdHolder nativeAd;

    /**
     * Each activity and mode pair is written by a show method and read later by the matching
     * onAdClosed, so it keeps the values of the most recent show call until the next one replaces
     * them.
     */
    public Activity currentStartActivity, videoPlayActivity, downloadActivity, finalizeActivity, backActivity;
    /**
     * As int fields all of these start at 0 even without an initializer; downloadPosition is
     * forwarded as the "POS" extra and confirmMode is read by the download-confirm ad's close
     * listener.
     */
    public int startMode, videoPlayMode = 0, downloadMode = 0, downloadPosition, finalizeMode, backMode, confirmMode;

    /**
     * These static getters take the application explicitly so the anonymous listeners can read the
     * recorded state through MyApplication.this.
     */
    public static int getStartMode(MyApplication application) {
        return application.startMode;
    }

    public static Activity getStartActivity(MyApplication application) {
        return application.currentStartActivity;
    }

    /**
     * Returns the same field as getSharedInstance.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static int getVideoPlayMode(MyApplication application) {
        return application.videoPlayMode;
    }

    public static Activity getVideoPlayActivity(MyApplication application) {
        return application.videoPlayActivity;
    }

    public static int getDownloadMode(MyApplication application) {
        return application.downloadMode;
    }

    public static Activity getDownloadActivity(MyApplication application) {
        return application.downloadActivity;
    }

    public static Activity getFinalizeActivity(MyApplication application) {
        return application.finalizeActivity;
    }

    public static int getBackMode(MyApplication application) {
        return application.backMode;
    }

    public static Activity getBackActivity(MyApplication application) {
        return application.backActivity;
    }

    public static int getConfirmMode(MyApplication application) {
        return application.confirmMode;
    }

    public static MyApplication getSharedInstance() {
        return instance;
    }

    /**
     * Acts only when passed true, turning on Audience Network test mode and choosing the default
     * test ad type; passing false changes nothing, so it never switches test mode off, and
     * onCreate passes false.
     */
    public static void enableTestAds(boolean isTestEnable) {
        if (isTestEnable) {
            AdInternalSettings.setTestMode(isTestEnable);
            AdSettings.setTestAdType(AdSettings.TestAdType.valueOf(AdSettings.TestAdType.DEFAULT.getAdTypeString()));
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. With a
     * download-confirm ad present the save happens in that ad's onAdClosed; without one, mode 0
     * saves at once and every other mode does nothing.
     */
    public void showDownloadConfirm(Context context, int mode) {
        Activity activity = (Activity) context;
        this.confirmMode = mode;

        if (downloadConfirmAd != null) {
            downloadConfirmAd.show();
        } else {
            if (mode == 0) {

                saveVideo(Uri.parse("android.resource://" + instance.getPackageName() + "/" + DownloadActivity.position));
            }
        }
    }


    /**
     * Records the calling activity and mode for the finalize ad's close listener; with no ad, mode
     * 0 opens MyCreationActivity right away and other modes do nothing.
     */
    public void showFinalizeScreen(Context context, int mode) {
        this.finalizeActivity = (Activity) context;
        this.finalizeMode = mode;

        if (finalizeAd != null) {
            finalizeAd.show();
        } else {
            if (mode == 0) {
                Intent intent = new Intent(finalizeActivity, MyCreationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started through the recorded activity, the same route the finalize ad's close
                // listener takes.
                finalizeActivity.startActivity(intent);
            }
        }
    }

    /**
     * Modes 0, 1 and 2 open the thumb list, the creations list or the creation player; any other
     * mode navigates nowhere. The three ifs are exclusive because startMode holds one value.
     */
    public void showStartScreen(Context context, int mode) {
        this.currentStartActivity = (Activity) context;
        this.startMode = mode;

        if (startAd != null) {
            startAd.show();
        } else {
            if (startMode == 0) {
                Intent intent = new Intent(currentStartActivity, EmoteThumbListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentStartActivity.startActivity(intent);
            }
            if (startMode == 1) {
                Intent intent = new Intent(currentStartActivity, MyCreationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentStartActivity.startActivity(intent);
            }
            if (startMode == 2) {
                Intent intent = new Intent(currentStartActivity, MyCreationVideoPlayActivity.class);
                // CLEAR_TOP is added only here, so an existing MyCreationVideoPlayActivity in the
                // task is reused with the activities above it cleared instead of a second copy
                // being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("KEY", "FromVideoAlbum");
                // Reads VideoAlbum.videos at VideoAlbum.selectedIndex, so an index outside the
                // list throws IndexOutOfBoundsException before the activity starts.
                intent.putExtra(Intent.EXTRA_TEXT, VideoAlbum.videos.get(VideoAlbum.selectedIndex).path);
                intent.putExtra("VIDEO_POSITION", VideoAlbum.selectedIndex);
                currentStartActivity.startActivity(intent);
            }
        }
    }

    /**
     * In mode 0 the emote list from ThumbAdapter.emotes is serialized to JSON with Gson and handed
     * to VideoPlayActivity under the EmoteConstants.THUMB_DIR key; other modes do nothing when no
     * ad is present.
     */
    public void showVideoPlay(Context context, int mode) {
        this.videoPlayActivity = (Activity) context;
        this.videoPlayMode = mode;

        if (videoPlayAd != null) {
            videoPlayAd.show();
        } else {
            if (videoPlayMode == 0) {
                String json = new Gson().toJson(ThumbAdapter.emotes);
                Intent intent = new Intent(videoPlayActivity, VideoPlayActivity.class);
                intent.putExtra(EmoteConstants.THUMB_DIR, json);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                videoPlayActivity.startActivity(intent);
            }
        }
    }

    /**
     * Keeps an existing interstitial only if it reports isLoaded; otherwise it builds a new one
     * that replaces any unloaded object in the slot. A tag of "off" in any case, or an empty back
     * admob ID, leaves the slot untouched, and a tag that is not an integer throws
     * NumberFormatException, which the catch only logs.
     */
    public void loadBackAd() {
        if (backAd != null && backAd.isLoaded()) {
            Log.d("Start", "Ad Available");
            return;
        }
        Log.d("Start", (backAd != null) ? "Ad Not Available" : "Ads Object Null");
        // The default "0" means a missing preference still allows the ad to be built, as long as
        // the admob ID is set.
        String tag = PrefsReader.getInstance(this).getString("tag_app_emotes_back_tag", "0");
        if (!tag.equalsIgnoreCase("off") && !getSharedInstance().backAdmobId.equalsIgnoreCase("")) {
            try {
                int tagValue = Integer.parseInt(tag);
                // The slot is assigned as soon as the constructor returns, before loading
                // finishes, so showBackScreen can call show on an ad that has not loaded yet.
                backAd = new AdInterstitial(this, getSharedInstance().backAdmobId, getSharedInstance().backFbId, tagValue, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("HomeThemeInt", "adIntLoaded MyApp");
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    // Mirrors showBackScreen's no-ad branch: modes 0 to 5 each open a screen and
                    // finish the recorded activity, modes 1 and 4 lead to the same screen, and any
                    // other mode only empties and reloads the slot.
                    @Override
                    public void onAdClosed() {
                        if (getBackMode(MyApplication.this) == 0) {
                            // startActivity is called on the application context here, and Android
                            // requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts
                            // an activity.
                            startActivity(new Intent(getBackActivity(MyApplication.this), DownloadActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            getBackActivity(MyApplication.this).finish();

                        } else if (getBackMode(MyApplication.this) == 1) {
                            startActivity(new Intent(getBackActivity(MyApplication.this),
                                    EmoteThumbListActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            getBackActivity(MyApplication.this).finish();

                        } else if (getBackMode(MyApplication.this) == 2) {
                            startActivity(new Intent(getBackActivity(MyApplication.this), StartActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            getBackActivity(MyApplication.this).finish();

                        } else if (MyApplication.getBackMode(MyApplication.this) == 3) {
                            startActivity(new Intent(getBackActivity(MyApplication.this), ExitActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            getBackActivity(MyApplication.this).finish();

                        } else if (MyApplication.getBackMode(MyApplication.this) == 4) {
                            startActivity(new Intent(getBackActivity(MyApplication.this), EmoteThumbListActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            getBackActivity(MyApplication.this).finish();

                        } else if (MyApplication.getBackMode(MyApplication.this) == 5) {
                            startActivity(new Intent(getBackActivity(MyApplication.this), MyCreationActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            getBackActivity(MyApplication.this).finish();

                        }
                        // Emptying the slot first makes the reload skip its isLoaded early return
                        // and build a fresh interstitial for the next back press.
                        backAd = null;
                        loadBackAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same build rules as loadBackAd, driven by the download tag and IDs; the close listener opens
     * DownloadActivity only for mode 0, passing the position that showDownloadScreen stored.
     */
    public void loadDownloadAd() {
        if (downloadAd != null && downloadAd.isLoaded()) {
            Log.d("Start", "Ad Available");
            return;
        }
        Log.d("Start", (downloadAd != null) ? "Ad Not Available" : "Ads Object Null");
        String tag = PrefsReader.getInstance(this).getString("tag_app_emotes_download_tag", "0");
        if (!tag.equalsIgnoreCase("off") && !getSharedInstance().downloadAdmobId.equalsIgnoreCase("")) {
            try {
                int tagValue = Integer.parseInt(tag);
                downloadAd = new AdInterstitial(this, getSharedInstance().downloadAdmobId, getSharedInstance().downloadFbId, tagValue, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("HomeThemeInt", "adIntLoaded MyApp");
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (getDownloadMode(MyApplication.this) == 0) {
                            Intent intent = new Intent(getDownloadActivity(MyApplication.this),
                                    DownloadActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // downloadPosition is read when the ad closes, not when it was shown,
                            // so a later showDownloadScreen call in between would change the
                            // position sent.
                            intent.putExtra("POS", downloadPosition);
                            startActivity(intent);
                        }
                        downloadAd = null;
                        loadDownloadAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same build rules, using the download-yes tag and IDs; on close in confirm mode 0 the file is
     * copied through saveVideo, which then opens ProgressActivity.
     */
    public void loadDownloadConfirmAd() {
        if (downloadConfirmAd != null && downloadConfirmAd.isLoaded()) {
            Log.d("Start", "Ad Available");
            return;
        }
        Log.d("Start", (downloadConfirmAd != null) ? "Ad Not Available" : "Ads Object Null");
        String tag = PrefsReader.getInstance(this).getString("tag_app_emotes_download_yes_tag", "0");
        if (!tag.equalsIgnoreCase("off") && !getSharedInstance().downloadYesAdmobId.equalsIgnoreCase("")) {
            try {
                int tagValue = Integer.parseInt(tag);
                downloadConfirmAd = new AdInterstitial(this, getSharedInstance().downloadYesAdmobId, getSharedInstance().downloadYesFbId, tagValue, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("HomeThemeInt", "adIntLoaded MyApp");
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (getConfirmMode(MyApplication.this) == 0) {

                            // Builds the same android.resource URI as showDownloadConfirm, from
                            // the package name and DownloadActivity.position read at close time.
                            saveVideo(Uri.parse("android.resource://" + getInstance().getPackageName() + "/" + DownloadActivity.position));
                        }
                        downloadConfirmAd = null;
                        loadDownloadConfirmAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same build rules, using the finalize tag and IDs; closing in mode 0 opens MyCreationActivity
     * from the activity showFinalizeScreen recorded.
     */
    public void loadFinalizeAd() {
        if (finalizeAd != null && finalizeAd.isLoaded()) {
            Log.d("Start", "Ad Available");
            return;
        }
        Log.d("Start", (finalizeAd != null) ? "Ad Not Available" : "Ads Object Null");
        String tag = PrefsReader.getInstance(this).getString("tag_app_emotes_finalize_tag", "0");
        if (!tag.equalsIgnoreCase("off") && !getSharedInstance().finalizeAdmobId.equalsIgnoreCase("")) {
            try {
                int tagValue = Integer.parseInt(tag);
                finalizeAd = new AdInterstitial(this, getSharedInstance().finalizeAdmobId, getSharedInstance().finalizeFbId, tagValue, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("HomeThemeInt", "adIntLoaded MyApp");
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {
                        // This branch reads the finalize mode and activity recorded by
                        // showFinalizeScreen.
                        if (finalizeMode == 0) {
                            Intent intent = new Intent(getFinalizeActivity(MyApplication.this),
                                    MyCreationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Unlike the back and download listeners, this starts the activity
                            // through the recorded activity rather than through the application.
                            getFinalizeActivity(MyApplication.this).startActivity(intent);
                        }
                        finalizeAd = null;
                        loadFinalizeAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same build rules, using the start tag and IDs; its close listener repeats showStartScreen's
     * three mode branches, so a change to one navigation target has to be made in both places.
     */
    public void loadStartAd() {
        if (startAd != null && startAd.isLoaded()) {
            Log.d("Start", "Ad Available");
            return;
        }
        Log.d("Start", (startAd != null) ? "Ad Not Available" : "Ads Object Null");
        String tag = PrefsReader.getInstance(this).getString("tag_app_emotes_start_tag", "0");
        if (!tag.equalsIgnoreCase("off") && !getSharedInstance().startAdmobId.equalsIgnoreCase("")) {
            try {
                int tagValue = Integer.parseInt(tag);
                startAd = new AdInterstitial(this, getSharedInstance().startAdmobId, getSharedInstance().startFbId, tagValue, new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d("HomeThemeInt", "adIntLoaded MyApp");
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (MyApplication.getStartMode(MyApplication.this) == 0) {
                            Intent intent = new Intent(MyApplication.getStartActivity(MyApplication.this),
                                    EmoteThumbListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getStartActivity(MyApplication.this).startActivity(intent);
                        }
                        if (MyApplication.getStartMode(MyApplication.this) == 1) {
                            Intent intent = new Intent(MyApplication.getStartActivity(MyApplication.this),
                                    MyCreationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getStartActivity(MyApplication.this).startActivity(intent);
                        }
                        if (MyApplication.getStartMode(MyApplication.this) == 2) {
                            Intent intent = new Intent(MyApplication.getStartActivity(MyApplication.this),
                                    MyCreationVideoPlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("KEY", "FromVideoAlbum");
                            // The album entry is looked up when the ad closes, so
                            // VideoAlbum.selectedIndex must still point at a valid entry at that
                            // moment.
                            intent.putExtra(Intent.EXTRA_TEXT, VideoAlbum.videos.get(VideoAlbum.selectedIndex).path);
                            intent.putExtra("VIDEO_POSITION", VideoAlbum.selectedIndex);
                            MyApplication.getStartActivity(MyApplication.this).startActivity(intent);
                        }
                        startAd = null;
                        loadStartAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same build rules, using the play-video tag and IDs; on close in mode 0 it opens
     * VideoPlayActivity from the activity recorded by showVideoPlay.
     */
    public void loadVideoPlayAd() {
        if (videoPlayAd != null && videoPlayAd.isLoaded()) {
            Log.d("Start", "Ad Available");
            return;
        }
        Log.d("Start", (videoPlayAd != null) ? "Ad Not Available" : "Ads Object Null");
        String tag = PrefsReader.getInstance(this).getString("tag_app_emotes_play_video_tag", "0");
        if (!tag.equalsIgnoreCase("off") && !getSharedInstance().playVideoAdmobId.equalsIgnoreCase("")) {
            try {
                int tagValue = Integer.parseInt(tag);
                videoPlayAd = new AdInterstitial(this, getSharedInstance().playVideoAdmobId, getSharedInstance().playVideoFbId, tagValue, new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d("HomeThemeInt", "adIntLoaded MyApp");
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (getVideoPlayMode(MyApplication.this) == 0) {

                            // The JSON is built when the ad closes, so it reflects the contents of
                            // ThumbAdapter.emotes at that moment rather than when showVideoPlay
                            // was called.
                            String json = new Gson().toJson(ThumbAdapter.emotes);
                            Intent intent = new Intent(getVideoPlayActivity(MyApplication.this), VideoPlayActivity.class);
                            intent.putExtra(EmoteConstants.THUMB_DIR, json);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getVideoPlayActivity(MyApplication.this).startActivity(intent);
                        }

                        videoPlayAd = null;
                        loadVideoPlayAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the native ad only while the slot is null, so once created it is never replaced. The
     * native tag defaults to "2", not "0" like the interstitial tags; "off" skips creation and a
     * non-integer value throws NumberFormatException, which is caught and logged. All three
     * callbacks are empty.
     */
    public void loadNativeAd() {
        try {
            Log.d("RemoteConfige", "NativeAds : " + PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "2"));
            if (nativeAd == null && !PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "2").equalsIgnoreCase("off")) {
                int tag = Integer.parseInt(PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "2"));
                // Uses the native ID fields as they stand when called, so both callers (onCreate
                // and applyRemoteConfig) run it only after those fields have been filled and the
                // admob one is non-empty.
                nativeAd = new NativeAdHolder(this, tag, nativeAdmobId, nativeFbId, new NativeAdCallback() {
                    @Override
                    public void onAdLoaded(String adType) {

                    }

                    @Override
                    public void onAdFailed(String adType) {

                    }

                    @Override
                    public void onAdClicked(String adType) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the activity and mode for the back ad's close listener; with no ad, the same six
     * mode branches run at once, each starting its screen through the application with NEW_TASK
     * and then finishing the recorded activity.
     */
    public void showBackScreen(Context context, int mode) {
        backActivity = (Activity) context;
        this.backMode = mode;

        if (backAd != null) {
            backAd.show();
        } else {
            if (this.backMode == 0) {
                startActivity(new Intent(backActivity, DownloadActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                backActivity.finish();

            } else if (this.backMode == 1) {
                startActivity(new Intent(backActivity,
                        EmoteThumbListActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                backActivity.finish();

            } else if (this.backMode == 2) {
                startActivity(new Intent(backActivity, StartActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                backActivity.finish();
            } else if (backMode == 3) {
                startActivity(new Intent(backActivity, ExitActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                backActivity.finish();
            } else if (backMode == 4) {
                startActivity(new Intent(backActivity, EmoteThumbListActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                backActivity.finish();
            } else if (backMode == 5) {
                startActivity(new Intent(backActivity, MyCreationActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                backActivity.finish();
            }
        }
    }

    /**
     * Only delegates to the superclass; nothing here reacts to configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: instance is set first because the load methods go through getSharedInstance,
     * and preferences must exist before the cached IDs are read below.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PrefsReader.getInstance(this);
        Log.d("AdTest", "OnCreate MyApplication");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        // Passing false makes this a no-op, so no test device IDs are registered.
        configureTestDevices(false);
        try {
            // Audience Network initialization is wrapped so an exception here is logged and
            // startup continues to Firebase.
            AudienceNetworkAds.initialize(this);
            enableTestAds(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first-time flag becomes "on" only in applyRemoteConfig, so on the first launch every
        // ID stays empty until a fetch succeeds, while later launches take the cached IDs
        // immediately, before the new fetch completes.
        if (preferences.getString("tag_is_first_time_emotes_app", "off").equalsIgnoreCase("on")) {
            try {

                splashAdmobIntId = preferences.getString("tag_app_splash_admob_int_id", "");
                admobBannerId = preferences.getString("tag_app_emotes_admob_banner_id", "");
                fbBannerId = preferences.getString("tag_app_emotes_fb_banner_id", "");

                nativeAdmobId = preferences.getString("tag_app_emotes_native_ad_admob_id", "");
                nativeFbId = preferences.getString("tag_app_emotes_native_ad_fb_id", "");
                startFbId = preferences.getString("tag_app_emotes_start_fb_id", "");
                playVideoFbId = preferences.getString("tag_app_emotes_play_video_fb_id", "");
                downloadFbId = preferences.getString("tag_app_emotes_download_fb_id", "");
                downloadYesFbId = preferences.getString("tag_app_emotes_download_yes_fb_id", "");
                finalizeFbId = preferences.getString("tag_app_emotes_finalize_fb_id", "");
                backFbId = preferences.getString("tag_app_emotes_back_fb_id", "");


                startAdmobId = preferences.getString("tag_app_emotes_start_admob_id", "");
                playVideoAdmobId = preferences.getString("tag_app_emotes_play_video_admob_id", "");
                downloadAdmobId = preferences.getString("tag_app_emotes_download_admob_id", "");
                downloadYesAdmobId = preferences.getString("tag_app_emotes_download_yes_admob_id", "");
                finalizeAdmobId = preferences.getString("tag_app_emotes_finalize_admob_id", "");
                backAdmobId = preferences.getString("tag_app_emotes_back_admob_id", "");
                startFbId = preferences.getString("tag_app_emotes_start_fb_id", "");
                // The native ad is built only when its admob ID is non-empty; the interstitial
                // slots are not loaded here.
                if (!nativeAdmobId.equalsIgnoreCase("")) {
                    loadNativeAd();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            Log.d("RemoteConfigu", "First Time idForBanner : " + admobBannerId);
        }

        try {
            // Firebase is initialized before FirebaseRemoteConfig.getInstance is used below; any
            // exception is only logged.
            FirebaseApp.initializeApp(this);
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // A two-second minimum fetch interval lets nearly every launch fetch new values
            // instead of reusing values cached earlier.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(2L)
                    .build();
            remoteConfig.setConfigSettingsAsync(settings);

            // fetchAndActivate runs asynchronously and the listener fires after onCreate has
            // returned; only a successful task copies the values, so after a failed fetch the
            // preferences from earlier runs stay in place.
            remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isComplete()) {
                        if (task.isSuccessful()) {
                            applyRemoteConfig();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApplicationContext();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
    }

    /**
     * Copies the resource at videoUri into AppDirs.directory under a timestamped name. For
     * example, a clock reading of 1234567890 gives "Emotes_1234567890.mp4", so repeated saves do
     * not overwrite each other. ProgressActivity starts only once the copy is written; a copy
     * that threw IOException is deleted and reported instead.
     */
    public void saveVideo(Uri videoUri) {
        // The result of mkdirs is not checked; if the directory still does not exist, opening the
        // FileOutputStream throws FileNotFoundException, which the IOException handler below
        // catches.
        if (!AppDirs.directory.exists()) {
            AppDirs.directory.mkdirs();
        }
        String filename = "Emotes_" + System.currentTimeMillis() + ".mp4";
        File fileToCopy = new File(AppDirs.directory.getAbsolutePath(), filename);

        // try-with-resources closes both streams whether the copy finishes or throws, before the
        // file is deleted or scanned.
        try (InputStream in = getContentResolver().openInputStream(videoUri);
             OutputStream out = new FileOutputStream(fileToCopy)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop; a 3000-byte resource is
            // copied in three passes of 1024, 1024 and 952 bytes.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is removed so a failed copy leaves nothing behind in the directory.
            fileToCopy.delete();
            Toast.makeText(this, "Save failed", Toast.LENGTH_LONG).show();
            return;
        }
        // Scans the new file once it is written.
        scanMediaFile(fileToCopy.getAbsolutePath());
        // ProgressActivity is started from the application context, so NEW_TASK is required.
        startActivity(new Intent(instance, ProgressActivity
                .class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Passes null as the MIME type array, so the media scanner decides the type from the file
     * itself; the completion callback only logs the scanned path.
     */
    public void scanMediaFile(String videoPath) {
        MediaScannerConnection.scanFile(this,
                new String[]{
                        videoPath
                }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("scan>>", "Finished scanning " + path);
                    }
                });
    }

    /**
     * Copies each remote key into preferences under the same name. After the first run only
     * preferences change here, not the ID fields, so new IDs reach the fields at the next launch
     * through onCreate.
     */
    public void applyRemoteConfig() {
        // A key missing from remote config is still written with whatever getString returns,
        // overwriting the cached value.
        preferences.putString("tag_app_emotes_banner_tag", remoteConfig.getString("tag_app_emotes_banner_tag"));
        preferences.putString("tag_app_emotes_admob_banner_id", remoteConfig.getString("tag_app_emotes_admob_banner_id"));
        preferences.putString("tag_app_emotes_fb_banner_id", remoteConfig.getString("tag_app_emotes_fb_banner_id"));
        preferences.putString("tag_app_emotes_native_ad_admob_id", remoteConfig.getString("tag_app_emotes_native_ad_admob_id"));
        preferences.putString("tag_app_emotes_native_ad_fb_id", remoteConfig.getString("tag_app_emotes_native_ad_fb_id"));
        preferences.putString("tag_app_emotes_native_tag", remoteConfig.getString("tag_app_emotes_native_tag"));


        preferences.putString("tag_app_splash_tag", remoteConfig.getString("tag_app_splash_tag"));
        preferences.putString("tag_app_splash_admob_int_id", remoteConfig.getString("tag_app_splash_admob_int_id"));

        preferences.putString("tag_app_emotes_start_tag", remoteConfig.getString("tag_app_emotes_start_tag"));
        preferences.putString("tag_app_emotes_start_admob_id", remoteConfig.getString("tag_app_emotes_start_admob_id"));
        preferences.putString("tag_app_emotes_start_fb_id", remoteConfig.getString("tag_app_emotes_start_fb_id"));

        preferences.putString("tag_app_emotes_play_video_tag", remoteConfig.getString("tag_app_emotes_play_video_tag"));
        preferences.putString("tag_app_emotes_play_video_admob_id", remoteConfig.getString("tag_app_emotes_play_video_admob_id"));
        preferences.putString("tag_app_emotes_play_video_fb_id", remoteConfig.getString("tag_app_emotes_play_video_fb_id"));

        preferences.putString("tag_app_emotes_download_tag", remoteConfig.getString("tag_app_emotes_download_tag"));
        preferences.putString("tag_app_emotes_download_admob_id", remoteConfig.getString("tag_app_emotes_download_admob_id"));
        preferences.putString("tag_app_emotes_download_fb_id", remoteConfig.getString("tag_app_emotes_download_fb_id"));

        preferences.putString("tag_app_emotes_download_yes_tag", remoteConfig.getString("tag_app_emotes_download_yes_tag"));
        preferences.putString("tag_app_emotes_download_yes_admob_id", remoteConfig.getString("tag_app_emotes_download_yes_admob_id"));
        preferences.putString("tag_app_emotes_download_yes_fb_id", remoteConfig.getString("tag_app_emotes_download_yes_fb_id"));

        preferences.putString("tag_app_emotes_finalize_tag", remoteConfig.getString("tag_app_emotes_finalize_tag"));
        preferences.putString("tag_app_emotes_finalize_admob_id", remoteConfig.getString("tag_app_emotes_finalize_admob_id"));
        preferences.putString("tag_app_emotes_finalize_fb_id", remoteConfig.getString("tag_app_emotes_finalize_fb_id"));

        preferences.putString("tag_app_emotes_back_tag", remoteConfig.getString("tag_app_emotes_back_tag"));
        preferences.putString("tag_app_emotes_back_admob_id", remoteConfig.getString("tag_app_emotes_back_admob_id"));
        preferences.putString("tag_app_emotes_back_fb_id", remoteConfig.getString("tag_app_emotes_back_fb_id"));

        // Runs only on the first successful fetch: the flag is turned "on" and the ID fields are
        // filled from the values just written, so the first session gets its IDs without waiting
        // for a restart.
        if (preferences.getString("tag_is_first_time_emotes_app", "off").equalsIgnoreCase("off")) {
            preferences.putString("tag_is_first_time_emotes_app", "on");
            try {
                admobBannerId = preferences.getString("tag_app_emotes_admob_banner_id", "");
                fbBannerId = preferences.getString("tag_app_emotes_fb_banner_id", "");
                nativeAdmobId = preferences.getString("tag_app_emotes_native_ad_admob_id", "");
                nativeFbId = preferences.getString("tag_app_emotes_native_ad_fb_id", "");

                splashAdmobIntId = preferences.getString("tag_app_splash_admob_int_id", "");
                startFbId = preferences.getString("tag_app_emotes_start_fb_id", "");
                playVideoFbId = preferences.getString("tag_app_emotes_play_video_fb_id", "");
                downloadFbId = preferences.getString("tag_app_emotes_download_fb_id", "");
                downloadYesFbId = preferences.getString("tag_app_emotes_download_yes_fb_id", "");
                finalizeFbId = preferences.getString("tag_app_emotes_finalize_fb_id", "");
                backFbId = preferences.getString("tag_app_emotes_back_fb_id", "");


                startAdmobId = preferences.getString("tag_app_emotes_start_admob_id", "");
                playVideoAdmobId = preferences.getString("tag_app_emotes_play_video_admob_id", "");
                downloadAdmobId = preferences.getString("tag_app_emotes_download_admob_id", "");
                downloadYesAdmobId = preferences.getString("tag_app_emotes_download_yes_admob_id", "");
                finalizeAdmobId = preferences.getString("tag_app_emotes_finalize_admob_id", "");
                backAdmobId = preferences.getString("tag_app_emotes_back_admob_id", "");

                // As in onCreate, only the native ad is built here; the interstitial slots are
                // built by their load methods.
                if (!nativeAdmobId.equalsIgnoreCase("")) {
                    loadNativeAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("RemoteConfigu", "First Time idForBanner : " + nativeAdmobId);
        }
    }

    /**
     * Acts only when passed true, registering the listed test device IDs from string resources
     * with MobileAds; passing false changes nothing.
     */
    public void configureTestDevices(boolean isTestEnable) {
        if (isTestEnable) {
            Log.d("Banner", "Test Enable");
            List<String> deviceList = new ArrayList<>();
            deviceList.add("YOUR_TEST_DEVICE_ID");
            deviceList.add(getString(R.string.test_device_ashush));
            deviceList.add(getString(R.string.test_moto_rola));
            deviceList.add(getString(R.string.test_vivo));
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(deviceList).build());
        }
    }

    /**
     * Stores the position with the activity and mode so the download ad's close listener can send
     * the same "POS" extra; with no ad, mode 0 opens DownloadActivity through the application at
     * once and other modes do nothing.
     */
    public void showDownloadScreen(Context context, int mode, int pos) {
        this.downloadActivity = (Activity) context;
        this.downloadMode = mode;
        this.downloadPosition = pos;

        if (downloadAd != null) {
            downloadAd.show();
        } else {
            if (downloadMode == 0) {
                Intent intent = new Intent(downloadActivity, DownloadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("POS", downloadPosition);
                startActivity(intent);
            }
        }
    }
}
