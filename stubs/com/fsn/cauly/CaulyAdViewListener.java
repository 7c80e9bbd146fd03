// Stand-in for the Cauly SDK (com.fsn.cauly), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.fsn.cauly;

public interface CaulyAdViewListener {
    void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);
    void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg);
    void onShowLandingScreen(CaulyAdView adView);
    void onCloseLandingScreen(CaulyAdView adView);
    default void onClickAd(CaulyAdView adView) {}
}
