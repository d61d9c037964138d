// Stand-in for the Audience Network native ad template.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    /**
     * Ignores the ad's content and returns a plain frame, unlike Audience Network's template.
     */
    public static View render(Context context, NativeAd nativeAd) {
        View view = new FrameLayout(context);
        view.setBackgroundColor(0xFF0D47A1);
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
