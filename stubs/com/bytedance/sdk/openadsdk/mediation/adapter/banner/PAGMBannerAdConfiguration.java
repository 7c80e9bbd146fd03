// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.content.Context;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMBannerAdConfiguration extends PAGMAdConfiguration {
    private final PAGMBannerSize pagBannerSize;

    public PAGMBannerAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, String bidResponse, PAGMBannerSize pagBannerSize) {
        super(context, serverParameters, mediationExtras, bidResponse);
        this.pagBannerSize = pagBannerSize;
    }

    /** The banner size the app asked for. */
    public PAGMBannerSize getPagBannerSize() { return pagBannerSize; }
}
