// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public abstract class PAGBannerAdInteractionCallback {
    public void onAdShowed() {}
    public void onAdClicked() {}
    public void onAdDismissed() {}
    public void onAdShowFailed(PAGErrorModel error) {}
    public void onAdReturnRevenue(PAGAdEcpmInfo ecpmInfo) {}
}
