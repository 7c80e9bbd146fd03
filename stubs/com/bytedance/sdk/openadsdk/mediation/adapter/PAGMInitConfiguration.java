// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

/** What the mediation hands an adapter to initialise its network; privacy settings -1 = not set. */
public class PAGMInitConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public PAGMInitConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() { return context; }
    public Bundle getServerParameters() { return serverParameters; }
    public int getPaConsent() { return -1; }
    public int getGdprConsent() { return -1; }
    public int getDoNotSell() { return -1; }
    public int getChildDirected() { return -1; }
    public boolean isDebug() { return false; }
}
