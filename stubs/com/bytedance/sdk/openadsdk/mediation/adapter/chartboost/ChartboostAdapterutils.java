// Stand-in for the missing classes of the Pangle Chartboost adapter (com.bytedance.sdk.openadsdk.mediation.adapter.chartboost), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.chartboost;

import com.chartboost.sdk.Mediation;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public final class ChartboostAdapterutils {
    private ChartboostAdapterutils() {}

    /** An error of the adapter itself. */
    public static PAGMErrorModel getAdapterError(int code) {
        return new PAGMErrorModel(code, "chartboost adapter error " + code);
    }

    /** Tells Chartboost that Pangle mediates the request. */
    public static Mediation getMediationInfo() {
        return new Mediation("Pangle", "", "");
    }
}
