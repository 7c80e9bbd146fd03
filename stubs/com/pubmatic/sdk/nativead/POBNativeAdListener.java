// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.nativead;

import com.pubmatic.sdk.common.POBError;

public interface POBNativeAdListener {
    default void onNativeAdRendered(POBNativeAd nativeAd) {}
    default void onNativeAdRenderingFailed(POBNativeAd nativeAd, POBError error) {}
    default void onNativeAdImpression(POBNativeAd nativeAd) {}
    default void onNativeAdClicked(POBNativeAd nativeAd) {}
    default void onNativeAdClicked(POBNativeAd nativeAd, String assetId) {}
    default void onNativeAdLeavingApplication(POBNativeAd nativeAd) {}
    default void onNativeAdOpened(POBNativeAd nativeAd) {}
    default void onNativeAdClosed(POBNativeAd nativeAd) {}
}
