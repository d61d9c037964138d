/*
 * Lazily creates one shared wrapper around the "emotes_prefs" file and reads and writes strings in
 * it. getInstance is synchronized, so concurrent first calls create only one instance. The
 * application context is taken so the instance holds no activity. putString uses apply, so later
 * reads see the value at once while the disk write happens in the background.
 */
package app.emote.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per process, holding the remote-config values cached between runs.
 */
public class PrefsReader {

    public static PrefsReader instance;
    public SharedPreferences preferences;

    public PrefsReader(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("emotes_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsReader getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsReader(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
