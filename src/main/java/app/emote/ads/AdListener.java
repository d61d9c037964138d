/*
 * Receives an interstitial's outcome: loaded, failed, or closed.
 */
package app.emote.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();
}
