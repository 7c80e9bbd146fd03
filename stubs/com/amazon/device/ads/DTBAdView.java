// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Renders a bid: fetchAd reports loaded, then the impression, at once. */
public class DTBAdView extends FrameLayout {
    private DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(Bundle renderingBundle) {
        if (listener == null) return;
        listener.onAdLoaded(this);
        listener.onImpressionFired(this);
    }

    public void destroy() { listener = null; }
}
