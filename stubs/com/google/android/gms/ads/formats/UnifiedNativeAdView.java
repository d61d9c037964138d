// Stand-in for the AdMob native ad view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ad and only paints a green block 120 dp high, unlike AdMob, which binds the ad
     * to its asset views.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        setBackgroundColor(0xFF1B5E20);
        setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
    }
}
