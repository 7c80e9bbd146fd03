/*
 * Presents a Bigo splash ad as a mediation app-open ad. loadAd checks the slot id and context,
 * then builds a splash request that may also carry an app logo and name and a bid response. It
 * starts a loader with this object as the listener. onAdLoaded keeps the ad, attaches an
 * interaction listener that forwards show-time events to pagmAppOpenAdCallback, and reports this
 * instance as the success result. onError reports a load failure instead. showAd and isReadyStatus
 * work on the stored splash ad, so showing depends on a load that has already succeeded.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public class BigoAppOpenAd extends PAGMAppOpenAd implements AdLoadListener<SplashAd> {

    /**
     * Receives the load outcome. Show-time events go to the inherited pagmAppOpenAdCallback
     * instead.
     */
    private final PAGMAdLoadCallback<PAGMAppOpenAd> mCallback;
    /**
     * Stays null until onAdLoaded runs.
     */
    private SplashAd mSplashAd;

    public BigoAppOpenAd(PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        mCallback = callback;
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus(){
        // Only a loaded, expired ad is not ready. Before any ad arrives mSplashAd is null, so the
        // status is AD_IS_READY.
        if (mSplashAd != null && mSplashAd.isExpired()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return  PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
    }

    public void loadAd(PAGMAppOpenAdConfiguration configuration) {
        String pid = configuration.getServerParameters().getString("adn_slot_id");
        Context context = configuration.getContext();

        //slot id is empty, should fail
        if (TextUtils.isEmpty(pid)) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(error);
            return;
        }

        // The context is checked after the slot id, so an empty slot id reports 103 even when the
        // context is also null.
        if (context == null) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(102);
            mCallback.onFailure(error);
            return;
        }

        Integer logoId = BigoAdapterUtils.getAppLogoId(configuration.getMediationExtras());
        String appName = BigoAdapterUtils.getAppName(configuration.getMediationExtras());

        SplashAdRequest.Builder requestBuilder = new SplashAdRequest.Builder().withSlotId(pid);
        // The logo and name are added only when both are present. If either one is missing, the
        // request carries just the slot id.
        if (logoId != null && appName != null) {
            requestBuilder.withSlotId(pid).withAppLogo(logoId).withAppName(appName);
        }

        //bidding
        if (!TextUtils.isEmpty(configuration.getBidResponse())) {
            // A bid response is attached only when it is non-empty. Otherwise the request carries
            // no bid.
            requestBuilder.withBid(configuration.getBidResponse());
        }

        // The loader reports back to this object through onAdLoaded or onError. The ext value
        // comes from BigoAdapterUtils.createPangleMediationInfo.
        SplashAdLoader loader = new SplashAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo()).build();
        loader.loadAd(requestBuilder.build());
    }

    @Override
    public void onError(AdError adError) {
        // The SDK's error code and message are passed on unchanged.
        mCallback.onFailure(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // The activity and map are not used. Showing relies on the ad stored by onAdLoaded.
        mSplashAd.show();
    }

    @Override
    public void onAdLoaded(SplashAd splashAd) {
        // The ad is stored and its listener attached before onSuccess, so a caller that shows the
        // ad right away finds both in place.
        mSplashAd = splashAd;
        //set interaction listener
        registerListener(splashAd);

        mCallback.onSuccess(BigoAppOpenAd.this);
    }

    private void registerListener(SplashAd ad) {

        // Every forwarded event first checks pagmAppOpenAdCallback for null, because it may not be
        // set when the SDK fires. Opened and closed are not forwarded, while finished and skipped
        // both count as dismissed.
        ad.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFinished() {
                if (pagmAppOpenAdCallback != null) {
                    pagmAppOpenAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmAppOpenAdCallback != null) {
                    pagmAppOpenAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (pagmAppOpenAdCallback != null) {
                    PAGMErrorModel error = new PAGMErrorModel(adError.getCode(), adError.getMessage());
                    pagmAppOpenAdCallback.onAdShowFailed(error);
                }
            }

            @Override
            public void onAdImpression() {
                if (pagmAppOpenAdCallback != null) {
                    // An impression is reported as shown and then as revenue with a null value.
                    pagmAppOpenAdCallback.onAdShowed();
                    pagmAppOpenAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onAdSkipped() {
                if (pagmAppOpenAdCallback != null) {
                    pagmAppOpenAdCallback.onAdDismissed();
                }
            }


        });
    }
}
