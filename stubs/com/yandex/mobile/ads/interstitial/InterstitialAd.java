// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/** show() reports shown, impression, then dismissed. */
public class InterstitialAd {
    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        if (listener == null) return;
        listener.onAdShown();
        listener.onAdImpression(null);
        listener.onAdDismissed();
    }
}
