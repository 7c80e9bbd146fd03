// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

/** What the mediation hands an adapter for one load: context, server parameters, bid and privacy settings (-1 = not set). */
public class PAGMAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;
    private final String bidResponse;

    public PAGMAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, String bidResponse) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.bidResponse = bidResponse;
    }

    public Context getContext() { return context; }
    public Bundle getServerParameters() { return serverParameters; }
    public Bundle getMediationExtras() { return mediationExtras; }
    public String getBidResponse() { return bidResponse; }
    public int getPAConsent() { return -1; }
    public int getGdprConsent() { return -1; }
    public int getDoNotSell() { return -1; }
    public int getChildDirected() { return -1; }
    public int getMuteStatus() { return -1; }
}
