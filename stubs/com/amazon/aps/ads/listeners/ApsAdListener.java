// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.ads.listeners;

import com.amazon.aps.ads.ApsAd;

public interface ApsAdListener {
    void onAdLoaded(ApsAd ad);
    void onAdFailedToLoad(ApsAd ad);
    void onAdClicked(ApsAd ad);
    void onAdClosed(ApsAd ad);
    void onAdError(ApsAd ad);
    void onAdOpen(ApsAd ad);
    void onImpressionFired(ApsAd ad);
    void onVideoCompleted(ApsAd ad);
}
