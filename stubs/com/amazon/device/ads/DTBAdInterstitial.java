// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** fetchAd reports loaded at once; show() reports open, impression, then closed. */
public class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) { this.listener = listener; }

    public void fetchAd(Bundle bundle) { listener.onAdLoaded(null); }

    public void show() {
        View none = null;
        listener.onAdOpen(none);
        listener.onImpressionFired(none);
        listener.onAdClosed(none);
    }
}
