/*
 * Connects the mediation framework to the Vungle SDK. It starts the SDK once per process, hands
 * out bidding tokens, and sends each load request to a Vungle ad wrapper chosen by ad format and,
 * for app open, banner and interstitial ads, by the server's "sub_ad_type". One static
 * AtomicBoolean is shared by every instance, so concurrent initialize calls start only one SDK
 * init. Each load method builds a new wrapper around the caller's callback and calls its loadAd,
 * so results arrive through that callback rather than a return value.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleAppOpenInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleInterstitialRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleNativeBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleRewardAd;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.concurrent.atomic.AtomicBoolean;

public class VungleMediationAdapter extends PAGMAdapter {
    /**
     * SDK initialization flag.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    @Override
    public String getAdapterVersion() {
        // The adapter version is the SDK version from getSDKVersionInfo with one more component
        // added, and initialize sends it to Vungle through setIntegrationName.
        return "7.7.4.0";
    }


    @Override
    public void getBiddingToken(PAGMRtbConfiguration rtbConfiguration, final PAGMRtbCallback callback) {
        // getBiddingToken works only on a started SDK. When it has not started, the call fails at
        // once with error 111 and VungleAds is never asked for a token.
        boolean isInitialized = VungleAds.isInitialized();
        if (!isInitialized) {
            // SDK not initialized yet
            callback.onFailure(VungleAdapterUtils.getAdapterError(111));
            return;
        }

        Context context = rtbConfiguration.getContext();
        // The token arrives asynchronously. On error, the SDK's message string is dropped and the
        // caller always receives adapter error 110 instead.
        VungleAds.getBiddingToken(context, new BidTokenCallback() {
            @Override
            public void onBidTokenCollected(@NonNull String token) {
                callback.onSuccess(token);
            }

            @Override
            public void onBidTokenError(@NonNull String error) {
                callback.onFailure(VungleAdapterUtils.getAdapterError(110));
            }
        });
    }

    @Override
    public String getSDKVersionInfo() {
        return "7.7.4";
    }

    @Override
    public void initialize(PAGMInitConfiguration initConfiguration, final PAGMInitializationCompleteCallback adCallback) {

        // The flag is set before validation and cleared when the call rejects its input or the
        // SDK init fails. Later calls report success to their callback.
        if (initialized.compareAndSet(false, true)) {
            // TextUtils.isEmpty below catches both a missing (null) and an empty "app_id".
            String appId = initConfiguration.getServerParameters().getString("app_id");

            Context context = initConfiguration.getContext();

            // The app id is checked before the context, so a call missing both reports 101, not
            // 106.
            if (TextUtils.isEmpty(appId)) {
                // Clearing the flag lets a later initialize call with valid parameters try again
                // instead of taking the success branch.
                initialized.set(false);
                adCallback.onInitializationFailed(VungleAdapterUtils.getAdapterError(101));
                return;
            }

            if (context == null) {
                initialized.set(false);
                adCallback.onInitializationFailed(VungleAdapterUtils.getAdapterError(106));
                return;
            }

            // Privacy and consent values are applied before VungleAds.init, so they are already
            // set when the SDK starts.
            VungleAdapterUtils.updatePrivacyStatus(context, initConfiguration.getDoNotSell(), initConfiguration.getChildDirected(), initConfiguration.getGdprConsent());
            VungleAdapterUtils.setPAConsent(initConfiguration.getPaConsent());

            VungleAds.setIntegrationName("pangle", getAdapterVersion());
            VungleAds.init(context, appId, new InitializationListener() {
                @Override
                public void onError(VungleError error) {
                    // Clearing the flag on failure lets the next initialize call retry. The SDK's
                    // own error is converted with getAdnError rather than replaced by an adapter
                    // code.
                    initialized.set(false);
                    adCallback.onInitializationFailed(VungleAdapterUtils.getAdnError(error));
                }

                @Override
                public void onSuccess() {
                    // The flag is already true from compareAndSet, so only the callback needs to
                    // be told.
                    adCallback.onInitializationSucceeded();
                }
            });
        } else {
            // This branch also runs while the first init is still pending, so the callback can
            // hear of success before VungleAds has finished starting.
            adCallback.onInitializationSucceeded();
        }
    }

    @Override
    public void loadAppOpenAd(PAGMAppOpenAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMAppOpenAd> loadCallback) {
        // Any sub type other than 15 loads the standard app open wrapper.
        int adSubType = adConfiguration.getServerParameters().getInt("sub_ad_type");
        // 15: interstitial app open
        if (adSubType == 15) {
            VungleAppOpenInterstitialAd rewardAd = new VungleAppOpenInterstitialAd(loadCallback);
            rewardAd.loadAd(adConfiguration);
        } else {
            VungleAppOpenAd rewardAd = new VungleAppOpenAd(loadCallback);
            rewardAd.loadAd(adConfiguration);
        }
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMBannerAd> loadCallback) {
        // When "sub_ad_type" is absent the default is 3, which is not 4, so the standard
        // VungleBannerAd is loaded. For example, a configuration with no sub type gets a regular
        // banner.
        int subType = adConfiguration.getServerParameters().getInt("sub_ad_type", 3);
        // 4: native banner
        if (subType == 4) {
            VungleNativeBannerAd vungleNativeBannerAd = new VungleNativeBannerAd(loadCallback);
            vungleNativeBannerAd.loadAd(adConfiguration);
        } else {
            VungleBannerAd vungleBannerAd = new VungleBannerAd(loadCallback);
            vungleBannerAd.loadAd(adConfiguration);
        }
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMInterstitialAd> loadCallback) {
        // When "sub_ad_type" is absent the default is 16, which is not 17, so the plain
        // VungleInterstitialAd path is taken.
        int subType = adConfiguration.getServerParameters().getInt("sub_ad_type", 16);
        // 17: rewarded interstitial
        if (subType == 17) {
            VungleInterstitialRewardAd interstitialAd = new VungleInterstitialRewardAd(loadCallback);
            interstitialAd.loadAd(adConfiguration);
        } else {
            VungleInterstitialAd interstitialAd = new VungleInterstitialAd(loadCallback);
            interstitialAd.loadAd(adConfiguration);
        }
    }

    @Override
    public void loadNativeAd(PAGMNativeAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMNativeAd> loadCallback) {
        // Native and reward loads have no sub type branch and always use a single wrapper class
        // each.
        VungleNativeAd nativeAd = new VungleNativeAd(loadCallback);
        nativeAd.loadAd(adConfiguration);
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMRewardAd> loadCallback) {
        VungleRewardAd rewardAd = new VungleRewardAd(loadCallback);
        rewardAd.loadAd(adConfiguration);
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        // The context is not used. The supported sizes come entirely from VungleAdapterUtils, so
        // every caller gets the same collection.
        return VungleAdapterUtils.getBannerSizeCollection();
    }

}
