// Stand-in for the AdMob ad size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Ignores widthDp; the height is always 50 dp, while AdMob's adaptive height varies with
     * width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }

    public int getHeightInPixels(Context context) {
        return (int) (50 * context.getResources().getDisplayMetrics().density);
    }
}
