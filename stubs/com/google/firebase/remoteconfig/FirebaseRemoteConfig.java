// Stand-in for Firebase remote config: a fetch serves the Properties file named by the system property "remote.config".
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties values = new Properties();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Unlike Firebase, the fetch ignores the stored settings and any fetch interval, rereads the
     * file every time, and resolves true on each success, even when the values did not change.
     */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File file = new File(System.getProperty("remote.config", ""));
                if (!file.isFile()) {
                    source.setException(new FileNotFoundException(file.getPath()));
                    return;
                }
                try (InputStream in = new FileInputStream(file)) {
                    Properties fetched = new Properties();
                    fetched.load(in);
                    values = fetched;
                    source.setResult(true);
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
