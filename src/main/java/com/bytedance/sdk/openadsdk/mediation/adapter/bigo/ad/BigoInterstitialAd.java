/*
 * Wraps a Bigo SDK interstitial ad as a mediation interstitial ad. loadAd reads the slot id and an
 * optional bid response from the configuration, builds a request, and starts a loader that reports
 * back to this object as its load listener. When the SDK answers, onAdLoaded keeps the ad, hooks
 * its interaction events and reports success; onError or a missing slot id reports failure through
 * the same load callback. After loading, isReadyStatus checks expiry and showAd hands display to
 * the SDK. The SDK's display events are then forwarded to the show callback inherited from the
 * parent class.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialAd extends PAGMInterstitialAd implements AdLoadListener<InterstitialAd> {
    /**
     * Set only in onAdLoaded, so it stays null until the SDK delivers an ad.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Receives the load outcome: failure for an empty slot id or an SDK error, and success once
     * the ad arrives.
     */
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;

    public BigoInterstitialAd(PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mCallback = callback;
    }

    /**
     * Maps Bigo interaction events onto the inherited show callback. Each forward is skipped while
     * that callback is null, and onAdOpened forwards nothing.
     */
    private void registerListener(final InterstitialAd mInterstitialAd) {
        mInterstitialAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdError(AdError error) {
                if (pagmInterstitialAdCallback != null) {
                    PAGMErrorModel errorModel = new PAGMErrorModel(error.getCode(), error.getMessage());
                    pagmInterstitialAdCallback.onAdShowFailed(errorModel);
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdClicked();
                }
            }

            // An impression reports both that the ad showed and a revenue event, with no revenue
            // data attached to the latter.
            @Override
            public void onAdImpression() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowed();
                    pagmInterstitialAdCallback.onAdReturnRevenue(null);
                }
            }
        });
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // A loaded ad stays ready until the SDK marks it expired. With no ad loaded, the method
        // still answers ready.
        if (mInterstitialAd != null) {
            return !mInterstitialAd.isExpired() ? AdIsReadyStatus.AD_IS_READY : AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return AdIsReadyStatus.AD_IS_READY;
    }

    public void loadAd(PAGMInterstitialAdConfiguration configuration) {
        BaseBundle serverParameters = configuration.getServerParameters();
        String mSlotId = serverParameters.getString("adn_slot_id");
        // TextUtils.isEmpty covers both a missing key (null) and an empty string, so the load
        // fails before the SDK is contacted.
        if (TextUtils.isEmpty(mSlotId)) {
            PAGMErrorModel pagmErrorModel = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(pagmErrorModel);
            return;
        }

        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder().withSlotId(mSlotId);

        // With a bid response, the request carries that bid; without one, it asks for the slot by
        // id alone.
        if (!TextUtils.isEmpty(configuration.getBidResponse())) {
            // bidding
            builder = builder.withBid(configuration.getBidResponse());
        }

        // This object is the load listener, so the outcome arrives in onAdLoaded or onError. The
        // ext value adds mediation info built by the shared utils.
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo())
                .build();
        interstitialAdLoader.loadAd(builder.build());
    }

    @Override
    public void onError(AdError error) {
        mCallback.onFailure(new PAGMErrorModel(error.getCode(), error.getMessage()));
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        mInterstitialAd.show();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored and its listener attached before success is reported, so isReadyStatus
        // and showAd can use it as soon as the caller is told.
        mInterstitialAd = interstitialAd;
        registerListener(mInterstitialAd);
        mCallback.onSuccess(BigoInterstitialAd.this);
    }
}
