// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The SDK log: a message is written when its level is at least the priority (android.util.Log
 * levels; Integer.MAX_VALUE writes nothing). The priority comes from the manifest meta-data
 * jp.co.privonia.gnadsdk.logger.priority (VERBOSE, DEBUG, INFO, WARN, ERROR, NONE); default WARN.
 */
public class GNAdLogger {
    private static final GNAdLogger INSTANCE = new GNAdLogger();

    private int priority = Log.WARN;

    public static GNAdLogger getInstance() { return INSTANCE; }

    public void init(Context context) { loadPriority(context); }

    public void loadPriority(Context context) {
        if (context == null) return;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return;
            String value = info.metaData.getString("jp.co.privonia.gnadsdk.logger.priority");
            if (value == null) return;
            switch (value) {
                case "VERBOSE": priority = Log.VERBOSE; break;
                case "DEBUG": priority = Log.DEBUG; break;
                case "INFO": priority = Log.INFO; break;
                case "WARN": priority = Log.WARN; break;
                case "ERROR": priority = Log.ERROR; break;
                case "NONE": priority = Integer.MAX_VALUE; break;
                default: break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the own package is always found
        }
    }

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }

    private void write(int level, String tag, String message) {
        if (level >= priority) Log.println(level, tag, message == null ? "null" : message);
    }

    public void verbose(String tag, String message) { write(Log.VERBOSE, tag, message); }
    public void debug(String tag, String message) { write(Log.DEBUG, tag, message); }
    public void info(String tag, String message) { write(Log.INFO, tag, message); }
    public void notice(String tag, String message) { write(Log.INFO, tag, message); }
    public void warn(String tag, String message) { write(Log.WARN, tag, message); }
    public void error(String tag, String message) { write(Log.ERROR, tag, message); }
    public void error(String tag, String message, Throwable cause) { write(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(cause)); }
    public void log(String tag, String message) { write(Log.DEBUG, tag, message); }
    public void logDebug(String tag, String message) { write(Log.DEBUG, tag, message); }
    public void logInfo(String tag, String message) { write(Log.INFO, tag, message); }
    public void logMessage(String tag, String message) { write(Log.INFO, tag, message); }
}
