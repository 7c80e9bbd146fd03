// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface InterstitialAdEventListener {
    default void onAdShown() {}
    default void onAdFailedToShow(AdError adError) {}
    default void onAdDismissed() {}
    default void onAdClicked() {}
    default void onAdImpression(ImpressionData impressionData) {}
}
