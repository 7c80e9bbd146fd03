// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.common;

/** Events of a full-screen ad: showing reports shown, then dismissed. */
public interface FullScreenContentEventCallback {
    default void onAdShowedFullScreenContent() {}
    default void onAdDismissedFullScreenContent() {}
    default void onAdImpression() {}
    default void onAdClicked() {}
    default void onAdPaid(AdValue adValue) {}
}
