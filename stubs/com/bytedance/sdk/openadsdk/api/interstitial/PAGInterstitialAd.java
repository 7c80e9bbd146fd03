// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

/** show reports shown, then dismissed. */
public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener interactionListener;

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        listener.onAdLoaded(new PAGInterstitialAd());
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { interactionListener = listener; }

    public void show(Activity activity) {
        if (interactionListener == null) return;
        interactionListener.onAdShowed();
        interactionListener.onAdDismissed();
    }
}
