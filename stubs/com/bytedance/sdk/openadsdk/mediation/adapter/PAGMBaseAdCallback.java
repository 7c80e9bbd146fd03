// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import java.util.HashMap;

/** What every ad format reports back to the mediation while it is shown. */
public interface PAGMBaseAdCallback {
    void onAdShowed();
    void onAdClicked();
    void onAdDismissed();
    void onAdShowFailed(PAGMErrorModel error);
    void onAdReturnRevenue(HashMap<String, String> revenue);
}
