/*
 * Shows a yes/no confirmation screen framed by ads, and hands both answers to the shared
 * MyApplication instance. onCreate initializes AppDirs and inflates the layout. It then asks the
 * application to load an ad and places the application's native ad and a new banner into their
 * containers. Finally it fills the button fields, stores the "POS" extra, and attaches listeners
 * to the buttons. Yes calls showDownloadConfirm with 0, while No and the back key call
 * showBackScreen with 1 and 4.
 */
package com.lorrito.emotesviewer.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.ads.AdBanner;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

public class DownloadActivity extends AppCompatActivity {

    public Button yesButton, noButton;
    public FrameLayout bannerContainer;
    /**
     * Static, so one value is shared by every instance and overwritten by each onCreate; it is 0
     * when the launching intent carries no "POS" extra.
     */
    public static int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDirs.init(this);
        setContentView(R.layout.activity_download);
        MyApplication.getSharedInstance().loadFinalizeAd();
        loadNativeAd();
        loadBannerAd();
        // Must run before setButtonListeners, which calls setOnClickListener on the fields this
        // fills; reversing the order would throw a NullPointerException.
        findButtons();
        readPositionExtra();
        setButtonListeners();
    }

    private void readPositionExtra() {
        position = getIntent().getIntExtra("POS", 0);
    }

    public void loadNativeAd() {
        try {
            // The default is "off", so the native ad is shown only after some other value has been
            // stored under this key.
            String native_tag_ad = PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "off");
            if (!native_tag_ad.equalsIgnoreCase("off")) {
                if (MyApplication.getSharedInstance().nativeAd != null) {
                    FrameLayout frameLayout = findViewById(R.id.nativeContainer);
                    View adView = MyApplication.getSharedInstance().nativeAd.getAdView();
                    // Either a missing nativeContainer in the layout or a native ad without a view
                    // leads to the log line, and the container is left untouched.
                    if (frameLayout != null && adView != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } else {
                        Log.d("NativeTemplete", "ad View Not Set");
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed, and the screen continues without the native ad.
            ex.printStackTrace();
        }
    }

    public final void setButtonListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getSharedInstance().showDownloadConfirm(DownloadActivity.this,0);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getSharedInstance().showBackScreen(DownloadActivity.this,1);
            }
        });
    }

    public void loadBannerAd() {
        try {
            bannerContainer = findViewById(R.id.bannerContainer);
            // An empty AdMob id skips the banner entirely and leaves the container visible but
            // empty; a null id throws here and is caught below.
            if (!MyApplication.getSharedInstance().admobBannerId.equalsIgnoreCase("")) {
                // Unlike the native tag, the default here is "0", which is not "off", so a banner
                // is attempted when no tag has been stored.
                String banner_tag_ad = PrefsReader.getInstance(this).getString("tag_app_emotes_banner_tag", "0");
                if (!banner_tag_ad.equalsIgnoreCase("off")) {
                    View view = new AdBanner(this, MyApplication.getSharedInstance().admobBannerId, MyApplication.getSharedInstance().fbBannerId, banner_tag_ad).detachBannerView();
                    // A null view from detachBannerView leaves the container as the layout defined
                    // it.
                    if (view != null) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                    }
                } else {
                    // The container is collapsed only when the tag is exactly "off", ignoring
                    // case.
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void findButtons() {
        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same showBackScreen path as No, with code 4 instead of 1.
        MyApplication.getSharedInstance().showBackScreen(this, 4);
    }

}
