/*
 * Loads one native ad from AdMob or Facebook under the same four modes as the interstitial,
 * keeping the rendered view in adView for screens to place. Construction starts the first service.
 * A failure either calls the other loader (modes 2 and 3) or reports onAdFailed tagged with the
 * failing service. Each successful load overwrites the single adView before calling onAdLoaded.
 * getAdView detaches that view from any earlier parent, so the same view can move from screen to
 * screen. Clicks reach the callback from AdMob's onAdOpened and from Facebook's onAdClicked.
 */
package app.emote.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdHolder {

    public Context context;
    public int adMode;
    public String admobId;
    public String fbId;
    public NativeAdCallback callback;
    /**
     * Kept as a field because the Facebook load handler renders from it rather than from the ad
     * argument.
     */
    public NativeAd fbNativeAd;
    /**
     * Null until a load succeeds; each later success replaces it.
     */
    public View adView;

    /**
     * Unlike AdInterstitial, the mode comes second here and the ids after it.
     */
    public NativeAdHolder(Context context, int mode, String admobId, String fbId, NativeAdCallback callback) {
        this.context=context;
        this.adMode=mode;
        this.admobId=admobId;
        this.fbId=fbId;
        this.callback=callback;

        // Modes 0 and 2 start with AdMob, modes 1 and 3 with Facebook; other modes load nothing
        switch (this.adMode){
            case 0:
            case 2:
                loadAdmob();
                break;
            case 1:
            case 3:
                loadFacebook();
                break;
        }
    }

    /**
     * Each call builds a new AdLoader that is not kept; the loaded ad lives on only through
     * adView.
     */
    public void loadAdmob(){
        try {
            AdLoader adLoader = new AdLoader.Builder(context, admobId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            Log.d("Native", "onAdLoaded Admob");
                            // Wraps the loaded ad in a view created in code and binds the ad to
                            // it.
                            UnifiedNativeAdView nativeAdView = new UnifiedNativeAdView(context);
                            nativeAdView.setNativeAd(ad);
                            // Set before the callback, so a callback that calls getAdView receives
                            // the new view.
                            adView = nativeAdView;
                            callback.onAdLoaded("admob");
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("Native", "onAdFailedToLoad Admob " + loadAdError.getCode());
                            // Mode 2 falls back to Facebook
                            if (adMode == 2) {
                                loadFacebook();
                            } else {
                                // Modes 0 and 3 stop here; mode 3 already fell back to AdMob.
                                callback.onAdFailed("admob");
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            // AdMob signals a tap by opening the ad, so that event is forwarded as
                            // a click.
                            callback.onAdClicked("admob");
                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadFacebook(){
        try {
            // A new Facebook ad replaces fbNativeAd on each call.
            fbNativeAd = new NativeAd(context, fbId);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Native", "onError FB : " + adError.getErrorMessage());
                    // Mode 3 falls back to AdMob
                    if (adMode == 3) {
                        loadAdmob();
                    } else {
                        // Modes 1 and 2 stop here; mode 2 already fell back to Facebook.
                        callback.onAdFailed("facebook");
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("Native", "onAdLoaded FB");
                    // Facebook's template view is built from the loaded ad and stored before the
                    // callback runs.
                    adView = NativeAdView.render(context, fbNativeAd);
                    callback.onAdLoaded("facebook");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    callback.onAdClicked("facebook");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            NativeAd.NativeLoadAdConfig loadAdConfig = fbNativeAd.buildLoadAdConfig().withAdListener(adListener).build();
            fbNativeAd.loadAd(loadAdConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null until some load has succeeded.
     */
    public View getAdView() {
        try{
            // The one view is shared by every screen, so it is removed from its earlier parent
            // before the caller adds it to its own container.
            if(adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }catch (Exception e){
            // An error while detaching is only printed, and the view is still returned.
            e.printStackTrace();
        }
        return adView;
    }
}
