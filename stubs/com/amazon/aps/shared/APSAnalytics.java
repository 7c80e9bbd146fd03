// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared;

import android.util.Log;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

/** Analytics events are only written to the log. */
public final class APSAnalytics {
    private static final String TAG = "APSAnalytics";

    private APSAnalytics() {}

    public static void logEvent(APSEventSeverity severity, APSEventType type, String message, Exception exception) {
        Log.w(TAG, severity + " " + type + ": " + message, exception);
    }

    public static void logEvent(APSEventSeverity severity, APSEventType type, String message) {
        logEvent(severity, type, message, null);
    }

    public static void logEvent(APSEventSeverity severity, APSEventType type, Exception exception) {
        logEvent(severity, type, null, exception);
    }
}
