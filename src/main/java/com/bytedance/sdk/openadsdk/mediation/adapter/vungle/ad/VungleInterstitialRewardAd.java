/*
 * Offers a Vungle rewarded placement through the mediation interstitial ad type. loadAd reads the
 * placement id from the server parameters, fails with adapter error 102 for an empty id or 106 for
 * a null context, sets consent, and starts loading a RewardedAd that has this object as its
 * interstitial-style listener. Load success and failure go to the callback given at construction.
 * Impression, end, click and play-failure events go to the inherited interstitial callback if it
 * is set. The ready check, media info and show all act on the RewardedAd that loadAd creates.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleInterstitialRewardAd extends PAGMInterstitialAd implements InterstitialAdListener {
    private String placementId;
    /**
     * A rewarded SDK ad, driven through the interstitial listener interface. It is null until
     * loadAd passes its checks.
     */
    private RewardedAd mRewardedAd;

    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;

    public VungleInterstitialRewardAd(PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mCallback = callback;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return MediaExtra.extra(mRewardedAd);
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        return mRewardedAd.canPlayAd() ? PAGMBaseAd.AdIsReadyStatus.AD_IS_READY
                : PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Returns early through the load callback on a missing id (102) or a null context (106). No
     * RewardedAd is created in those cases.
     */
    public void loadAd(PAGMInterstitialAdConfiguration configuration) {
        Context context = configuration.getContext();
        BaseBundle serverParameters = configuration.getServerParameters();
        if (serverParameters != null) {
            placementId = serverParameters.getString("adn_slot_id");
        }

        // Validate that Vungle has all the information required in order to request an ad.
        if (TextUtils.isEmpty(placementId)) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(102));
            return;
        }

        if (context == null) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(106));
            return;
        }

        // Consent is applied on every load, before the SDK ad is created.
        VungleAdapterUtils.setPAConsent(configuration.getPAConsent());

        AdConfig adConfig = new AdConfig();

        mRewardedAd = new RewardedAd(context, placementId, adConfig);
        // The listener is set before load, so the outcome of this request is delivered to this
        // object.
        mRewardedAd.setAdListener(this);
        mRewardedAd.load(configuration.getBidResponse());
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Hands this wrapper to the load callback, so the caller shows the rewarded ad as an
        // interstitial through showAd.
        mCallback.onSuccess(VungleInterstitialRewardAd.this);
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
        // The rewarded ad displayed and the user started watching the ad.
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdShowed();
            // The show event is followed by a revenue report with a null value.
            pagmInterstitialAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        if (pagmInterstitialAdCallback != null) {
            // The end of the rewarded playback is reported as a dismissal of the interstitial.
            pagmInterstitialAdCallback.onAdDismissed();
        }

    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
        // The ad left the application.
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        // SDK load errors are converted with getAdnError before being passed to the load callback.
        mCallback.onFailure(VungleAdapterUtils.getAdnError(vungleError));
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(vungleError));
        }
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        // extraInfo is ignored, and the SDK receives only the activity.
        mRewardedAd.play(activity);
    }
}
