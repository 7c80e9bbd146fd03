/*
 * Loads an interstitial ad through a mediation adapter and passes the outcome to a listener.
 * loadAd gets an adapter, builds a PAGMInterstitialAdConfiguration from the request and
 * SessionInfo, and calls loadInterstitialAd. On success the ad is retyped as PAGMBaseAd through
 * toBaseAd before it goes to buildResult. On failure the adapter's error becomes a MediationError
 * for buildError, and throwables raised while starting the load are reported and sent as failure
 * code 41010.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.loader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.report.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.ad.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.ad.request.MediationRequest;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.mediation.runtime.SessionInfo;
import com.bytedance.sdk.openadsdk.mediation.error.MediationError;

public class InterstitialAdLoader2 extends AdLoader2<PAGMInterstitialAdConfiguration> {
    public PAGMInterstitialAdConfiguration createConfiguration(@NonNull PAGMAdapter adapter,
                                                               @NonNull MediationRequest request) {
        AdRequest2 adRequest = request.getAdRequest();
        MediationRequest adId = request;
        // Arguments follow the same order as the app open and reward configurations, and a missing
        // app id passes null.
        return new PAGMInterstitialAdConfiguration(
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

    /**
     * Returns the same object viewed as PAGMBaseAd, so buildResult receives the exact ad the
     * adapter produced.
     */
    public PAGMBaseAd toBaseAd(PAGMInterstitialAd pagmInterstitialAd) {
        return pagmInterstitialAd;
    }

    @Override
    public void loadAd(@NonNull MediationRequest request, @NonNull AdLoadListener2 listener) {
        try {
            final PAGMAdapter adapter = createAdapter(request, listener);
            if (adapter == null) {
                // No listener call happens in this method on this path.
                return;
            }
            PAGMInterstitialAdConfiguration configuration = createConfiguration(adapter, request);
            adapter.loadInterstitialAd(configuration, new PAGMAdLoadCallback<PAGMInterstitialAd>() {
                @Override
                public void onSuccess(PAGMInterstitialAd ad) {
                    listener.onSuccess(buildResult(request, toBaseAd(ad)));
                }

                @Override
                public void onFailure(@NonNull PAGMErrorModel error) {
                    // Code and message from the adapter pass through unchanged.
                    listener.onFailure(
                            buildError(request, new MediationError(error.getErrorCode(), error.getErrorMessage())));
                }
            });
        } catch (Throwable t) {
            // Handles throwables raised on this thread from createAdapter, createConfiguration or
            // loadInterstitialAd. The message of t, which can be null, becomes the error text.
            ErrorReporter.reportError(t, "", "", "", 55);
            listener.onFailure(buildError(request,
                    new MediationError(41010, t.getMessage())));
        }
    }
}
