// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;
    private static Context context;

    public static AdRegistration getInstance(String appKey, Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext();
        if (instance == null) instance = new AdRegistration();
        return instance;
    }

    public static Context getContext() { return context; }
    public static void setMRAIDSupportedVersions(String[] versions) {}
    public static void setMRAIDPolicy(MRAIDPolicy policy) {}
}
