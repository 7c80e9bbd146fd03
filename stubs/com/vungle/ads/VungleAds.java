// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads;

import android.content.Context;

public class VungleAds {
    private static boolean initialized;

    /** Initialisation reports success at once. */
    public static void init(Context context, String appId, InitializationListener listener) {
        initialized = true;
        if (listener != null) listener.onSuccess();
    }

    public static boolean isInitialized() { return initialized; }
}
