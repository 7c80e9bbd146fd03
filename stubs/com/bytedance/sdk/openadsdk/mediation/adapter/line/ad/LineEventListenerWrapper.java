// Stand-in for the missing classes of the Pangle LINE (Five) adapter (com.bytedance.sdk.openadsdk.mediation.adapter.line), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.line.ad;

import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdViewEventListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.line.LineErrorWrapper;

/** Passes Five view events on to the mediation callback of the ad. */
class LineEventListenerWrapper<T extends PAGMBaseAdCallback> implements FiveAdViewEventListener {
    protected final T adapterCallback;

    LineEventListenerWrapper(T adapterCallback) { this.adapterCallback = adapterCallback; }

    @Override
    public void onFiveAdImpression(FiveAdInterface ad) {
        if (adapterCallback == null) return;
        adapterCallback.onAdShowed();
        adapterCallback.onAdReturnRevenue(null);
    }

    @Override
    public void onFiveAdClick(FiveAdInterface ad) {
        if (adapterCallback != null) adapterCallback.onAdClicked();
    }

    @Override
    public void onFiveAdClose(FiveAdInterface ad) {
        if (adapterCallback != null) adapterCallback.onAdDismissed();
    }

    @Override
    public void onFiveAdViewError(FiveAdInterface ad, FiveAdErrorCode errorCode) {
        if (adapterCallback != null) adapterCallback.onAdShowFailed(LineErrorWrapper.getMediationErrorInfo(errorCode));
    }
}
