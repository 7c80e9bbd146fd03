/*
 * Connects the mediation layer to the Bigo ads SDK. It starts the SDK once per process, hands out
 * bidding tokens, and picks a Bigo ad wrapper for each load request from the "sub_ad_type" server
 * parameter. initialize caches the bidder token when the SDK reports it is ready, and
 * getBiddingToken returns that cached token or asks the SDK itself. The static initialized flag is
 * shared by every adapter instance in the process, while isInitFail and mBidderToken belong to one
 * instance. Each load method builds a new wrapper and passes it the caller's callback, which then
 * receives the load result.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoAppOpenInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoInterstitialRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoNativeBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad.BigoRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoMediationAdapter extends PAGMAdapter {

    /**
     * Set when initialize rejects its input and cleared when a later call accepts it. While it is
     * set, getBiddingToken fails with error 106 without asking the SDK.
     */
    private volatile boolean isInitFail = false;//init whether failed

    /**
     * Shared by all instances and claimed with compareAndSet, so only one initialize call runs the
     * SDK setup. It is reset to false when the input is rejected, which lets a later call try
     * again.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Cached bidder token, filled when the SDK finishes initializing or on the first
     * getBiddingToken call. While it is non-empty, the SDK is not asked again.
     */
    private String mBidderToken;

    @Override
    public String getAdapterVersion() {
        return "5.9.0.0";
    }

    @Override
    public void getBiddingToken(PAGMRtbConfiguration configuration, PAGMRtbCallback callback) {
        // This check runs before the cache check, so a failed initialize blocks even a token that
        // was already cached.
        if (isInitFail) {
            callback.onFailure(BigoAdapterUtils.getAdapterError(106));
            return;
        }
        if (!TextUtils.isEmpty(mBidderToken)) {
            callback.onSuccess(mBidderToken);
            return;
        }

        // The result is stored even when it is empty, so the next call finds no usable cache and
        // asks the SDK again.
        mBidderToken = BigoAdSdk.getBidderToken();
        if (TextUtils.isEmpty(mBidderToken)) {
            callback.onFailure(BigoAdapterUtils.getAdapterError(107));
        } else {
            callback.onSuccess(mBidderToken);
        }
    }

    @Override
    public String getSDKVersionInfo() {
        return BigoAdSdk.getSDKVersion();
    }

    @Override
    public void initialize(PAGMInitConfiguration configuration, final PAGMInitializationCompleteCallback callback) {
        // Only the first accepted call in the process gets past here. Later calls report success
        // to their callback.
        if (initialized.compareAndSet(false, true)) {
            String appId = configuration.getServerParameters().getString("app_id");
            Context context = configuration.getContext();
            // An empty app id releases the once-only flag so a corrected configuration can still
            // initialize later.
            if (TextUtils.isEmpty(appId)) {
                initialized.set(false);
                isInitFail = true;
                callback.onInitializationFailed(BigoAdapterUtils.getAdapterError(101));
                return;
            }
            // A null context reports the same error 101 as an empty app id, so the callback cannot
            // tell the two cases apart.
            if (context == null) {
                initialized.set(false);
                isInitFail = true;
                callback.onInitializationFailed(BigoAdapterUtils.getAdapterError(101));
                return;
            }
            isInitFail = false;
            // Privacy settings for do-not-sell and GDPR consent are applied before the SDK
            // initialize call.
            BigoAdapterUtils.updatePrivacyStatus(context, configuration.getDoNotSell(), configuration.getGdprConsent());
            // Debug mode is turned off. Success is reported to the callback only when the SDK's
            // InitListener fires.
            BigoAdSdk.initialize(context, new AdConfig.Builder()
                    .setAppId(appId)
                    .setDebug(false)
                    .build(), new BigoAdSdk.InitListener() {
                @Override
                public void onInitialized() {
                    // The token is fetched as soon as the SDK is ready, so later getBiddingToken
                    // calls are answered from the cache.
                    mBidderToken = BigoAdSdk.getBidderToken();
                    callback.onInitializationSucceeded();
                }
            });

        } else {
            // This branch also runs while the first call is still waiting for the SDK, so a second
            // caller can be told it succeeded before onInitialized has fired.
            isInitFail = false;
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public void loadAppOpenAd(PAGMAppOpenAdConfiguration configuration, PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        int adType = configuration.getServerParameters().getInt("sub_ad_type");
        // The value 15 selects the interstitial-backed app-open wrapper, and every other value
        // selects the splash wrapper.
        if (adType == 15){
            new BigoAppOpenInterstitialAd(callback).loadAd(configuration);
        }else {
            new BigoAppOpenAd(callback).loadAd(configuration);
        }
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // load banner
        int adType = configuration.getServerParameters().getInt("sub_ad_type", 3);
        // A missing key reads as 3, which leads to BigoBannerAd. Only the value 4 selects the
        // native-banner wrapper.
        if (adType == 4) {
            new BigoNativeBannerAd(callback).loadAd(configuration);
        } else {
            new BigoBannerAd(callback).loadAd(configuration);
        }
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        // load interstitial
        int adType = configuration.getServerParameters().getInt("sub_ad_type", 16);
        // A missing key reads as 16, which leads to BigoInterstitialAd. Only the value 17 selects
        // the rewarded-interstitial wrapper.
        if (adType == 17) {
            new BigoInterstitialRewardAd(callback).loadAd(configuration);
        } else {
            new BigoInterstitialAd(callback).loadAd(configuration);
        }
    }

    @Override
    public void loadNativeAd(PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        // load native
        new BigoNativeAd(callback).loadAd(configuration);
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        // reward video
        new BigoRewardAd(callback).loadAd(configuration);
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        // BigoBannerAd maps the requested size against this same collection, so what is declared
        // here must match the sizes that mapping accepts.
        return BigoAdapterUtils.getBannerSizeCollection();
    }
}
