/*
 * A full-screen splash plays four fade animations on four images, each starting when the previous
 * one ends, and then decides how to reach StartActivity. If the splash preference is anything but
 * "off", it loads an interstitial and posts a 12 second fallback. Whichever comes first of ad
 * closed, ad failed, or the timeout (only when no ad has loaded) navigates. Otherwise it navigates
 * at once. Every path calls loadStartAd before starting StartActivity and then finishes the
 * splash.
 */
package com.lorrito.emotesviewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.ads.AdInterstitial;
import app.emote.ads.AdListener;
import app.emote.util.PrefsReader;

public class SplashActivity extends Activity {

    //Views
    public ImageView image1View, image2View, image3View, image4View;

    //Animations
    public Animation firstAnimation, secondAnimation, thirdAnimation, fourthAnimation;

    //Interstitial Ad
    public AdInterstitial interstitialAd;
    /**
     * Each launch has its own. redirected is set before navigating, so that only one of ad closed,
     * ad failed and the timeout opens StartActivity.
     */
    public boolean adLoaded, redirected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set Full Screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Set Screen Layout
        setContentView(R.layout.activity_splash);

        //Init Views
        initViews();

        //Init Animations
        initAnimations();
    }

    public final void initViews(){
        image1View = findViewById(R.id.ivImg1);
        image2View = findViewById(R.id.ivImg2);
        image3View = findViewById(R.id.ivImg3);
        image4View = findViewById(R.id.ivImg4);
    }

    /**
     * Creates the interstitial only once, and not at all when the splash ad id is empty. In that
     * case none of the ad callbacks fire, so the 12 s timeout is the only thing that navigates.
     */
    public void loadInterstitial() {
        if(interstitialAd == null){
            if(!MyApplication.getSharedInstance().splashAdmobIntId.equalsIgnoreCase("")) {
                interstitialAd = new AdInterstitial(this, MyApplication.getSharedInstance().splashAdmobIntId, "", 0, new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if(!redirected) {
                            redirected = true;
                            MyApplication.getSharedInstance().loadStartAd();
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // Once this is set the timeout no longer navigates, so leaving the splash
                        // depends on the close or fail callback. The ad is shown as soon as it
                        // loads.
                        adLoaded = true;
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailed() {
                        // A failed load navigates the same way as a closed ad, so the user does
                        // not wait out the full timeout.
                        if(!redirected) {
                            MyApplication.getSharedInstance().loadStartAd();
                            redirected = true;
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                });
            }
        }
    }

    public final void initAnimations(){
        firstAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
        secondAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
        thirdAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
        fourthAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_4);

        image1View.setVisibility(View.VISIBLE);
        image1View.startAnimation(firstAnimation);

        // Each end listener reveals the next image and starts its animation, giving the fixed
        // order image 1, 2, 3, 4.
        firstAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image2View.setVisibility(View.VISIBLE);
                image2View.startAnimation(secondAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        secondAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image3View.setVisibility(View.VISIBLE);
                image3View.startAnimation(thirdAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        thirdAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image4View.setVisibility(View.VISIBLE);
                image4View.startAnimation(fourthAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fourthAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The redirect and its timeout start only after the last animation ends, so the 12 s
            // wait is counted from then.
            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleRedirect();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The preference defaults to "off", so when it is missing the splash goes straight on with no
     * ad.
     */
    public final void scheduleRedirect(){
        if(!PrefsReader.getInstance(this).getString("tag_app_splash_tag", "off").equalsIgnoreCase("off")){
            loadInterstitial();
            // For example, if the ad loads at 3 s, adLoaded is true and the ad is shown; at 12 s
            // this runnable only logs, and onAdClosed navigates later. If nothing loads, it
            // navigates at 12 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!adLoaded && !redirected){
                        Log.d("SplashIntAds", "Post Dely Call Redirect");
                        redirected = true;
                        MyApplication.getSharedInstance().loadStartAd();
                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Log.d("SplashIntAds", "Post Dely Call But Not Redirect");
                    }
                }
            }, 12000);
        }else {
            MyApplication.getSharedInstance().loadStartAd();
            startActivity(new Intent(SplashActivity.this, StartActivity.class));
            finish();
        }
    }
}
