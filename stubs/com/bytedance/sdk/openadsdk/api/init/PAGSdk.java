// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

/** init reports success at once. */
public class PAGSdk {
    private static boolean initSuccess;
    private static Context appContext;

    public interface PAGInitCallback {
        void success();
        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        initSuccess = true;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (callback != null) callback.success();
    }

    public static boolean isInitSuccess() { return initSuccess; }

    /** The context given to init; the placeholder views are made from it (null before init). */
    public static Context getContext() { return appContext; }
}
