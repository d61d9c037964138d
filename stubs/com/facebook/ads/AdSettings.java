// Stand-in for the Audience Network ad settings.
package com.facebook.ads;

public class AdSettings {
    public static TestAdType testAdType;

    public static void setTestAdType(TestAdType type) {
        testAdType = type;
    }

    public enum TestAdType {
        DEFAULT;

        public String getAdTypeString() {
            return name();
        }
    }
}
