/*
 * Presents a Bigo interstitial ad as a mediation app-open ad. The adapter selects it when
 * sub_ad_type is 15. loadAd checks only the slot id, since it has no context check and no logo or
 * app name, and adds the bid response when there is one. It then starts a loader with this object
 * as its listener. onAdLoaded keeps the interstitial, attaches a listener that forwards
 * impression, click, error and close events to pagmAppOpenAdCallback, and reports success with
 * this instance. showAd and isReadyStatus act on the stored interstitial.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoAppOpenInterstitialAd extends PAGMAppOpenAd implements AdLoadListener<InterstitialAd> {

    private final PAGMAdLoadCallback<PAGMAppOpenAd> mCallback;
    /**
     * Stays null until onAdLoaded runs, and showAd depends on it being set.
     */
    private InterstitialAd mInterstitialAd;

    public BigoAppOpenInterstitialAd(PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        mCallback = callback;
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus(){
        // Only a loaded, expired interstitial is not ready. A null ad reports AD_IS_READY.
        if (mInterstitialAd != null && mInterstitialAd.isExpired()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return  PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
    }

    public void loadAd(PAGMAppOpenAdConfiguration configuration) {
        String pid = configuration.getServerParameters().getString("adn_slot_id");

        //slot id is empty, should fail
        if (TextUtils.isEmpty(pid)) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(error);
            return;
        }

        // The request starts with just the slot id. Unlike the splash wrapper, no app logo or name
        // is set.
        InterstitialAdRequest.Builder requestBuilder = new InterstitialAdRequest.Builder().withSlotId(pid);


        //bidding
        if (!TextUtils.isEmpty(configuration.getBidResponse())) {
            // A bid is attached only when the bid response is non-empty.
            requestBuilder.withBid(configuration.getBidResponse());
        }

        // The loader sends its results to onAdLoaded or onError on this object, together with the
        // mediation info built by BigoAdapterUtils.
        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo()).build();
        loader.loadAd(requestBuilder.build());
    }


    @Override
    public void onError(AdError adError) {
        // A load failure passes the SDK's code and message through unchanged.
        mCallback.onFailure(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // The activity and map arguments are ignored.
        mInterstitialAd.show();
    }


    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored and its listener attached before success is reported, so events and
        // show calls after onSuccess find them in place.
        mInterstitialAd = interstitialAd;
        registerListener(interstitialAd);
        mCallback.onSuccess(BigoAppOpenInterstitialAd.this);
    }

    private void registerListener(InterstitialAd interstitialAd) {

        // Each handler null-checks pagmAppOpenAdCallback, which may still be unset when the SDK
        // fires an event.
        interstitialAd.setAdInteractionListener(new AdInteractionListener() {

            @Override
            public void onAdImpression() {
                if (pagmAppOpenAdCallback != null) {
                    // An impression is reported as shown and then as revenue with a null value.
                    pagmAppOpenAdCallback.onAdShowed();
                    pagmAppOpenAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmAppOpenAdCallback != null) {
                    pagmAppOpenAdCallback.onAdClicked();
                }
            }

            // Opening is not forwarded. Only closing reports a dismissal.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdError(AdError adError) {
                if (pagmAppOpenAdCallback != null) {
                    pagmAppOpenAdCallback.onAdShowFailed(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
                }
            }

            @Override
            public void onAdClosed() {
                if (pagmAppOpenAdCallback != null) {
                    pagmAppOpenAdCallback.onAdDismissed();
                }
            }

        });
    }
}
