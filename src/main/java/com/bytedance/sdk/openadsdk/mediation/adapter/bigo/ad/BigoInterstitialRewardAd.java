/*
 * Loads a Bigo SDK rewarded video ad but exposes it to the mediation layer as an interstitial ad.
 * loadAd checks the slot id, attaches any bid response, and starts a rewarded video loader with
 * this object as listener. onAdLoaded stores the ad, binds its events, and reports success, while
 * onError and an empty slot id report failure. Display events from the SDK flow to the inherited
 * interstitial show callback. The reward event itself is received but not passed on.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoInterstitialRewardAd extends PAGMInterstitialAd implements AdLoadListener<RewardVideoAd> {
    /**
     * Null until onAdLoaded; isReadyStatus and showAd both read it.
     */
    private RewardVideoAd mRewardVideoAd;

    /**
     * Typed for interstitial ads, so a loaded rewarded video is handed over as a
     * PAGMInterstitialAd.
     */
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;

    public BigoInterstitialRewardAd(PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mCallback = callback;
    }

    /**
     * Uses the reward variant of the interaction listener because RewardVideoAd takes it. Close,
     * error, click and impression are forwarded only when the inherited callback is non-null.
     */
    private void registerListener(final RewardVideoAd mRewardVideoAd) {
        mRewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdDismissed();
                }
            }

            // The SDK error code and message are copied unchanged into the show-failure model.
            @Override
            public void onAdError(AdError adError) {
                if (pagmInterstitialAdCallback != null) {
                    PAGMErrorModel errorModel = new PAGMErrorModel(adError.getCode(), adError.getMessage());
                    pagmInterstitialAdCallback.onAdShowFailed(errorModel);
                }
            }

            @Override
            public void onAdRewarded() {

            }

            @Override
            public void onAdClicked() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdClicked();
                }
            }

            // One impression yields two calls: shown first, then a revenue report with a null
            // payload.
            @Override
            public void onAdImpression() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowed();
                    pagmInterstitialAdCallback.onAdReturnRevenue(null);
                }
            }
        });
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // Expiry decides readiness once an ad exists. Before any ad has loaded, the answer is
        // ready.
        if (mRewardVideoAd != null) {
            return !mRewardVideoAd.isExpired() ? AdIsReadyStatus.AD_IS_READY : AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return AdIsReadyStatus.AD_IS_READY;
    }

    public void loadAd(PAGMInterstitialAdConfiguration configuration) {
        BaseBundle serverParameters = configuration.getServerParameters();
        String mSlotId = serverParameters.getString("adn_slot_id");
        // A null or empty slot id ends the load here with the adapter error from the shared utils,
        // and no loader is built.
        if (TextUtils.isEmpty(mSlotId)) {
            PAGMErrorModel pagmErrorModel = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(pagmErrorModel);
            return;
        }

        RewardVideoAdRequest.Builder builder = new RewardVideoAdRequest.Builder().withSlotId(mSlotId);

        // An empty bid response means a plain slot request; a non-empty one is passed to the
        // builder as the bid.
        if (!TextUtils.isEmpty(configuration.getBidResponse())) {
            // bidding
            builder = builder.withBid(configuration.getBidResponse());
        }

        // Registering this as listener routes the SDK result to onAdLoaded or onError below.
        RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo())
                .build();
        adLoader.loadAd(builder.build());
    }

    @Override
    public void onError(AdError error) {
        mCallback.onFailure(new PAGMErrorModel(error.getCode(), error.getMessage()));
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        mRewardVideoAd.show();
    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        // Stored before registerListener and onSuccess, so the ad is in place by the time the
        // caller can show it.
        mRewardVideoAd = rewardVideoAd;
        registerListener(mRewardVideoAd);
        mCallback.onSuccess(BigoInterstitialRewardAd.this);
    }

}
