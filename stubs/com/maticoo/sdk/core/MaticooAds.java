// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.core;

import android.content.Context;
import com.maticoo.sdk.InitConfiguration;

public class MaticooAds {
    private static boolean init;

    /** Initialisation reports success at once. */
    public static void init(Context context, InitConfiguration configuration, InitCallback callback) {
        init = true;
        if (callback != null) callback.onSuccess();
    }

    public static boolean isInit() { return init; }
}
