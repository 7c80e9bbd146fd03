/*
 * Installs a process-wide uncaught-exception handler that counts crashes whose stack traces
 * mention the mediation package. It stores that count in a properties file under the app's files
 * directory, and clears the mediation caches when three such crashes fall in one five-minute
 * window. The handler keeps the default handler that was set before it and forwards each crash
 * there after counting, when one exists. Failures inside the handler are reported to ErrorReporter
 * and swallowed, so the crash still reaches that previous handler.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.log.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.mediation.runtime.cache.CacheRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Field initialisers run before the constructor body registers this object, so this holds the
     * handler that was set before install().
     */
    private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Null until a Context is available; handleCrash retries the lookup and skips counting while
     * this stays empty.
     */
    private String crashDir;

    private CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
        ensureCrashDir();
    }

    public static CrashHandler install() {
        return new CrashHandler();
    }

    /**
     * Without a Context it returns and leaves crashDir null, so the next counted crash tries
     * again.
     */
    private void ensureCrashDir() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            File baseDir = context.getFilesDir();
            File dir = new File(baseDir, "TTCache");
            dir.mkdirs();
            crashDir = dir.getPath();
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 53);
        }
    }

    /**
     * All clears share one try, so a failure in one cache skips the caches after it.
     */
    private void clearCaches() {
        try {
            CacheRegistry.configCache().clear();
            CacheRegistry.settingsCache().clear();
            CacheRegistry.adnCache().clear();
            CacheRegistry.ruleCache().clear();
            CacheRegistry.eventCache().clear();
            CacheRegistry.strategyCache().clear();
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 181);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only crashes whose stack trace touches mediation code are counted
        boolean shouldHandle = false;
        // The printed trace includes causes, so a mediation frame anywhere in the chain counts;
        // any failure here leaves shouldHandle false.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            if (stackTrace != null) {
                shouldHandle = stackTrace.contains("com.bytedance.sdk.openadsdk.mediation");
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 67);
        }
        if (shouldHandle) {
            handleCrash(t, e);
        }
        // Counting runs first so the file is written before the previous handler runs; the
        // identity check keeps this handler from calling itself.
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(t, e);
        }
    }

    private void handleCrash(Thread t, Throwable e) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (TextUtils.isEmpty(crashDir)) {
                ensureCrashDir();
            }
            if (TextUtils.isEmpty(crashDir)) {
                return;
            }
            File file = new File(crashDir, "tt_mediation_crash_count.properties");
            file.getPath();
            boolean shouldClear = false;

            // A missing or unreadable file goes to the else branch, which starts a new window with
            // count 1 stamped at the current time.
            if (file.exists() && file.isFile() && file.canRead()) {
                Properties props = new Properties();
                inputStream = new FileInputStream(file);
                props.load(inputStream);
                String countStr = props.getProperty("crash_count", "0");
                String timeStr = props.getProperty("crash_last_time", "0");
                // A non-numeric stored value throws here and is reported by the outer catch
                // without the file being rewritten.
                int count = Integer.valueOf(countStr);
                long lastTime = Long.valueOf(timeStr);
                // crash_last_time is rewritten only when a window restarts, so the window is fixed
                // from its first crash rather than sliding.
                long duration = System.currentTimeMillis() - lastTime;
                boolean updateTime;
                // Crashes within five minutes of the first one are counted together
                if (duration < 300000L) {
                    count++;
                    updateTime = false;
                } else {
                    updateTime = true;
                    count = 1;
                }
                // Three crashes in that window reset the counter and the cached state
                boolean clear = count >= 3;
                // Example: crashes at 0, 2 and 4 minutes give counts 1, 2 and 3; the third deletes
                // the file and clears the caches, so the next crash starts at 1 again, while a
                // crash at 6 minutes instead resets to 1 with a new time.
                int newCount = clear ? 0 : count;
                if (clear) {
                    try {
                        file.delete();
                    } catch (Throwable tr) {
                        ErrorReporter.report(tr, "", "", "", 128);
                    }
                } else {
                    props.setProperty("crash_count", String.valueOf(newCount));
                    if (updateTime) {
                        props.setProperty("crash_last_time", String.valueOf(System.currentTimeMillis()));
                    }
                    outputStream = new FileOutputStream(file);
                    props.store(outputStream, "tt_crash_info");
                }
                shouldClear = clear;
            } else {
                Properties props = new Properties();
                props.setProperty("crash_count", "1");
                props.setProperty("crash_last_time", String.valueOf(System.currentTimeMillis()));
                outputStream = new FileOutputStream(file);
                props.store(outputStream, "tt_crash_info");
            }
            if (shouldClear) {
                clearCaches();
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 150);
        } finally {
            // Both streams are closed in finally, so returns and exceptions alike release them,
            // and each close reports its own failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable tr) {
                    ErrorReporter.report(tr, "", "", "", 156);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable tr) {
                    ErrorReporter.report(tr, "", "", "", 163);
                }
            }
        }
    }
}
