// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.sdk;

import android.content.Context;
import org.json.JSONObject;

/** init reports success (no error) at once. */
public final class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private InMobiSdk() {}

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        if (listener != null) listener.onInitializationComplete(null);
    }

    public static void setLogLevel(LogLevel level) {}
}
