// Stand-in for a missing class of the AdMixer SDK (com.mitetix.admixer), not served by any registry; the AdMixer pieces in the first commit use it.
package com.mitetix.admixer.common;

import android.util.Log;

/** The SDK log. */
public final class AdMixerLog {
    private static final String TAG = "AdMixer";

    private AdMixerLog() {}

    public static void log(String message) { Log.v(TAG, message); }
    public static void debug(String message) { Log.d(TAG, message); }
    public static void info(String message) { Log.i(TAG, message); }
    public static void error(String message) { Log.e(TAG, message); }
}
