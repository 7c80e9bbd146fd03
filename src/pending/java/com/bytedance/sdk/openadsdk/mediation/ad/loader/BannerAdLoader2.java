/*
 * Loads a banner ad through a mediation adapter and also builds a JSON description of a slot's
 * size. loadAd gets an adapter and builds a PAGMBannerAdConfiguration that carries the current
 * session state and a PAGMBannerSize taken from the ad request. It passes that configuration to
 * loadBannerAd, whose callback maps success to buildResult and failure to buildError. Throwables
 * raised while starting the load are reported and delivered as failure code 41010. createSizeJson
 * is static and takes no part in the load path.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.report.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.ad.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.ad.request.ChannelRef;
import com.bytedance.sdk.openadsdk.mediation.ad.request.MediationRequest;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.mediation.runtime.SessionInfo;
import com.bytedance.sdk.openadsdk.mediation.error.MediationError;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdLoader2 extends AdLoader2<PAGMBannerAdConfiguration> {
    public PAGMBannerAdConfiguration createConfiguration(@NonNull PAGMAdapter adapter,
                                                         @NonNull MediationRequest request) {
        AdRequest2 adRequest = request.getAdRequest();
        MediationRequest adId = request;
        // Same argument order as the other ad-type configurations, with the banner size added
        // between the session status and the load timeout. Width and height come straight from the
        // ad request with no checks here, so a width of 320 and a height of 50 become a 320 by 50
        // PAGMBannerSize.
        return new PAGMBannerAdConfiguration(
                ContextHolder.getContext(),
                SessionInfo.getInstance().getActivity(),
                adId.getAppId() != null ? adId.getAppId().getValue() : null,
                getRequestInfo(adId),
                getAdapterInfo(adapter, adRequest),
                SessionInfo.getInstance().getMode(),
                SessionInfo.getInstance().getLevel(),
                SessionInfo.getInstance().getAdType(),
                SessionInfo.getInstance().getStatus(),
                new PAGMBannerSize(adRequest.getWidth(), adRequest.getHeight()),
                adRequest.getLoadTimeout()
        );
    }

    @Override
    public void loadAd(@NonNull MediationRequest request, @NonNull AdLoadListener2 listener) {
        try {
            final PAGMAdapter adapter = createAdapter(request, listener);
            // Returning here leaves the listener uncalled by this method.
            if (adapter == null) {
                return;
            }
            PAGMBannerAdConfiguration configuration = createConfiguration(adapter, request);
            adapter.loadBannerAd(configuration, new PAGMAdLoadCallback<PAGMBannerAd>() {
                @Override
                public void onSuccess(PAGMBannerAd ad) {
                    listener.onSuccess(buildResult(request, ad));
                }

                @Override
                public void onFailure(@NonNull PAGMErrorModel error) {
                    listener.onFailure(
                            buildError(request, new MediationError(error.getErrorCode(), error.getErrorMessage())));
                }
            });
        } catch (Throwable t) {
            // The reported throwable may come from createAdapter, createConfiguration or
            // loadBannerAd. Its message, which can be null, becomes the failure message.
            ErrorReporter.reportError(t, "", "", "", 63);
            listener.onFailure(buildError(request,
                    new MediationError(41010, t.getMessage())));
        }
    }

    /**
     * Always returns an array holding exactly one object. The object is filled only when slot,
     * context and channelRef are all non-null; otherwise it stays empty, so a null context gives
     * [{}].
     */
    public static JSONArray createSizeJson(AdRequest2 slot, Context context, ChannelRef channelRef) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // The object is added to the array before it is filled, so the array already holds it on
        // the early return and after a failed put.
        jsonArray.put(jsonObject);
        if (slot == null || context == null || channelRef == null) {
            return jsonArray;
        }
        try {
            jsonObject.put("width", slot.getWidth());
            jsonObject.put("height", slot.getHeight());
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "", "", "", 79);
        }
        return jsonArray;
    }
}
