/*
 * Shows a "processing" message with a progress bar, and after a fixed 5 second delay swaps the bar
 * for a finish button, an info text and a different message. No actual work is tracked; the delay
 * alone decides when the button appears. The button hands off to the application's finalize screen
 * with code 0. Ad views are attached from shared application state, and initViews runs before the
 * timer and listeners because both use the view fields.
 */
package com.lorrito.emotesviewer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.ads.AdBanner;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

public class ProgressActivity extends AppCompatActivity {

    //Views
    public TextView processingText, processInfoText;
    public ProgressBar resultProgressBar;
    public Button finalButton;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppDirs.init(this);

        //Set Screen Layout
        setContentView(R.layout.activity_progress);

        loadNativeAd();
        loadBannerAd();
        initViews();
        startProcessingTimer();
        setListeners();
    }

    /**
     * The handler is created on the main thread, so after 5000 ms the runnable can change view
     * visibility and text directly.
     */
    private void startProcessingTimer(){
        processingText.setText(getResources().getString(R.string.processing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resultProgressBar.setVisibility(View.GONE);
                finalButton.setVisibility(View.VISIBLE);
                processInfoText.setVisibility(View.VISIBLE);
                processingText.setText(getResources().getString(R.string.process));
            }
        }, 5000);
    }

    /**
     * Adds the shared native ad only when its preference is not "off", with "off" as the default;
     * exceptions are printed and ignored so onCreate continues.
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

    /**
     * Leaving through this button goes to the application's finalize screen with code 0, separate
     * from the back path.
     */
    public final void setListeners(){
        finalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getSharedInstance().showFinalizeScreen(ProgressActivity.this, 0);
            }
        });
    }

    /**
     * Skipped when the banner id is empty. A missing preference reads as "0" and still loads a
     * banner; only "off" hides the container.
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
        processingText = findViewById(R.id.tvProcessing);
        processInfoText = findViewById(R.id.tvProcess_info);
        resultProgressBar = findViewById(R.id.pbResult);
        finalButton = findViewById(R.id.btnFinal);
    }

    /**
     * Back is handed to the application with code 0 and does not call super.
     */
    @Override
    public void onBackPressed() {
        MyApplication.getSharedInstance().showBackScreen(this, 0);
    }




}
