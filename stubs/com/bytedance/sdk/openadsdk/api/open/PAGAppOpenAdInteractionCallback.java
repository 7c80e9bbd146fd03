// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGAppOpenAdInteractionCallback {
    default void onAdShowed() {}
    default void onAdClicked() {}
    default void onAdDismissed() {}
    default void onAdShowFailed(PAGErrorModel error) {}
    default void onAdReturnRevenue(PAGAdEcpmInfo ecpmInfo) {}
}
