/*
 * Loads a native ad through a mediation adapter: loadAd gets an adapter, builds a native
 * configuration from the request, bid response and shared session state, and starts the adapter's
 * load with a callback. The callback turns a success into a result carrying the ad, passed through
 * adaptAd, and a failure into a result carrying a MediationError made from the adapter's code and
 * message. Both outcomes go to the same listener. A throwable raised while starting the load is
 * reported and then sent to the listener as a failure instead of propagating.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.loader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.report.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.ad.request.AdLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.ad.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.mediation.runtime.SessionInfo;
import com.bytedance.sdk.openadsdk.mediation.error.MediationError;

public class NativeAdLoader extends AdLoader2<PAGMNativeAdConfiguration> {

    /**
     * Returns the adapter's ad unchanged; every loaded ad passes through here before it is wrapped
     * in the success result.
     */
    public PAGMBaseAd adaptAd(@NonNull PAGMNativeAd pagmNativeAd, AdLoaderBase adLoaderBase) {
        return pagmNativeAd;
    }

    @Override
    public void loadAd(@NonNull AdLoaderBase adLoaderBase, @NonNull final AdLoadListener2 adLoadListener2) {
        try {
            final PAGMAdapter adapter = obtainAdapter(adLoaderBase, adLoadListener2);
            // A null adapter ends the load here, and this method sends nothing to the listener in
            // that case.
            if (adapter == null) {
                return;
            }

            // 调用 Adapter 的 loadNativeAd
            adapter.loadNativeAd(buildConfiguration(adapter, adLoaderBase), new PAGMAdLoadCallback() {
                public void handleLoaded(PAGMNativeAd ad) {
                    adLoadListener2.onLoaded(createSuccessResult(adLoaderBase, adaptAd(ad, adLoaderBase)));
                }

                @Override
                public void onFailure(@NonNull PAGMErrorModel pagmErrorModel) {
                    adLoadListener2.onFailed(createFailureResult(adLoaderBase, new MediationError(pagmErrorModel.getErrorCode(), pagmErrorModel.getErrorMessage())));
                }

                @Override
                public void onSuccess(Object o) {
                    // The cast expects a PAGMNativeAd; any other object throws ClassCastException
                    // inside the callback.
                    handleLoaded((PAGMNativeAd) o);
                }
            });

        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 53);
            // Code 41010 marks exceptions caught while starting the load; the exception's message
            // may be null.
            adLoadListener2.onFailed(createFailureResult(adLoaderBase, new MediationError(41010, e.getMessage())));
        }
    }

    public PAGMNativeAdConfiguration buildConfiguration(@NonNull PAGMAdapter adapter, @NonNull AdLoaderBase adLoaderBase) {
        AdRequest2 adRequest = adLoaderBase.getAdRequest();
        return new PAGMNativeAdConfiguration(
                ContextHolder.getContext(),
                SessionInfo.getInstance().getActivity(),
                adLoaderBase.getBidResponse() != null ? adLoaderBase.getBidResponse().getPayload() : null,
                buildServerParams(adLoaderBase),
                buildAdapterParams(adapter, adRequest),
                SessionInfo.getInstance().getMode(),
                SessionInfo.getInstance().getLevel(),
                SessionInfo.getInstance().getAdType(),
                SessionInfo.getInstance().getStatus(),
                adRequest.getExtraData()
        );
    }


}
