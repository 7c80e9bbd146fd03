// Stand-in for the LINE Ads / FIVE SDK (com.five_corp.ad), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.five_corp.ad;

public interface FiveAdViewEventListener {
    default void onFiveAdImpression(FiveAdInterface ad) {}
    default void onFiveAdClick(FiveAdInterface ad) {}
    default void onFiveAdClose(FiveAdInterface ad) {}
    default void onFiveAdViewError(FiveAdInterface ad, FiveAdErrorCode errorCode) {}
}
