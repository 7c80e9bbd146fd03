// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk;

import android.content.Context;

public final class AdPieSDK {
    private static final AdPieSDK INSTANCE = new AdPieSDK();
    private boolean initialized;

    private AdPieSDK() {}

    public static AdPieSDK getInstance() { return INSTANCE; }

    public void initialize(Context context, String mediaId) { initialized = true; }

    public boolean isInitialized() { return initialized; }
}
