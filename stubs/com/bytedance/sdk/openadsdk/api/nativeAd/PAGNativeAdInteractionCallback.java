// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;

public interface PAGNativeAdInteractionCallback {
    default void onAdShowed() {}
    default void onAdClicked() {}
    default void onAdDismissed() {}
    default void onAdReturnRevenue(PAGAdEcpmInfo ecpmInfo) {}
}
