/*
 * Reports app crashes to a server by installing a process-wide default uncaught exception handler
 * that wraps whichever handler was in place when the singleton was built. The constructor prepares
 * the logger, environment and connection manager. It fetches the advertising ID on a background
 * thread and reads the user agent on the main looper; both start as empty strings and are read
 * only when a crash log is built. On a crash, the handler filters by stack trace, builds a JSON
 * log, sends it on the crashing thread, and ends by passing the exception to the previous handler.
 */
package jp.co.privonia.gnadsdk.internal.logreporter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSTermUtil;
import jp.co.privonia.gnadsdk.common.GNUtil;
import jp.co.privonia.gnadsdk.internal.mediation.GNSEnv;
import jp.co.privonia.gnadsdk.internal.mediation.GNSPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GNSCrashReporter {
    public static GNSCrashReporter instance;
    public WeakReference contextRef;
    public GNAdLogger logger;
    public GNSEnv env;
    public ExceptionReportingHandler exceptionHandler;
    public GNSConnectionManager connectionManager;

    public String advertisingId = "";
    public String userAgent = "";

    public GNSCrashReporter(Context context) {
        // Held weakly so the singleton does not keep the context reachable; every later use reads
        // it back through get().
        this.contextRef = new WeakReference(context);

        logger = GNAdLogger.getInstance();
        logger.init(context);

        env = GNSEnv.getInstance();
        env.loadManifestMetaData(context);

        // Built before installHandler runs, so it captures the default handler in place at
        // construction time.
        exceptionHandler = new ExceptionReportingHandler();

        connectionManager = GNSConnectionManager.getInstance(context);

        new Thread(idFetcher).start();

        // The user agent is read on the main thread and stays empty until this posted task runs.
        android.os.Handler handler = new Handler(((Context)contextRef.get()).getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (contextRef != null) {
                    userAgent = GNUtil.getUserAgent((Context) contextRef.get());
                }
            }
        });
    }

    public Runnable idFetcher = new Runnable() {
        @Override
        public void run() {
            if (contextRef != null) {
                // When ad tracking is limited, the ID stays empty, and buildCrashLogJson then
                // omits the aaid field.
                if (GNSPrefUtil.isAdTrackingLimited((Context) contextRef.get())) {
                    advertisingId = "";
                } else {
                    advertisingId = GNSPrefUtil.getAdvertisingId((Context) contextRef.get());
                }
            }
        }
    };

    /**
     * The first caller's context builds the instance; contexts passed in later calls are ignored.
     */
    public static synchronized GNSCrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new GNSCrashReporter(context);
        }
        return instance;
    }

    public static void install(Context context) {
        getInstance(context).installHandler();
    }

    public final void installHandler() {
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    public final String buildCrashLogJson(Throwable exception) {
        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();

        Date date = new Date();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(date);

        String result = null;

        try {
            Context context = ((Context)contextRef.get());

            JSONObject jsonData = new JSONObject();

            jsonData.put("api_ver", "1.0.1")
                    .put("os", "Android")
                    .put("sdk_ver", "6.2.1")
                    .put("crash_name", exception.getCause() == null ? JSONObject.NULL : exception.getCause())
                    .put("crash_detail", exception.getMessage())
                    .put("log", trace)
                    .put("app_name", GNSTermUtil.getAppName(context))
                    .put("package_name", GNSTermUtil.getPackageName(context))
                    .put("user_agent", userAgent)
                    .put("model", Build.DEVICE + " " + Build.MODEL)
                    .put("crash_time", dateStr);

            if (!advertisingId.equals("")) {
                jsonData.put("aaid", advertisingId);
            }

            result = jsonData.toString();

            logger.log("GNSCrashReporter", "Created crash log:\n" + jsonData.toString(4));
        } catch (JSONException e) {
            // Null tells the handler to skip sending and go straight to the previous handler.
            result = null;
        }
        return result;
    }

    public class ExceptionReportingHandler implements Thread.UncaughtExceptionHandler {
        public Thread.UncaughtExceptionHandler defaultHandler;
        /**
         * Set on the first crash and never cleared, so every later uncaught exception, on any
         * thread, goes straight to the previous handler without a report.
         */
        public boolean handlingCrash = false;

        public ExceptionReportingHandler() {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        }


        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            if (handlingCrash) {
                logger.log("GNSCrashReporter", "crash caused by handler, ignoring");
                defaultHandler.uncaughtException(thread, exception);
                return;
            }

            logger.log("GNSCrashReporter", "crash detected.");
            // Set before the log-enabled check, so even a crash that is not reported turns off
            // reporting for the rest of the process.
            handlingCrash = true;

            //ログが有効でないとき、デフォルトのハンドラを呼び出して終了
            if (!env.isLogEnabled()) {
                defaultHandler.uncaughtException(thread, exception);
                return;
            }


            StringWriter writer = new StringWriter();
            exception.printStackTrace(new PrintWriter(writer));
            String trace = writer.toString();
            // Only traces that mention jp.co.privonia and mention neither Unity nor unity are
            // reported.
            if (!trace.contains("jp.co.privonia") || trace.contains("Unity") || trace.contains("unity")) {
                logger.log("GNSCrashReporter", "Crash suspected not to be caused by GNAdSDK, ignoring crash");
                defaultHandler.uncaughtException(thread, exception);
                return;
            }

            String crashLog = buildCrashLogJson(exception);
            if (crashLog == null) {
                logger.log("GNSCrashReporter", "Error while generating log, calling default exception handler");
                defaultHandler.uncaughtException(thread, exception);
                return;
            }

            // Runs on the crashing thread and blocks until it returns; the result is only logged,
            // and the previous handler runs whatever it is.
            int returnCode = connectionManager.sendCrashLog(crashLog);

            logger.log("GNSCrashReporter", "server response :" + returnCode);
            logger.log("GNSCrashReporter", "Calling default uncaught exception handler");
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}
