// Stand-in for the AdMob banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike AdMob, no ad is fetched: a non-empty unit id always succeeds after one
                // main-looper post.
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(new LoadAdError(1));
                    return;
                }
                setBackgroundColor(0xFF4CAF50);
                setMinimumHeight(adSize.getHeightInPixels(getContext()));
                listener.onAdLoaded();
            }
        });
    }
}
