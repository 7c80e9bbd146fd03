/*
 * Loads and shows a DT Exchange fullscreen ad for the PAGM interstitial interface. loadAd reads
 * the slot id, creates an ad spot with a fullscreen unit controller, registers this object as the
 * request listener, and requests an ad; the outcome arrives in onInneractiveSuccessfulAdRequest or
 * onInneractiveFailedAdRequest and goes to the load callback. showAd works only on a ready spot:
 * it attaches an events listener that forwards click, dismiss and impression to the inherited
 * pagmInterstitialAdCallback, applies the mute setting, and shows. A failed request destroys and
 * clears the spot.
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

public class DTExchangeInterstitialAd extends PAGMInterstitialAd implements InneractiveAdSpot.RequestListener {

    /**
     * Holds the server parameters for loadAd and the mute setting used by showAd.
     */
    private final PAGMInterstitialAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;

    /**
     * Created in loadAd and set to null again when a request fails; showAd treats null as not
     * loaded.
     */
    private InneractiveAdSpot mInterstitialAdSpot;

    public DTExchangeInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    public void loadAd() {
        // Stays null when the server bundle is null, so that case falls into the same empty-id
        // failure below.
        String adUnitId = null;

        BaseBundle serverParameters = configuration.getServerParameters();

        if (serverParameters != null) {
            adUnitId = serverParameters.getString("adn_slot_id");
        }

        // A missing or empty slot id reports adapter error 102, and no spot is created.
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onFailure(DTExchangeAdapterUtils.getAdapterError(102));
            return;
        }

        // The spot gets a fullscreen unit controller holding a video content controller; showAd
        // later casts the selected unit controller to InneractiveFullscreenUnitController, which
        // relies on this setup.
        mInterstitialAdSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
        controller.addContentController(contentController);
        mInterstitialAdSpot.addUnitController(controller);

        InneractiveAdRequest request = new InneractiveAdRequest(adUnitId);
        // The listener is registered before requestAd so that the request result reaches this
        // object.
        mInterstitialAdSpot.setRequestListener(this);
        mInterstitialAdSpot.requestAd(request);
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> localExtra) {
        // A spot that was never created, was cleared after a failure, or is not ready yet goes to
        // the failure branch.
        if (mInterstitialAdSpot != null && mInterstitialAdSpot.isReady()) {
            InneractiveFullscreenUnitController unitController = (InneractiveFullscreenUnitController) mInterstitialAdSpot.getSelectedUnitController();
            // The events listener is attached at show time, so each call to showAd installs a
            // fresh listener on the controller.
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
                    // The impression is what counts as the show event; revenue is reported right
                    // after it with null.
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
            // The mute status from the configuration is applied just before show, so it takes
            // effect for this display.
            DTExchangeAdapterUtils.setMuteAudioStatus(configuration);
            unitController.show(activity);
        } else {
            if (pagmInterstitialAdCallback != null) {
                // Adapter error 103 signals that there was nothing showable, and it is sent only
                // if a show callback is set.
                pagmInterstitialAdCallback.onAdShowFailed(DTExchangeAdapterUtils.getAdapterError(103));
            }
        }
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot fyberAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        // The host is told about the failure first; the spot is then destroyed and nulled, so a
        // later showAd fails cleanly.
        callback.onFailure(DTExchangeAdapterUtils.getAdapterError(inneractiveErrorCode));
        if (mInterstitialAdSpot != null) {
            mInterstitialAdSpot.destroy();
            mInterstitialAdSpot = null;
        }
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot fyberAdSpot) {
        // Hands this object to the host as the loaded interstitial.
        callback.onSuccess(DTExchangeInterstitialAd.this);
    }
}
