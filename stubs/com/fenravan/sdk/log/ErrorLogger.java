// Stand-in for the missing classes of the Fenravan SDK (com.fenravan.sdk), not served by any registry; the ADID pieces under com/fenravan call them.
package com.fenravan.sdk.log;

import android.util.Log;

/** Errors are only written to the log. */
public final class ErrorLogger {
    private ErrorLogger() {}

    public static void log(Exception e, StringBuilder message) {
        Log.e("Fenravan", message.toString(), e);
    }
}
