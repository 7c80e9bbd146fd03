/*
 * Loads an app open ad through a mediation adapter and reports the outcome to a listener. loadAd
 * gets an adapter from createAdapter, builds a PAGMAppOpenAdConfiguration from the request and the
 * current SessionInfo state, and hands it to the adapter's loadAppOpenAd. The adapter's callback
 * turns success into buildResult and failure into buildError. Any throwable raised while starting
 * the load is reported and delivered as a failure with code 41010.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.loader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.report.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.ad.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.ad.request.MediationRequest;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.mediation.runtime.SessionInfo;
import com.bytedance.sdk.openadsdk.mediation.error.MediationError;

public class AppOpenAdLoader extends AdLoader2<PAGMAppOpenAdConfiguration> {
    public PAGMAppOpenAdConfiguration createConfiguration(@NonNull PAGMAdapter adapter, @NonNull MediationRequest request) {
        AdRequest2 adRequest = request.getAdRequest();
        MediationRequest adId = request;
        // The app id is unwrapped only when present, so a request without one passes null instead
        // of throwing. The session fields are read at this moment, so later changes to SessionInfo
        // do not reach this configuration.
        return new PAGMAppOpenAdConfiguration(
                ContextHolder.getContext(),
                SessionInfo.getInstance().getActivity(),
                adId.getAppId() != null ? adId.getAppId().getValue() : null,
                getRequestInfo(adId),
                getAdapterInfo(adapter, adRequest),
                SessionInfo.getInstance().getMode(),
                SessionInfo.getInstance().getLevel(),
                SessionInfo.getInstance().getAdType(),
                SessionInfo.getInstance().getStatus(),
                adRequest.getLoadTimeout()
        );
    }

    @Override
    public void loadAd(@NonNull MediationRequest request, @NonNull AdLoadListener2 listener) {
        try {
            final PAGMAdapter adapter = createAdapter(request, listener);
            // A null adapter ends the load here, and this method then calls neither listener
            // method.
            if (adapter == null) {
                return;
            }
            PAGMAppOpenAdConfiguration configuration = createConfiguration(adapter, request);
            adapter.loadAppOpenAd(configuration, new PAGMAdLoadCallback<PAGMAppOpenAd>() {
                @Override
                public void onSuccess(PAGMAppOpenAd ad) {
                    listener.onSuccess(buildResult(request, ad));
                }

                @Override
                public void onFailure(@NonNull PAGMErrorModel error) {
                    // The adapter's code and message are copied unchanged into a MediationError.
                    listener.onFailure(
                            buildError(request, new MediationError(error.getErrorCode(), error.getErrorMessage())));
                }
            });
        } catch (Throwable t) {
            // Catches throwables from createAdapter, createConfiguration and loadAppOpenAd while
            // they run on this thread. A callback that arrives later on another thread is outside
            // this block.
            ErrorReporter.reportError(t, "", "", "", 54);
            listener.onFailure(buildError(request,
                    new MediationError(41010, t.getMessage())));
        }
    }
}
