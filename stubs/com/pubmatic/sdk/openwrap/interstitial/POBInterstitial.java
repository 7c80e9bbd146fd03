// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;
import com.pubmatic.sdk.common.POBError;

/** loadAd reports received at once; show() reports opened, impression, then closed. */
public class POBInterstitial {
    public static abstract class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) {}
        public void onAdFailedToLoad(POBInterstitial ad, POBError error) {}
        public void onAdFailedToShow(POBInterstitial ad, POBError error) {}
        public void onAdOpened(POBInterstitial ad) {}
        public void onAdClosed(POBInterstitial ad) {}
        public void onAdClicked(POBInterstitial ad) {}
        public void onAppLeaving(POBInterstitial ad) {}
        public void onAdImpression(POBInterstitial ad) {}
    }

    private POBInterstitialListener listener;
    private boolean ready;

    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {}

    public void setListener(POBInterstitialListener listener) { this.listener = listener; }

    public void loadAd() {
        ready = true;
        if (listener != null) listener.onAdReceived(this);
    }

    public boolean isReady() { return ready; }

    public void show() {
        ready = false;
        if (listener == null) return;
        listener.onAdOpened(this);
        listener.onAdImpression(this);
        listener.onAdClosed(this);
    }

    public void destroy() { listener = null; }
}
