/*
 * Debug-only logging over android.util.Log. Every logging method first checks that the running app
 * is debuggable, drops null input, and logs under either the default tag or one the caller gives.
 * Most methods prefix the message with the calling code's file, method and line, found by walking
 * the current thread's stack. The log-prefixed names repeat the short ones at the same levels.
 */
package lib.page.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import lib.page.core.BaseApplication2;

public class CLog {
    private static final String TAG = "PAGE_APP";
    private static final String DEBUG = "debug";
    private static String sBuildType = "release";
    private static boolean IS_SHOW = true;

    /**
     * Yields e.g. "CLOG [MainActivity.java > onCreate > # 42] hi". If the stack is too short or
     * reading it fails, the trace is printed and the bare message is returned.
     */
    private static String buildLogMsg(String message) {
        String result = message;

        try {
            // frame of the code that called the public CLog method
            StackTraceElement curElem = Thread.currentThread().getStackTrace()[4];
            result = "CLOG " + "[" + curElem.getFileName() + " > " + curElem.getMethodName() + " > # " + curElem.getLineNumber() + "] " + message;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each public method calls buildLogMsg itself, so the fixed stack index lands on that method's
     * caller; routing these calls through another helper would shift it.
     */
    public static void d(String message) {
        if (isDebug() && message != null) {
            Log.d(TAG, buildLogMsg(message));
        }
    }

    public static void e(Throwable throwable) {
        if (!isDebug() || throwable == null) {
            return;
        }
        // Logs only the throwable's message under the default tag, with no stack trace and no
        // caller prefix.
        Log.e(TAG, " exception : " + throwable.getMessage());
    }

    public static void e(String message) {
        if (isDebug() && message != null) {
            Log.e(TAG, buildLogMsg(message));
        }
    }

    public static void i(String message) {
        if (isDebug() && message != null) {
            Log.i(TAG, buildLogMsg(message));
        }
    }

    /**
     * Read from the application info on each call. Any failure, such as having no app context yet,
     * counts as not debuggable, so nothing is logged.
     */
    public static boolean isDebug() {
        boolean result = false;

        try {
            Context context = BaseApplication2.getAppContext();
            ApplicationInfo ai = context.getApplicationInfo();
            result = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return result;
    }

    public static void v(String message) {
        if (isDebug() && message != null) {
            Log.v(TAG, buildLogMsg(message));
        }
    }

    public static void w(String message) {
        if (isDebug() && message != null) {
            Log.w(TAG, buildLogMsg(message));
        }
    }

    public static void d(String tag, String message) {
        // This overload and logDebug(tag, message) drop messages tagged with the default tag. Once
        // debug is on and a message is given, a null tag throws NullPointerException.
        if (isDebug() && message != null && !tag.equals(TAG)) {
            Log.d(tag, buildLogMsg(message));
        }
    }

    public static void i(String tag, String message) {
        // The other tagged overloads log under any tag, the default one included.
        if (isDebug() && message != null) {
            Log.i(tag, buildLogMsg(message));
        }
    }

    public static void v(String tag, String message) {
        if (isDebug() && message != null) {
            Log.v(tag, buildLogMsg(message));
        }
    }

    public static void w(String tag, String message) {
        if (isDebug() && message != null) {
            Log.w(tag, buildLogMsg(message));
        }
    }

    public static void e(String tag, String message) {
        if (isDebug() && message != null) {
            Log.e(tag, buildLogMsg(message));
        }
    }

    /** An exception caught and carried on from: logged as e(Throwable) logs it. */
    public static void logException(Exception exception) {
        e(exception);
    }

    public static void logDebug(String message) {
        if (isDebug() && message != null) {
            Log.d(TAG, buildLogMsg(message));
        }
    }

    public static void logDebug(String tag, String message) {
        if (isDebug() && message != null && !tag.equals(TAG)) {
            Log.d(tag, buildLogMsg(message));
        }
    }

    public static void logError(String message) {
        if (isDebug() && message != null) {
            Log.e(TAG, buildLogMsg(message));
        }
    }

    public static void logError(String tag, String message) {
        if (isDebug() && message != null) {
            Log.e(tag, buildLogMsg(message));
        }
    }

    public static void logWarn(String message) {
        if (isDebug() && message != null) {
            Log.w(TAG, buildLogMsg(message));
        }
    }

    public static void logWarn(String tag, String message) {
        if (isDebug() && message != null) {
            Log.w(tag, buildLogMsg(message));
        }
    }

    public static void logVerbose(String message) {
        if (isDebug() && message != null) {
            Log.v(TAG, buildLogMsg(message));
        }
    }

    public static void logVerbose(String tag, String message) {
        if (isDebug() && message != null) {
            Log.v(tag, buildLogMsg(message));
        }
    }
}
