// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk;

import android.content.Context;

/** Loading reports loaded at once; showAd reports rendered, then closed (the placeholder earns no reward). */
public class MobileFuseRewardedAd {
    public interface Listener {
        default void onAdLoaded() {}
        default void onAdNotFilled() {}
        default void onAdRendered() {}
        default void onAdClicked() {}
        default void onAdExpired() {}
        default void onAdError(AdError error) {}
        default void onAdClosed() {}
        default void onUserEarnedReward() {}
    }

    private Listener listener;
    private boolean loaded;

    public MobileFuseRewardedAd(Context context, String placementId) {}

    public void setListener(Listener listener) { this.listener = listener; }

    public void loadAdFromBiddingToken(String biddingToken) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() { return loaded; }

    public void showAd() {
        loaded = false;
        if (listener == null) return;
        listener.onAdRendered();
        listener.onAdClosed();
    }
}
