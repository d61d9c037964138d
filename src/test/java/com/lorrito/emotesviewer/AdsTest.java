/*
 * Robolectric tests of the ad layer, covering banner and interstitial mode selection and fallback,
 * a banner slot hidden when a preference turns it off, interstitials shown before each navigation,
 * and the single native view moving between screens. An empty ad id makes that service's load
 * fail, as the fallback assertions show. idle() drains the main looper so that SDK callbacks land
 * before the assertions.
 */
package com.lorrito.emotesviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.lorrito.emotesviewer.activity.DownloadActivity;
import com.lorrito.emotesviewer.activity.EmoteThumbListActivity;
import com.lorrito.emotesviewer.activity.ExitActivity;
import com.lorrito.emotesviewer.activity.MyCreationActivity;
import com.lorrito.emotesviewer.activity.ProgressActivity;
import com.lorrito.emotesviewer.activity.StartActivity;
import com.lorrito.emotesviewer.activity.VideoPlayActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.emote.ads.AdBanner;
import app.emote.ads.AdInterstitial;
import app.emote.ads.AdListener;

public class AdsTest extends AppTest {

    /**
     * Builds a banner in the given mode, adds it to the activity, lets loading finish, and returns
     * the class of the view that loaded, or null if none did.
     */
    private Class<?> bannerAfterLoad(Activity activity, String mode, String admobId, String fbId) {
        AdBanner banner = new AdBanner(activity, admobId, fbId, mode);
        activity.addContentView(banner.detachBannerView(), new ViewGroup.LayoutParams(-1, -2));
        idle();
        return banner.adLoaded ? banner.container.getChildAt(0).getClass() : null;
    }

    @Test
    public void bannerModesLoadFromTheirFirstServiceAndFallBack() {
        Activity activity = start(ExitActivity.class);
        assertEquals(com.google.android.gms.ads.AdView.class, bannerAfterLoad(activity, "0", "banner", "fb"));
        assertEquals(AdView.class, bannerAfterLoad(activity, "1", "banner", "fb"));
        // Mode 2 with an empty AdMob id falls back to a Facebook banner.
        assertEquals(AdView.class, bannerAfterLoad(activity, "2", "", "fb"));
        // Mode 3 with an empty Facebook id falls back to AdMob.
        assertEquals(com.google.android.gms.ads.AdView.class, bannerAfterLoad(activity, "3", "banner", ""));
        // Modes 0 and 1 have no fallback, so a failing service leaves nothing loaded.
        assertNull(bannerAfterLoad(activity, "0", "", "fb"));
        assertNull(bannerAfterLoad(activity, "1", "banner", ""));
        // A mode that does not parse as a number still yields an AdMob banner, just as mode 0
        // does.
        assertEquals(com.google.android.gms.ads.AdView.class, bannerAfterLoad(activity, "not a number", "banner", "fb"));
    }

    @Test
    public void screensShowTheBannerOrHideItsSlotWhenOff() throws Exception {
        // Only a banner id is served; with no banner tag, an AdMob banner still appears.
        remoteConfig("tag_app_emotes_admob_banner_id=banner");
        FrameLayout slot = start(EmoteThumbListActivity.class).bannerContainer;
        idle();
        // The AdMob view sits three levels below the screen's slot.
        assertEquals(com.google.android.gms.ads.AdView.class, ((ViewGroup) ((ViewGroup) slot.getChildAt(0)).getChildAt(0)).getChildAt(0).getClass());

        // Setting the banner tag preference to "off" makes the next screen hide its slot entirely.
        app.preferences.putString("tag_app_emotes_banner_tag", "off");
        assertEquals(View.GONE, start(StartActivity.class).bannerContainer.getVisibility());
    }

    @Test
    public void interstitialModesLoadTheirFirstServiceFallBackAndCloseAtOnceWhenUnloaded() {
        List<String> events = new ArrayList<>();
        AdListener listener = new AdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed() { events.add("failed"); }
            public void onAdClosed() { events.add("closed"); }
        };
        // Expected outcomes are: 0 and 1 load directly; 2 and 3 load after a fallback; 4 and 5
        // fail with no fallback; 6 (mode 4) sends no event at all. That gives four loaded and two
        // failed.
        AdInterstitial[] ads = {
                new AdInterstitial(app, "a", "f", 0, listener), new AdInterstitial(app, "a", "f", 1, listener),
                new AdInterstitial(app, "", "f", 2, listener), new AdInterstitial(app, "a", "", 3, listener),
                new AdInterstitial(app, "", "f", 0, listener), new AdInterstitial(app, "a", "", 1, listener),
                new AdInterstitial(app, "a", "f", 4, listener)};
        idle();
        events.sort(null);
        assertEquals(List.of("failed", "failed", "loaded", "loaded", "loaded", "loaded"), events);
        assertTrue(ads[0].admobAd.isLoaded() && ads[0].fbAd == null);
        assertTrue(ads[1].fbAd.isAdLoaded() && ads[1].admobAd == null);
        // The fallback ads end up held in the other service's field.
        assertTrue(ads[2].fbAd.isAdLoaded() && ads[3].admobAd.isLoaded());
        assertFalse(ads[6].isLoaded());

        events.clear();
        // The unloaded ad reports closed at once; the loaded one reports closed after it is shown,
        // giving one event each.
        ads[6].show();
        ads[1].show();
        assertEquals(List.of("closed", "closed"), events);
        assertFalse(ads[1].isLoaded());
    }

    /**
     * Checks that the slot's ad is ready, runs the navigation, and then checks three results: that
     * ad is no longer ready, the expected screen started, and the slot now holds a fresh
     * AdInterstitial.
     */
    private void assertShownThenNavigates(Supplier<AdInterstitial> slot, Runnable show, Class<?> next) {
        AdInterstitial ad = slot.get();
        assertTrue(ad.isLoaded());
        show.run();
        assertFalse(ad.isLoaded());
        assertEquals(next.getName(), startedClass());
        assertNotSame(ad, slot.get());
    }

    @Test
    public void eachNavigationShowsItsInterstitialAndMovesOnWhenItCloses() throws Exception {
        // Every placement gets an AdMob id and tag 0, so each one loads from AdMob alone.
        remoteConfig("tag_app_emotes_start_admob_id=start", "tag_app_emotes_start_tag=0",
                "tag_app_emotes_play_video_admob_id=play", "tag_app_emotes_play_video_tag=0",
                "tag_app_emotes_download_admob_id=download", "tag_app_emotes_download_tag=0",
                "tag_app_emotes_download_yes_admob_id=yes", "tag_app_emotes_download_yes_tag=0",
                "tag_app_emotes_finalize_admob_id=finalize", "tag_app_emotes_finalize_tag=0",
                "tag_app_emotes_back_admob_id=back", "tag_app_emotes_back_tag=0");
        EmoteThumbListActivity grid = start(EmoteThumbListActivity.class);
        app.loadStartAd();
        app.loadDownloadAd();
        app.loadDownloadConfirmAd();
        app.loadFinalizeAd();
        app.loadBackAd();
        idle();
        DownloadActivity.position = R.raw.video_0;

        assertShownThenNavigates(() -> app.startAd, () -> app.showStartScreen(grid, 0), EmoteThumbListActivity.class);
        assertShownThenNavigates(() -> app.videoPlayAd, () -> app.showVideoPlay(grid, 0), VideoPlayActivity.class);
        assertShownThenNavigates(() -> app.downloadAd, () -> app.showDownloadScreen(grid, 0, R.raw.video_0), DownloadActivity.class);
        assertShownThenNavigates(() -> app.downloadConfirmAd, () -> app.showDownloadConfirm(grid, 0), ProgressActivity.class);
        assertShownThenNavigates(() -> app.finalizeAd, () -> app.showFinalizeScreen(grid, 0), MyCreationActivity.class);
        idle();
        // Argument 1 starts nothing, unlike the 0 used just above.
        app.showFinalizeScreen(grid, 1);
        assertNull(started());
        assertShownThenNavigates(() -> app.backAd, () -> app.showBackScreen(grid, 3), ExitActivity.class);
        // The back navigation also finishes the grid screen it came from.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void theOneNativeAdMovesIntoEachScreensContainer() throws Exception {
        // Tag 2 tries AdMob first, and the AdMob id is supplied.
        remoteConfig("tag_app_emotes_native_tag=2", "tag_app_emotes_native_ad_admob_id=native");
        View ad = app.nativeAd.getAdView();
        FrameLayout startSlot = start(StartActivity.class).findViewById(R.id.nativeContainer);
        assertSame(ad, startSlot.getChildAt(0));
        FrameLayout exitSlot = start(ExitActivity.class).findViewById(R.id.nativeContainer);
        assertSame(ad, exitSlot.getChildAt(0));
        // Moving the view into the exit screen empties the start screen's slot.
        assertEquals(0, startSlot.getChildCount());
    }
}
