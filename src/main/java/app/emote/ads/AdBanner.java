/*
 * Builds a banner view from a layout and fills its ad container from AdMob or Facebook Audience
 * Network, chosen by a numeric mode. The constructor inflates the view and starts one network.
 * Each network's load callback swaps its view into the container and sets adLoaded, and in modes 2
 * and 3 a failure callback starts the other network as a fallback. AdMob loading goes through
 * resizeAndLoadAdmob, which sizes the container from createAdSize before posting loadAdmob.
 * Callers take the finished view with detachBannerView and place it in their own layout.
 */
package app.emote.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrito.emotesviewer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AdBanner {

    public Context context;
    public FrameLayout container;
    public AdView adView;
    public String placementId;
    public com.google.android.gms.ads.AdView admobView;
    public String admobAdUnitId;
    /**
     * Starts false, becomes true when either network's load callback fires, and goes back to false
     * after a failure.
     */
    public boolean adLoaded;
    /**
     * Modes 0 and 2 try AdMob first, 1 and 3 try Facebook first, and only 2 and 3 try the other
     * network on failure. Any other number loads nothing.
     */
    public int adMode;
    public View bannerView;
    public com.google.android.gms.ads.AdSize admobAdSize;

    public AdBanner(Context context, String admobAdUnitId, String placementId, String adMode) {
        this.context=context;
        this.placementId=placementId;
        this.admobAdUnitId=admobAdUnitId;
        try{
            // A mode string that does not parse as an integer, such as null, falls back to mode 0,
            // which is AdMob with no fallback.
            this.adMode=Integer.parseInt(adMode);
        }catch (NumberFormatException e){
            this.adMode = 0;
            e.printStackTrace();
        }

        // Inflated with no parent, so the view stays unattached until a caller adds it somewhere.
        bannerView = LayoutInflater.from(this.context).inflate(R.layout.banner_container_main, null);
        container=bannerView.findViewById(R.id.ad_view_container);

        // Modes 0 and 2 start with AdMob, modes 1 and 3 with Facebook
        switch (this.adMode){
            case 0:
            case 2:
                resizeAndLoadAdmob();
                break;
            case 1:
            case 3:
                loadFacebookBanner();
                break;
        }
    }
    public void resizeAndLoadAdmob(){
        try{
            admobAdSize=createAdSize();
            // Assumes the container's parent is a LinearLayout. Any other params type throws
            // ClassCastException, the catch swallows it, and no AdMob request is made.
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) container.getLayoutParams();
            // The height is set to the adaptive ad height before the ad arrives, so the container
            // already has its final size.
            layoutParams.height=admobAdSize.getHeightInPixels(context);
            container.setLayoutParams(layoutParams);
            // loadAdmob runs later from the view's message queue, after the new layout params have
            // been applied.
            container.post(new Runnable() {
                @Override
                public void run() {
                    loadAdmob();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadFacebookBanner() {
        try{
            // Requests a fixed 50dp-high Facebook banner. The view is added now and added again
            // once it loads.
            this.adView = new AdView(this.context, placementId, AdSize.BANNER_HEIGHT_50);
            container.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Banner", "onError FB : "+adError.getErrorMessage());
                    adLoaded=false;
                    // Mode 3 falls back to AdMob
                    if (adMode == 3) {
                        // In mode 3 a Facebook failure hands over to AdMob. In mode 1 the banner
                        // stays empty.
                        resizeAndLoadAdmob();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("Banner", "onAdLoaded FB : ");
                    adLoaded=true;
                    // Clearing first leaves a single ad view in the container, from whichever
                    // network loaded last.
                    container.removeAllViews();
                    container.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
            adView.loadAd(loadAdConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final com.google.android.gms.ads.AdSize createAdSize() {
        // Requires context to be an Activity, or this cast throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.density;
        float adWidthPixels = container.getWidth();
        // Before its first layout the container reports width 0, so the full screen width is used.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // widthPixels holds the density here, so this converts pixels to dp. For example, a 1080
        // px width at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / widthPixels);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public View detachBannerView() {
        try{
            // Removes bannerView from any current parent so it can be added elsewhere. Every call
            // returns the same instance.
            if(bannerView.getParent()!=null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bannerView;
    }

    public final void loadAdmob(){
        try {
            // A Facebook view from an earlier attempt, as in the mode 3 fallback, is destroyed
            // before AdMob takes over.
            if (adView != null) {
                adView.destroy();
            }
            admobView = new com.google.android.gms.ads.AdView(context);
            admobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("Banner", "onAdFailedToLoadAdmob Banner " + loadAdError.getCode());
                    adLoaded=false;
                    // Mode 2 falls back to Facebook
                    if (adMode == 2) {
                        // In mode 2 an AdMob failure hands over to Facebook. In mode 0 the banner
                        // stays empty.
                        loadFacebookBanner();
                    }
                }

                @Override
                public void onAdLoaded() {
                    Log.d("Banner", "OnLoadAdmob Banner");
                    adLoaded=true;
                    container.removeAllViews();
                    container.addView(admobView);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });

            admobView.setAdUnitId(admobAdUnitId);
            // admobAdSize has to be set by resizeAndLoadAdmob before this runs.
            admobView.setAdSize(admobAdSize);
            admobView.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
