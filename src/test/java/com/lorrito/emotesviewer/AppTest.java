package com.lorrito.emotesviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.lorrito.emotesviewer.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;
import host.AppLauncher;

/**
 * Runs the app as its manifest joins it, with the host pieces the launcher uses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MyApplication app;

    @Before
    public void startHost() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AppLauncher.registerMediaStore();
        AppDirs.init(app);
    }

    /** A new process starts without these; Robolectric keeps statics from one test to the next. */
    @After
    public void endProcess() throws Exception {
        PrefsReader.instance = null;
        System.clearProperty("remote.config");
        setStatic(Dexter.class, "instance", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Serves these key=value lines from remote config and lets the start-up fetch land. */
    protected void remoteConfig(String... lines) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        Files.write(file.toPath(), String.join("\n", lines).getBytes());
        System.setProperty("remote.config", file.getPath());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The next activity the app asked to start, or null. */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
