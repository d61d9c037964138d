/*
 * Receives native ad events, each tagged "admob" or "facebook".
 */
package app.emote.ads;

public interface NativeAdCallback {
    void onAdLoaded(String adType);

    void onAdFailed(String adType);

    void onAdClicked(String adType);
}
