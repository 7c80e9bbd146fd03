/*
 * Keeps one process-wide Context for the mediation runtime, along with a context client that is
 * built lazily. setContext stores the first usable value and prefers the application context. When
 * setContext is given null, it falls back to the Application that ApplicationHolder reads once
 * through reflection. getClient builds its client from whatever context is held at its first call.
 */
package com.bytedance.sdk.openadsdk.mediation.runtime;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.diagnostics.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.pagme.ClientRecord;
import com.bytedance.sdk.openadsdk.mediation.pagme.client.ContextClient;
import com.bytedance.sdk.openadsdk.mediation.pagme.client.DefaultContextClient;

import java.lang.reflect.Method;

public class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static volatile Context context;
    private static volatile ContextClient<ClientRecord> client;

    /**
     * This triggers the reflective fallback on demand. It still returns null if no context was
     * ever set and no Application was found.
     */
    public static Context getContext() {
        if (context == null) {
            setContext(null);
        }
        return context;
    }

    /**
     * Double-checked creation; the volatile field makes the built client visible to other threads.
     * A context set after the first call never reaches the client.
     */
    public static ContextClient<ClientRecord> getClient() {
        if (client == null) {
            synchronized (ContextHolder.class) {
                if (client == null) {
                    client = new DefaultContextClient(context);
                }
            }
        }
        return client;
    }

    /**
     * Only the first non-null result sticks. Once context is set, later calls change nothing, even
     * with a different argument.
     */
    public static synchronized void setContext(Context ct) {
        if (context == null) {
            synchronized (ContextHolder.class) {
                if (context == null) {
                    // 传入 null 的时候，尝试反射获取当前应用的 context
                    if (ct != null) {
                        context = ct;
                        // The argument is stored first, so it is kept even when
                        // getApplicationContext returns null. When the application context is
                        // present it replaces the argument, so the static field holds no Activity.
                        Context ac = ct.getApplicationContext();
                        if (ac != null) {
                            context = ac;
                        }
                    } else {
                        try {
                            Application application = ApplicationHolder.getApplication();
                            if (application != null) {
                                context = application;
                            }
                        } catch (Throwable t) {
                            ErrorReporter.report(t, "",
                                    "", "", 65);
                        }
                    }
                }
            }
        }
    }

    /**
     * 当前应用的 Application
     */
    public static class ApplicationHolder {
        @SuppressLint("StaticFieldLeak")
        private static volatile Application application;

        /**
         * 反射获取application只需要初始化一次
         */
        static {
            // Runs once at class load. On any failure, application stays null for the life of the
            // process.
            try {
                Object at = getActivityThread();
                application = (Application) at.getClass().getMethod("getApplication").invoke(at);
            } catch (Throwable t) {
                ErrorReporter.report(t, "",
                        "", "", 106);
            }
        }

        public static Application getApplication() {
            return application;
        }

        /**
         * Reports the error and returns null when the class or method cannot be reached. The
         * static block then throws on that null, and its own catch reports it.
         */
        private static Object getActivityThread() {
            Object at = null;
            try {
                final Class<?> acCls = Class.forName("android.app.ActivityThread");
                final Method method = acCls.getMethod("currentActivityThread");
                method.setAccessible(true);
                at = method.invoke(null);
            } catch (Throwable t) {
                ErrorReporter.report(t, "",
                        "", "", 117);
            }
            return at;
        }
    }
}
