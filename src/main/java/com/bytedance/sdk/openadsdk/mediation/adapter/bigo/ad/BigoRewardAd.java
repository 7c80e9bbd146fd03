/*
 * Loads a Bigo rewarded video and adapts it to the mediation reward-ad contract. loadAd checks the
 * slot id and starts a RewardVideoAdLoader with this object as its listener. onError reports
 * failure; onAdLoaded stores the ad, attaches an event listener and reports success. showAd then
 * plays the stored ad, and playback events, including the reward, are forwarded to
 * pagmRewardAdCallback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoRewardAd extends PAGMRewardAd implements AdLoadListener<RewardVideoAd> {

    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;

    /**
     * Set only in onAdLoaded; showAd and isReadyStatus read it.
     */
    private RewardVideoAd mRewardVideoAd;

    public BigoRewardAd(PAGMAdLoadCallback<PAGMRewardAd> pagmAdLoadCallback) {
        this.mCallback = pagmAdLoadCallback;
    }

    /**
     * Reports not ready only when a loaded ad has expired.
     */
    @Override
    public AdIsReadyStatus isReadyStatus() {
        return mRewardVideoAd != null && mRewardVideoAd.isExpired() ? AdIsReadyStatus.AD_IS_NOT_READY : AdIsReadyStatus.AD_IS_READY;
    }

    /**
     * A missing or empty "adn_slot_id" fails at once with adapter error 103. Otherwise the load is
     * asynchronous and ends in onError or onAdLoaded. No size mapping is done for this format.
     */
    public void loadAd(PAGMRewardAdConfiguration pagmRewardAdConfiguration) {
        BaseBundle serverParams = pagmRewardAdConfiguration.getServerParameters();
        String slotId = serverParams.getString("adn_slot_id");
        if (TextUtils.isEmpty(slotId)) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(error);
            return;
        }
        RewardVideoAdRequest.Builder builder = new RewardVideoAdRequest.Builder()
                .withSlotId(slotId);
        // The bid response is added only when it is non-empty.
        if (!TextUtils.isEmpty(pagmRewardAdConfiguration.getBidResponse())) {
            builder.withBid(pagmRewardAdConfiguration.getBidResponse());
        }
        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo())
                .build();
        RewardVideoAdRequest request = builder.build();
        loader.loadAd(request);
    }

    /**
     * Load failure: Bigo's code and message go unchanged to the load callback.
     */
    @Override
    public void onError(AdError adError) {
        int code = adError.getCode();
        String message = adError.getMessage();
        PAGMErrorModel error = new PAGMErrorModel(code, message);
        mCallback.onFailure(error);
    }

    /**
     * The listener is attached before onSuccess, so events that follow success are forwarded.
     */
    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        mRewardVideoAd = rewardVideoAd;
        registerListener(mRewardVideoAd);
        mCallback.onSuccess(this);
    }

    /**
     * Needs a prior onAdLoaded, since mRewardVideoAd is used without a null check. The activity
     * and map arguments are ignored.
     */
    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        mRewardVideoAd.show();
    }

    /**
     * Each handler checks pagmRewardAdCallback for null before forwarding. An impression reports
     * the show and then revenue with a null value, and onAdOpened does nothing.
     */
    private void registerListener(RewardVideoAd rewardVideoAd) {
        rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {

            @Override
            public void onAdImpression() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdShowed();
                    pagmRewardAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (pagmRewardAdCallback != null) {
                    PAGMErrorModel error = new PAGMErrorModel(adError.getCode(), adError.getMessage());
                    pagmRewardAdCallback.onAdShowFailed(error);
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdDismissed();
                }
            }
            // The reward is reported as a fixed item with amount 1 and an empty name, whatever the
            // ad offered.
            @Override
            public void onAdRewarded() {
                if (pagmRewardAdCallback != null) {
                    PAGMRewardItem rewardItem = new PAGMRewardItem(1, "");
                    pagmRewardAdCallback.onUserEarnedReward(rewardItem);
                }
            }
        });
    }
}
