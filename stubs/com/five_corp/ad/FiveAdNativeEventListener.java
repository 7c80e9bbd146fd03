// Stand-in for the LINE Ads / FIVE SDK (com.five_corp.ad), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.five_corp.ad;

public interface FiveAdNativeEventListener {
    default void onClick(FiveAdNative ad) {}
    default void onImpression(FiveAdNative ad) {}
    default void onViewError(FiveAdNative ad, FiveAdErrorCode errorCode) {}
}
