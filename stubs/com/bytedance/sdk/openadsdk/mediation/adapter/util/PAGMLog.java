// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import android.util.Log;
import java.util.Arrays;

public final class PAGMLog {
    private PAGMLog() {}

    public static void d(String tag, String message, Object... args) { Log.d(tag, format(message, args)); }
    public static void e(String tag, String message, Object... args) { Log.e(tag, format(message, args)); }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : message + " " + Arrays.toString(args);
    }
}
