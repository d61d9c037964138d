// Stand-in for the Audience Network banner view.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * Unlike Audience Network, no ad is fetched: after one main-looper post a non-empty placement
     * id always succeeds with a blue block 50 dp high.
     */
    public void loadAd(AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(AdView.this, new AdError("Empty placement id"));
                    return;
                }
                setBackgroundColor(0xFF2196F3);
                setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
                listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
    }

    public class AdViewLoadConfig {
        public AdViewLoadConfig withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
