/*
 * Wraps one Vungle interstitial placement so the mediation layer can treat it as an app-open ad.
 * loadAd reads the placement id from the server parameters, checks it and the context, applies the
 * consent flag, and starts a load on a new InterstitialAd that has this object as its listener.
 * The SDK answers through the listener methods. Load results go to the callback given at
 * construction, and display events go to the inherited app-open callback when it is set.
 * isReadyStatus, getMediaExtraInfo and showAd use the ad object that loadAd creates, so they
 * belong after a load has begun.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleAppOpenAd extends PAGMAppOpenAd implements InterstitialAdListener {
    /**
     * Set only from the server parameters. If it is still empty when checked, the load ends with
     * adapter error 102 before any SDK object is made.
     */
    private String placementId;
    private InterstitialAd mInterstitialAd;

    private final PAGMAdLoadCallback<PAGMAppOpenAd> mCallback;

    public VungleAppOpenAd(PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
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
     * The checks run in order, so a request with both an empty id and a null context reports only
     * 102.
     */
    public void loadAd(PAGMAppOpenAdConfiguration configuration) {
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

        // Runs on every call of loadAd, always before the SDK load starts.
        VungleAdapterUtils.setPAConsent(configuration.getPAConsent());

        AdConfig adConfig = new AdConfig();

        mInterstitialAd = new InterstitialAd(context, placementId, adConfig);
        // The listener is attached before load, so onAdLoaded or onAdFailedToLoad from this
        // request reaches this object.
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.load(configuration.getBidResponse());
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Passes this wrapper, not the SDK ad, so later ready and show calls go through this
        // class.
        mCallback.onSuccess(VungleAppOpenAd.this);
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
        // Interstitial ad started playing.
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdShowed();
            // Revenue is reported with a null value, straight after the show event.
            pagmAppOpenAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdDismissed();
        }

    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
        // Interstitial ad left the application.
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        // SDK load errors are converted by getAdnError, while the local checks above use
        // getAdapterError codes.
        mCallback.onFailure(VungleAdapterUtils.getAdnError(vungleError));
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        if (pagmAppOpenAdCallback != null) {
            pagmAppOpenAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(vungleError));
        }
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        // The extra info map is not used; only the activity reaches the SDK.
        mInterstitialAd.play(activity);
    }
}
