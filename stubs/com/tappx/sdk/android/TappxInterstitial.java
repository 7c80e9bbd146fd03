// Stand-in for the Tappx SDK (com.tappx.sdk.android), not served by any registry: no network, loads succeed at once.
package com.tappx.sdk.android;

import android.content.Context;

/** loadAd reports loaded at once; show() reports shown, then dismissed. */
public class TappxInterstitial {
    private TappxInterstitialListener listener;
    private boolean ready;

    public TappxInterstitial(Context context, String appKey) {}

    public void setAutoShowWhenReady(boolean autoShow) {}
    public void setListener(TappxInterstitialListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        ready = true;
        if (listener != null) listener.onInterstitialLoaded(this);
    }

    public boolean isReady() { return ready; }

    public void show() {
        ready = false;
        if (listener == null) return;
        listener.onInterstitialShown(this);
        listener.onInterstitialDismissed(this);
    }
}
