// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk;

public class MobileFuseSettings {
    private static boolean testMode;

    public static void setTestMode(boolean enabled) { testMode = enabled; }
    public static boolean isTestMode() { return testMode; }
}
