// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import android.content.Context;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMInterstitialAdConfiguration extends PAGMAdConfiguration {
    public PAGMInterstitialAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, String bidResponse) {
        super(context, serverParameters, mediationExtras, bidResponse);
    }
}
