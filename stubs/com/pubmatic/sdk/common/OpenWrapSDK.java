// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.common;

import android.content.Context;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {
    public enum LogLevel { All, Verbose, Debug, Info, Warn, Error, Off }

    public static void setLogLevel(LogLevel level) {}
    public static void setApplicationInfo(POBApplicationInfo info) {}

    /** Initialisation reports success at once. */
    public static void initialize(Context context, OpenWrapSDKConfig config, OpenWrapSDKInitializer.Listener listener) {
        if (listener != null) listener.onSuccess();
    }
}
