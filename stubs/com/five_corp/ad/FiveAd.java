// Stand-in for the LINE Ads / FIVE SDK (com.five_corp.ad), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
    private static boolean initialized;

    public static boolean isInitialized() { return initialized; }

    public static void initialize(Context context, FiveAdConfig config) { initialized = true; }
}
