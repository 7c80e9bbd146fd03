// Stand-in for the Tappx SDK (com.tappx.sdk.android), not served by any registry: no network, loads succeed at once.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    default void onInterstitialLoaded(TappxInterstitial tappx) {}
    default void onInterstitialLoadFailed(TappxInterstitial tappx, TappxAdError error) {}
    default void onInterstitialShown(TappxInterstitial tappx) {}
    default void onInterstitialDismissed(TappxInterstitial tappx) {}
    default void onInterstitialClicked(TappxInterstitial tappx) {}
}
