// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.ads;

import android.util.Log;

public final class ApsLog {
    private ApsLog() {}

    public static void d(String tag, String message) { Log.d(tag, message); }
}
