/*
 * Checks the launch path from SplashActivity to StartActivity and how remote config reaches the
 * app. Each test sets config values through remoteConfig, then starts an activity or reruns
 * app.onCreate. It then advances the main looper and reads which activity was started, the
 * splash's ad fields, the fields on app and the values cached by PrefsReader.
 */
package com.lorrito.emotesviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorrito.emotesviewer.activity.SplashActivity;
import com.lorrito.emotesviewer.activity.StartActivity;

import org.junit.Test;

import app.emote.util.PrefsReader;
import host.AppLauncher;

public class LaunchTest extends AppTest {

    @Test
    public void splashFadesLeadToStartAtOnceWithSplashTagOff() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // A timeout of 0 makes startNext check once before any idling, so Start must already be
        // requested when the splash's setup ends; otherwise it idles 100 ms and throws.
        assertEquals(StartActivity.class, AppLauncher.startNext(0).getClass());
        assertNull(splash.interstitialAd);
    }

    @Test
    public void splashTagOnShowsTheSplashInterstitialThenStart() throws Exception {
        remoteConfig("tag_app_splash_tag=0", "tag_app_splash_admob_int_id=splash");
        SplashActivity splash = start(SplashActivity.class);
        idle();
        assertNotNull(splash.interstitialAd);
        assertEquals(true, splash.adLoaded);
        assertEquals(StartActivity.class.getName(), startedClass());

        start(SplashActivity.class);
        idle();
        assertEquals(StartActivity.class.getName(), startedClass());
    }

    @Test
    public void splashTagOnWithNoAdMovesOnAfterTwelveSeconds() throws Exception {
        remoteConfig("tag_app_splash_tag=0");
        start(SplashActivity.class);
        // The 11 s mark is just short of the twelve-second fallback, so nothing has started yet;
        // one more second crosses it.
        idleFor(11000);
        assertNull(started());
        idleFor(1000);
        assertEquals(StartActivity.class.getName(), startedClass());
    }

    @Test
    public void remoteConfigIsCachedAndTheFirstApplyFillsTheIds() throws Exception {
        remoteConfig("tag_app_emotes_admob_banner_id=banner", "tag_app_emotes_start_admob_id=start");
        assertEquals("banner", PrefsReader.getInstance(app).getString("tag_app_emotes_admob_banner_id", ""));
        assertEquals("on", PrefsReader.getInstance(app).getString("tag_is_first_time_emotes_app", ""));
        assertEquals("banner", app.admobBannerId);
        assertEquals("start", app.startAdmobId);
    }

    @Test
    public void theNextLaunchReadsTheCacheAndLaterFetchesOnlyUpdateIt() throws Exception {
        remoteConfig("tag_app_emotes_admob_banner_id=banner");
        remoteConfig("tag_app_emotes_admob_banner_id=banner2");
        app.onCreate();
        idle();
        assertEquals("banner", app.admobBannerId);
        assertEquals("banner2", PrefsReader.getInstance(app).getString("tag_app_emotes_admob_banner_id", ""));

        // With the property cleared the stub fetch finds no file and fails, so this relaunch can
        // only take the banner id from the cached prefs.
        System.clearProperty("remote.config");
        app.onCreate();
        idle();
        assertEquals("banner2", app.admobBannerId);
        assertEquals("banner2", PrefsReader.getInstance(app).getString("tag_app_emotes_admob_banner_id", ""));
    }
}
