/*
 * Wraps a Five rewarded video ad behind the PAGM reward-ad interface. loadAd checks the
 * configuration, reads the slot id and requires an Activity context before it builds a
 * FiveAdVideoReward, applies the mute preference and starts an async load, with this object as the
 * load listener. onFiveAdLoad and onFiveAdLoadError report the outcome to the load callback.
 * showAd only goes ahead after the ad reaches LOADED, and attaches a RewardLineEventListener that
 * turns the close event into a reward or reward-failure callback. The adVideoReward field is the
 * shared state: while it is null, getReqId and isReadyStatus fall back to the superclass.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.line.ad;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.line.LineErrorWrapper;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;

import java.util.Map;

public class LineRewardedAd extends PAGMRewardAd implements FiveAdLoadListener {

    /**
     * Stays null until loadAd passes all of its checks, so it is null before loading and after a
     * load that was rejected early.
     */
    FiveAdVideoReward adVideoReward;
    private final PAGMRewardAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;

    public LineRewardedAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback
    ) {
        mConfiguration = configuration;
        mCallback = callback;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Before loadAd creates the ad object, this passes null to MediaExtra.extra.
        return MediaExtra.extra(adVideoReward);
    }


    @Override
    public String getReqId() {
        // Once the ad object exists, its slot id is returned even if the load later failed.
        if (adVideoReward != null) return adVideoReward.getSlotId();
        return super.getReqId();
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        if (adVideoReward != null) {
            // LOADED is the only state that counts as ready, and showAd uses the same test to
            // decide whether to show.
            return adVideoReward.getState() == FiveAdState.LOADED ? PAGMBaseAd.AdIsReadyStatus.AD_IS_READY: PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return super.isReadyStatus();
    }

    /**
     * Each check reports one failure through mCallback and returns before a Five object is built;
     * when all pass, the result arrives later through onFiveAdLoad or onFiveAdLoadError.
     */
    public void loadAd() {
        if (mConfiguration == null) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(101));
            }
            return;
        }

        String adUnitId = null;
        BaseBundle serverParameters = mConfiguration.getServerParameters();
        if (serverParameters != null) {
            adUnitId = serverParameters.getString("adn_slot_id");
        }
        if (TextUtils.isEmpty(adUnitId)) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(103));
            }
            return;
        }

        Context context = mConfiguration.getContext();
        // A non-Activity context, such as an application context, fails here because
        // FiveAdVideoReward is built from an Activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(106));
            }
            return;
        }

        adVideoReward = new FiveAdVideoReward(activity, adUnitId);

        // -1 means no mute preference was given
        int muteStatus = mConfiguration.getMuteStatus();
        if (muteStatus != -1) {
            // A status of 0 turns sound on, and any other value except -1 (for example 1) calls
            // enableSound(false).
            boolean soundOn = muteStatus == 0;
            adVideoReward.enableSound(soundOn);
        }

        // The listener is set before loadAdAsync so the load result reaches this object.
        adVideoReward.setLoadListener(this);
        adVideoReward.loadAdAsync();
    }

    @Override
    public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
        if (mCallback != null) {
            // The callback receives this wrapper, on which the caller later calls showAd.
            mCallback.onSuccess(this);
        }
    }

    @Override
    public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode errorCode) {
        if (mCallback != null) {
            // The Five error code is converted by LineErrorWrapper instead of using an adapter
            // code.
            mCallback.onFailure(LineErrorWrapper.getMediationErrorInfo(errorCode));
        }
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // Handles showAd being called before loadAd has created the ad object.
        if (adVideoReward == null) {
            if (pagmRewardAdCallback != null) {
                pagmRewardAdCallback.onAdShowFailed(LineErrorWrapper.getAdapterErrorInfo(109));
            }
            return;
        }

        // Only LOADED goes on to show, as isReadyStatus counts it; every other state is rejected.
        if (adVideoReward.getState() != FiveAdState.LOADED) {
            if (pagmRewardAdCallback != null) {
                pagmRewardAdCallback.onAdShowFailed(LineErrorWrapper.getAdapterErrorInfo(110));
            }
            return;
        }
        // A new listener is built on each show, holding the reward callback that is current at
        // show time.
        adVideoReward.setViewEventListener(new RewardLineEventListener(pagmRewardAdCallback));
        adVideoReward.showAd(activity);
    }

    public static class RewardLineEventListener extends LineEventListenerWrapper<PAGMRewardAdCallback> {

        public RewardLineEventListener(PAGMRewardAdCallback adapterCallback) {
            super(adapterCallback);
        }

        @Override
        public void onFiveAdClose(@NonNull FiveAdInterface fiveAdInterface) {
            if (adapterCallback != null) {
                // A close while the ad is in ERROR reports a reward failure; any other state
                // grants a PAGMRewardItem built from 1 and an empty string, and then the base
                // wrapper's close handling runs.
                if (fiveAdInterface.getState() == FiveAdState.ERROR) {
                    adapterCallback.onUserEarnedRewardFail(LineErrorWrapper.getAdapterErrorInfo(100));
                } else {
                    adapterCallback.onUserEarnedReward(new PAGMRewardItem(1, ""));
                }
            }
            super.onFiveAdClose(fiveAdInterface);
        }
    }
}
