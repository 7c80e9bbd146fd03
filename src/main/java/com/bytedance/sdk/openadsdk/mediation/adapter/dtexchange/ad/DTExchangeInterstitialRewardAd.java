/*
 * Drives a DT Exchange fullscreen spot behind the PAGM interstitial interface; the mediation
 * adapter picks it when sub_ad_type is 17. Loading reads the slot id, builds a spot with a
 * fullscreen video-capable unit controller, and requests an ad, with this object as the request
 * listener that reports success or failure to the load callback. Showing needs a spot that is
 * ready, and it relays click, dismiss and impression events to pagmInterstitialAdCallback. Reward
 * events are not forwarded anywhere here. A failed request destroys the spot and resets the field.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.DTExchangeAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.Map;

public class DTExchangeInterstitialRewardAd extends PAGMInterstitialAd implements InneractiveAdSpot.RequestListener {

    /**
     * Source of the server parameters for loading and of the mute flag for showing.
     */
    private final PAGMInterstitialAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;

    /**
     * Null until loadAd succeeds in building a spot, and null again after a failed request.
     */
    private InneractiveAdSpot mRewardSpot;

    public DTExchangeInterstitialRewardAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    public void loadAd() {
        String adUnitId = null;
        // A null bundle is tolerated: adUnitId remains null and the empty check below rejects it.
        BaseBundle serverParameters = configuration.getServerParameters();
        if (serverParameters != null) {
            adUnitId = serverParameters.getString("adn_slot_id");
        }
        // An empty or absent "adn_slot_id" ends the load with adapter error 102 before any spot
        // exists.
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onFailure(DTExchangeAdapterUtils.getAdapterError(102));
            return;
        }
        // showAd casts the selected unit controller back to InneractiveFullscreenUnitController,
        // so the controller added here must keep that type.
        mRewardSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
        controller.addContentController(contentController);
        mRewardSpot.addUnitController(controller);

        InneractiveAdRequest request = new InneractiveAdRequest(adUnitId);
        // The request listener is set before requesting, so both outcomes are delivered to the two
        // callbacks below.
        mRewardSpot.setRequestListener(this);
        mRewardSpot.requestAd(request);
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> localExtra) {
        // Only a created and ready spot is shown; any other state, including after a failed load,
        // reports a show failure.
        if (mRewardSpot != null && mRewardSpot.isReady()) {
            InneractiveFullscreenUnitController unitController = (InneractiveFullscreenUnitController) mRewardSpot.getSelectedUnitController();
            // A new anonymous listener replaces any earlier one each time showAd runs.
            unitController.setEventsListener(new InneractiveFullscreenAdEventsListener() {
                @Override
                public void onAdClicked(InneractiveAdSpot fyberAdSpot) {
                    if (pagmInterstitialAdCallback != null) {
                        pagmInterstitialAdCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed(InneractiveAdSpot fyberAdSpot) {
                    if (pagmInterstitialAdCallback != null) {
                        pagmInterstitialAdCallback.onAdDismissed();
                    }
                }

                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot fyberAdSpot, InneractiveUnitController.AdDisplayError adError) {

                }

                @Override
                public void onAdImpression(InneractiveAdSpot fyberAdSpot) {
                    // The impression doubles as the show signal, followed by a revenue report that
                    // carries null.
                    if (pagmInterstitialAdCallback != null) {
                        pagmInterstitialAdCallback.onAdShowed();
                        pagmInterstitialAdCallback.onAdReturnRevenue(null);
                    }
                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot fyberAdSpot) {

                }

                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot fyberAdSpot) {

                }
            });
            // Mute status comes from the configuration and is set immediately before the spot is
            // displayed.
            DTExchangeAdapterUtils.setMuteAudioStatus(configuration);
            unitController.show(activity);
        } else {
            if (pagmInterstitialAdCallback != null) {
                // Sends adapter error 103 when a show callback exists; with no callback the failed
                // show is silent.
                pagmInterstitialAdCallback.onAdShowFailed(DTExchangeAdapterUtils.getAdapterError(103));
            }
        }
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot fyberAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        // The failure is reported before the spot is destroyed and its reference cleared.
        callback.onFailure(DTExchangeAdapterUtils.getAdapterError(inneractiveErrorCode));
        if (mRewardSpot != null) {
            mRewardSpot.destroy();
            mRewardSpot = null;
        }
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot fyberAdSpot) {
        // The host receives this object as the loaded ad.
        callback.onSuccess(DTExchangeInterstitialRewardAd.this);
    }
}
