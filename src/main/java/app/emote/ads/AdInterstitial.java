/*
 * Loads one full-screen ad from AdMob or Facebook, as chosen by the mode given at construction,
 * and reports loaded, failed and closed events to one AdListener. The constructor starts the first
 * service. Each failure handler either calls the other service's loader (modes 2 and 3) or reports
 * failure, so a fallback mode makes at most one attempt with the second service. isLoaded and show
 * both check the AdMob ad before the Facebook one, so callers construct, wait for onAdLoaded, then
 * show.
 */
package app.emote.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AdInterstitial {

    /**
     * Used to create both kinds of ad object.
     */
    public Context context;
    public String admobId;
    public String fbId;
    /**
     * 0 is AdMob only, 1 is Facebook only, 2 is AdMob then Facebook, 3 is Facebook then AdMob; any
     * other value leaves both ads null.
     */
    public int adMode;
    /**
     * Called without a null check from every SDK callback and from show, so it must be non-null.
     */
    public AdListener listener;
    /**
     * Stays null until loadAdmob runs; isLoaded and show treat null as not loaded.
     */
    public com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Stays null until loadFacebook runs, so in mode 0 it is never created.
     */
    public InterstitialAd fbAd;

    /**
     * Loading begins here, so no separate load call is needed; results arrive later through the
     * listener.
     */
    public AdInterstitial(Context context, String admobId, String fbId, int mode, AdListener listener) {
        this.context=context;
        this.admobId=admobId;
        this.fbId=fbId;
        this.adMode=mode;
        this.listener=listener;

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
     * Builds a new AdMob interstitial on each call, replacing admobAd; in mode 3 it runs from the
     * Facebook error handler.
     */
    public void loadAdmob(){
        try {
            // Any Facebook interstitial from an earlier attempt is destroyed before AdMob loads.
            if (fbAd != null) {
                fbAd.destroy();
            }
            admobAd = new com.google.android.gms.ads.InterstitialAd(context);
            admobAd.setAdUnitId(admobId);
            admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("Interstitial", "onAdFailedToLoad Admob " + loadAdError.getCode());
                    // Mode 2 falls back to Facebook
                    if (adMode == 2) {
                        loadFacebook();
                    } else {
                        // Modes 0 and 3 stop here; in mode 3 AdMob was already the fallback, so
                        // the chain ends after one switch.
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    Log.d("Interstitial", "onAdLoaded Admob");
                    listener.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    Log.d("Interstitial", "onAdClosed Admob");
                    listener.onAdClosed();
                }
            });
            // Sends a default request; the outcome comes back only through the listener set above.
            admobAd.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadFacebook(){
        try {
            // A new Facebook ad replaces fbAd on each call; an earlier AdMob ad is left as it is.
            fbAd = new InterstitialAd(context, fbId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                // Display, click and impression events are ignored; only dismiss, error and load
                // reach the listener.
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d("Interstitial", "onAdClosed FB");
                    listener.onAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Interstitial", "onError FB : " + adError.getErrorMessage());
                    // Mode 3 falls back to AdMob
                    if (adMode == 3) {
                        loadAdmob();
                    } else {
                        // Modes 1 and 2 stop here; in mode 2 Facebook was already the fallback.
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("Interstitial", "onAdLoaded FB");
                    listener.onAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbAd.buildLoadAdConfig().withAdListener(adListener).build();
            fbAd.loadAd(loadAdConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when either service holds a ready ad; for example, in mode 2 a failed AdMob ad is
     * non-null but not loaded, so a loaded Facebook fallback makes this true.
     */
    public boolean isLoaded() {
        return (admobAd != null && admobAd.isLoaded()) || (fbAd != null && fbAd.isAdLoaded());
    }

    /**
     * Shows whichever ad has loaded; onAdClosed follows its dismissal. With no loaded ad,
     * onAdClosed is reported at once so the caller's navigation still happens.
     */
    public void show() {
        try {
            // AdMob is checked first, so if both ads are ready only the AdMob one is shown.
            if (admobAd != null && admobAd.isLoaded()) {
                admobAd.show();
                return;
            }
            if (fbAd != null && fbAd.isAdLoaded()) {
                fbAd.show();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached both when no ad is ready and when showing threw, so the caller always gets
        // onAdClosed in those cases.
        listener.onAdClosed();
    }
}
