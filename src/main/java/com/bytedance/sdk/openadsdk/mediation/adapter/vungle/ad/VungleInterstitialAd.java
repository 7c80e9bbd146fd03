/*
 * Connects a Vungle interstitial placement to the mediation interstitial ad type. loadAd takes the
 * placement id from the server parameters and checks it before the context, reporting 102 or 106
 * through the load callback when either is missing. When both checks pass, it sets consent, builds
 * an InterstitialAd, registers this object as its listener and starts the load with the bid
 * response. The SDK then calls back into the listener methods. Load results go to the load
 * callback, and display events go to the inherited interstitial callback, when present. Ready
 * checks and showing rely on the ad built by a load.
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
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleInterstitialAd extends PAGMInterstitialAd implements InterstitialAdListener {
    private String placementId;
    /**
     * Built only inside loadAd, so it is null if both checks have not passed.
     */
    private InterstitialAd mInterstitialAd;

    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;

    public VungleInterstitialAd(PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mCallback = callback;
    }


    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return MediaExtra.extra(mInterstitialAd);
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        return mInterstitialAd.canPlayAd() ? PAGMBaseAd.AdIsReadyStatus.AD_IS_READY
                : PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * The id check comes before the context check. For example, an empty id with a valid context
     * fails with 102 and no SDK call is made.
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

        // Consent goes to the SDK on every load, ahead of creating the ad.
        VungleAdapterUtils.setPAConsent(configuration.getPAConsent());

        AdConfig adConfig = new AdConfig();

        mInterstitialAd = new InterstitialAd(context, placementId, adConfig);
        // Registering before load ensures the success or failure of this request is delivered
        // here.
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.load(configuration.getBidResponse());
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // The load callback receives this wrapper, which the mediation layer later shows through
        // showAd.
        mCallback.onSuccess(VungleInterstitialAd.this);
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
        // Interstitial ad started playing.
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdShowed();
            // Revenue is reported with null right after the impression is reported as shown.
            pagmInterstitialAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        if (pagmInterstitialAdCallback != null) {
            // The SDK's end event is passed on as a dismissal.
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
        // Interstitial ad left the application.
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        // Load errors from the SDK are mapped with getAdnError, unlike the local code-based errors
        // in loadAd.
        mCallback.onFailure(VungleAdapterUtils.getAdnError(vungleError));
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        if (pagmInterstitialAdCallback != null) {
            // A play failure is sent to the show callback, not to the load callback.
            pagmInterstitialAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(vungleError));
        }
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        // Plays in the given activity, and extraInfo is not used.
        mInterstitialAd.play(activity);
    }
}
