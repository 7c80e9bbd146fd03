/*
 * Wraps a Chartboost Rewarded ad in the PAGM reward-ad interface. loadAd reads the slot id, builds
 * a Rewarded with this object as its RewardedCallback, and starts caching; the cache result
 * returns through onAdLoaded, which reports to the load callback given at construction. Once the
 * host has the ad, showAd displays it, and the click, show, dismiss and reward events are relayed
 * to the inherited pagmRewardAdCallback. loadAd has to run first, because mRewarded stays null
 * until then.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.chartboost.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.chartboost.ChartboostAdapterutils;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ExpirationEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ChartboostRewardAd extends PAGMRewardAd implements RewardedCallback {

    /**
     * Supplies the server parameters that loadAd reads the slot id from.
     */
    private final PAGMRewardAdConfiguration mConfiguration;
    /**
     * Receives exactly one load outcome: onFailure from loadAd or onAdLoaded, or onSuccess from
     * onAdLoaded.
     */
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;
    /**
     * Set by loadAd only when a slot id is present; null before that.
     */
    private Rewarded mRewarded;

    public ChartboostRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        mConfiguration = configuration;
        mCallback = callback;
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        // Ready requires both that loadAd created the Rewarded and that Chartboost reports it
        // cached, so a pending or failed cache reads as not ready.
        return (mRewarded != null && mRewarded.isCached()) ? PAGMBaseAd.AdIsReadyStatus.AD_IS_READY : PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void loadAd() {
        // An empty or missing "adn_slot_id" fails the load at once with adapter error 104, and no
        // Chartboost object is created.
        String adUnitId = mConfiguration.getServerParameters().getString("adn_slot_id");
        if (TextUtils.isEmpty(adUnitId)) {
            mCallback.onFailure(ChartboostAdapterutils.getAdapterError(104));
            return;
        }
        mRewarded = new Rewarded(adUnitId, this, ChartboostAdapterutils.getMediationInfo());
        // Caching runs asynchronously, and its result arrives later in onAdLoaded.
        mRewarded.cache();
    }

    @Override
    public void showAd(final Activity context, Map<String, Object> localExtra) {
        // Depends on loadAd having set mRewarded; whether the ad is cached is not checked here.
        mRewarded.show();
    }

    @Override
    public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
        // Only an error-free click reaches the host callback; a click that carries a ClickError is
        // logged and otherwise dropped.
        if (clickError == null) {
            if (pagmRewardAdCallback != null)
                pagmRewardAdCallback.onAdClicked();
        } else {
            PAGMLog.e("chartboost_in_pangle", "Chartboost reward ad has an error when clicked: " + clickError);
        }
    }

    @Override
    public void onAdDismiss(DismissEvent event) {
        if (pagmRewardAdCallback != null)
            pagmRewardAdCallback.onAdDismissed();
    }

    @Override
    public void onAdExpired(@NotNull ExpirationEvent expirationEvent) {

    }

    @Override
    public void onAdLoaded(CacheEvent event, CacheError error) {
        // A null CacheError means the cache succeeded, and this adapter object itself is handed to
        // the host as the loaded ad.
        if (error == null) {
            mCallback.onSuccess(ChartboostRewardAd.this);
        } else {
            // The numeric code comes from the CacheError's code, and the message from its
            // toString.
            PAGMErrorModel adError = new PAGMErrorModel(error.getCode().getErrorCode(), error.toString());
            mCallback.onFailure(adError);
        }
    }

    @Override
    public void onAdRequestedToShow(ShowEvent event) {

    }

    @Override
    public void onAdShown(ShowEvent event, ShowError error) {
        // On success the host gets onAdShowed and then onAdReturnRevenue with null, so no revenue
        // value is passed; a ShowError becomes onAdShowFailed instead.
        if (error == null) {
            if (pagmRewardAdCallback != null) {
                pagmRewardAdCallback.onAdShowed();
                pagmRewardAdCallback.onAdReturnRevenue(null);
            }
        } else {
            if (pagmRewardAdCallback != null) {
                PAGMErrorModel adError = new PAGMErrorModel(error.getCode().getErrorCode(), error.toString());
                pagmRewardAdCallback.onAdShowFailed(adError);
            }
        }
    }

    @Override
    public void onImpressionRecorded(ImpressionEvent event) {

    }

    @Override
    public void onRewardEarned(RewardEvent event) {
        if (pagmRewardAdCallback != null) {
            // The amount is taken from the Chartboost event, and the item's second argument is
            // always an empty string.
            PAGMRewardItem rewardItem = new PAGMRewardItem(event.getReward(), "");
            pagmRewardAdCallback.onUserEarnedReward(rewardItem);
        }
    }
}
