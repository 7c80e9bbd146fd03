/*
 * Loads and shows a rewarded ad through an InMobiInterstitial, translating its listener events
 * into the PAGM reward callbacks. loadAd checks the context and placement ID, applies privacy
 * flags, builds the interstitial with the listener from getRewardAdEventListener, and loads it
 * either normally or from a bid response. Load outcomes go to the constructor's mCallback, while
 * show, click, dismiss and reward events go to the inherited pagmRewardAdCallback, which may be
 * null and is checked each time. showAd relies on loadAd having created mInMobiInterstitial first.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InmobiRewardAd extends PAGMRewardAd {

    private InMobiInterstitial mInMobiInterstitial;
    /**
     * Read from the server parameters in loadAd, before the load starts, and used again when the
     * load succeeds to set the CPM; it is -1 when the parameter is absent.
     */
    private int mAdnReqBiddingType;
    /**
     * Receives only load results (success or failure); show-time events use pagmRewardAdCallback
     * instead.
     */
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;

    public InmobiRewardAd(PAGMAdLoadCallback<PAGMRewardAd> callback) {
        mCallback = callback;
    }

    /**
     * Builds a new listener each call; it captures this adapter, so load success passes
     * InmobiRewardAd.this rather than the InMobi object to the callbacks.
     */
    private InterstitialAdEventListener getRewardAdEventListener() {
        return new InterstitialAdEventListener() {

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdDisplayed()");
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdShowed();
                    // Revenue is reported with a null argument straight after the show event, so
                    // both fire once per display.
                    pagmRewardAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdClicked()");
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(@NonNull InMobiInterstitial inMobiInterstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdImpression()");
                // Only logs and falls through to the listener's default handling; no PAGM callback
                // is fired here.
                super.onAdImpression(inMobiInterstitial);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdDismissed()");

                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdLoadSucceeded()");
                // CPM is set before onSuccess so the value is already on the ad when the mediation
                // layer receives it.
                InmobiAdapterUtils.setCpmAfterAdLoaded(InmobiRewardAd.this, mAdnReqBiddingType, adMetaInfo);
                mCallback.onSuccess(InmobiRewardAd.this);
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi reward onAdDisplayFailed()");

                if (pagmRewardAdCallback != null) {
                    // Display failures carry a fixed adapter error code rather than anything from
                    // the InMobi SDK.
                    pagmRewardAdCallback.onAdShowFailed(InmobiAdapterUtils.getInmobiAdnError(300));
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                // The InMobi request status is converted into the mediation error model; the log
                // happens after the callback has already been notified.
                PAGMErrorModel pagmErrorModel = InmobiAdapterUtils.getInmobiAdnError(inMobiAdRequestStatus);
                mCallback.onFailure(pagmErrorModel);
                PAGMLog.e("inmobi_in_pangle", "load inmobi reward ad fail, reason is:" + pagmErrorModel.getErrorMessage());
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                // A null or empty reward map is treated as a failed reward rather than a zero
                // reward.
                if (map != null && map.size() != 0) {
                    String itemName = "";
                    String rewardAmount = "";
                    // Stops at the first key whose name and value are both non-empty. A null value
                    // keeps the previous rewardAmount, so if no key qualifies the last key's name
                    // can pair with an earlier value. Which key is first depends on the map's
                    // iteration order.
                    for (Object key : map.keySet()) {
                        itemName = key.toString();
                        Object obj = map.get(key);
                        if (obj != null) {
                            rewardAmount = obj.toString();
                        }
                        if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(rewardAmount)) {
                            break;
                        }
                    }
                    int amount;
                    if (!TextUtils.isEmpty(rewardAmount)) {
                        try {
                            // For example, {"coins": "10"} gives a reward of 10 coins, while
                            // {"coins": "ten"} throws here and falls back to 1.
                            amount = Integer.parseInt(rewardAmount);
                        } catch (NumberFormatException e) {
                            amount = 1;
                            PAGMLog.e("inmobi_in_pangle", "NumberFormatException occurred when getting reward, reward amount = 1 by default");
                        }
                    } else {
                        // With no usable amount the reward still fires, with amount 1 and whatever
                        // name was found.
                        amount = 1;
                    }
                    if (pagmRewardAdCallback != null) {
                        PAGMRewardItem item = new PAGMRewardItem(amount, itemName);
                        pagmRewardAdCallback.onUserEarnedReward(item);
                    }
                } else {
                    if (pagmRewardAdCallback != null) {
                        PAGMErrorModel errorModel = InmobiAdapterUtils.getInmobiAdnError(301);
                        pagmRewardAdCallback.onUserEarnedRewardFail(errorModel);
                    }
                }
            }
        };
    }


    /**
     * 广告加载。
     * 程序入口
     * */
    public void loadAd(PAGMRewardAdConfiguration adConfiguration) {
        Context context = adConfiguration.getContext();
        Bundle serverParameters = adConfiguration.getServerParameters();
        // Bundle.getInt returns -1 when "mediation_req_type" is missing or not an int.
        mAdnReqBiddingType = serverParameters.getInt("mediation_req_type", -1);
        //获取插页 ID
        long inmobiSlotId = InmobiAdapterUtils.getPlacementId(serverParameters);

        if (context == null) {
            PAGMErrorModel errorModel = InmobiAdapterUtils.getAdapterError(101);
            mCallback.onFailure(errorModel);
            return;
        }
        // A placement ID of 0 is rejected before any SDK object is created, so the listener and
        // interstitial are never built for it.
        if (inmobiSlotId == 0) {
            PAGMErrorModel errorModel = InmobiAdapterUtils.getAdapterError(104);
            mCallback.onFailure(errorModel);
            return;
        }
        InterstitialAdEventListener inmobiAdEventListener = getRewardAdEventListener();
        //设置隐私信息
        InmobiAdapterUtils.updatePrivacyStatus(adConfiguration.getGdprConsent(), adConfiguration.getDoNotSell(), adConfiguration.getChildDirected());

        mInMobiInterstitial = new InMobiInterstitial(context, inmobiSlotId, inmobiAdEventListener);

        String adm = adConfiguration.getBidResponse();
        // An empty bid response means a normal load; otherwise the response string's bytes, in the
        // platform default charset, are passed to the SDK.
        if (TextUtils.isEmpty(adm)) {
            mInMobiInterstitial.load();
        } else {
            mInMobiInterstitial.load(adm.getBytes());
        }
    }

    /**
     * 加载成功后，调用 showAd 方法来展示广告。
     *
     * */
    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // No null or readiness check is made here; a failed display is reported through
        // onAdDisplayFailed.
        mInMobiInterstitial.show();
    }
}
