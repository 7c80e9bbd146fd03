// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A native ad with placeholder content; registering its views reports it shown at once. */
public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData = new PAGNativeAdData(PAGSdk.getContext());

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        listener.onAdLoaded(new PAGNativeAd());
    }

    public PAGNativeAdData getNativeAdData() { return nativeAdData; }
    public PAGAdEcpmInfo getWinEcpm() { return new PAGAdEcpmInfo(); }
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }

    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        if (listener != null) listener.onAdShowed();
    }

    public void registerViewForInteraction(PAGViewBinder binder, List<View> clickViews, PAGNativeAdInteractionCallback callback) {
        if (callback != null) callback.onAdShowed();
    }

    public void unregisterView() {}
}
