// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {
    void onAdLoaded(View view);
    void onAdFailed(View view);
    void onAdClicked(View view);
    void onAdLeftApplication(View view);
    void onAdOpen(View view);
    void onAdClosed(View view);
    void onImpressionFired(View view);
}
