/*
 * Connects the DT Exchange SDK to the PAGM mediation layer. initialize checks app id and context,
 * applies privacy settings and the debug log level, starts the SDK, and maps its init status onto
 * the completion callback; if the SDK reports it was already initialized, initialize succeeds at
 * once. The load methods each create a fresh ad object for the request and start its load, and
 * that object reports back through the given callback. loadInterstitialAd chooses between the
 * plain and the reward-style interstitial by the sub_ad_type server parameter.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeInterstitialRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public class DTExchangeMediationAdapter extends PAGMAdapter {

    private static final String TAG = "DTExchange";

    @Override
    public String getSDKVersionInfo() {
        // Reports the version string straight from the SDK.
        return InneractiveAdManager.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "8.4.5.0";
    }

    @Override
    public void initialize(PAGMInitConfiguration configuration, final PAGMInitializationCompleteCallback callback) {

        // An earlier successful start short-circuits initialize, so nothing below runs, including
        // the privacy and GDPR setup.
        if (InneractiveAdManager.wasInitialized()) {
            callback.onInitializationSucceeded();
            return;
        }

        String appId = configuration.getServerParameters().getString("app_id");
        Context context = configuration.getContext();
        // The checks run in order: an empty app_id gives adapter error 101, and a null context
        // gives 104.
        if (TextUtils.isEmpty(appId)) {
            callback.onInitializationFailed(DTExchangeAdapterUtils.getAdapterError(101));
            return;
        }
        if (context == null) {
            callback.onInitializationFailed(DTExchangeAdapterUtils.getAdapterError(104));
            return;
        }
        // Child-directed, do-not-sell and GDPR consent flags are applied before the SDK initialize
        // call.
        DTExchangeAdapterUtils.updatePrivacyConsent(configuration.getChildDirected(), configuration.getDoNotSell(), configuration.getGdprConsent());
        // Verbose SDK logging is turned on only in debug configurations.
        if (configuration.isDebug()) {
            InneractiveAdManager.setLogLevel(Log.VERBOSE);
        }
        InneractiveAdManager.initialize(context, appId, new OnFyberMarketplaceInitializedListener() {

            @Override
            public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
                // Only the SUCCESSFULLY status counts as success; any other status is converted to
                // an adapter error.
                if (OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY == status) {
                    callback.onInitializationSucceeded();
                } else {
                    callback.onInitializationFailed(DTExchangeAdapterUtils.getAdapterError(status));
                }
            }
        });

        // The GDPR string is set right after initialize is started, without waiting for the
        // listener; an empty string is skipped.
        String gdprString = DTExchangeAdapterUtils.getGDPRConsentString(configuration.getServerParameters());
        if (!TextUtils.isEmpty(gdprString)) {
            InneractiveAdManager.setGdprConsentString(gdprString);
        }
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // A fresh banner object is made for each request and reports back through the given
        // callback.
        DTExchangeBannerAd bannerAd = new DTExchangeBannerAd(configuration, callback);
        bannerAd.loadAd();
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {

        // A sub_ad_type of 17 loads the rewarded-video flavour of the interstitial,
        // anything else (default 16) loads a regular interstitial.
        int subAdType = configuration.getServerParameters().getInt("sub_ad_type", 16);
        // For example, a bundle without "sub_ad_type" reads as 16 and takes the plain interstitial
        // branch.
        if (subAdType == 17) {
            DTExchangeInterstitialRewardAd rewardAd = new DTExchangeInterstitialRewardAd(configuration, callback);
            rewardAd.loadAd();
        } else {
            DTExchangeInterstitialAd interstitialAd = new DTExchangeInterstitialAd(configuration, callback);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        // Every reward request creates its own ad object, which loads itself and reports to the
        // given callback.
        DTExchangeRewardAd rewardAd = new DTExchangeRewardAd(configuration, callback);
        rewardAd.loadAd();
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        // The supported banner sizes are taken from the utility class.
        return DTExchangeAdapterUtils.getBannerSizeCollection();
    }
}
