// Stand-in for the Cauly SDK (com.fsn.cauly), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.fsn.cauly;

import android.app.Activity;

/** requestInterstitialAd reports received at once; show() reports closed (shown and closed). */
public class CaulyInterstitialAd {
    private CaulyInterstitialAdListener listener;

    public void setAdInfo(CaulyAdInfo info) {}
    public void setInterstialAdListener(CaulyInterstitialAdListener listener) { this.listener = listener; }

    public void requestInterstitialAd(Activity activity) { if (listener != null) listener.onReceiveInterstitialAd(this, false); }

    public void show(Activity activity) { if (listener != null) listener.onClosedInterstitialAd(this); }

    public void cancel() {}
}
