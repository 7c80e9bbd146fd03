// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk;

import android.content.Context;

/** load reports loaded at once; show reports shown, then dismissed. */
public class InterstitialAd {
    public interface InterstitialAdListener {
        void onAdLoaded();
        void onAdFailedToLoad(int errorCode);
        void onAdShown();
        void onAdFailedToShow();
        void onAdClicked();
        void onAdDismissed();
    }

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String slotId) {}

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void load() {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            if (listener != null) listener.onAdFailedToShow();
            return;
        }
        loaded = false;
        if (listener == null) return;
        listener.onAdShown();
        listener.onAdDismissed();
    }

    public void destroy() { listener = null; }
}
