// Stand-in for the Audience Network internal settings (test mode).
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    public static boolean testMode;

    public static void setTestMode(boolean testMode) {
        AdInternalSettings.testMode = testMode;
    }
}
