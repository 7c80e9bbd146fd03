/*
 * Passes MobileFuse interstitial callbacks on to the ApsAdListener for one ad, logging each. A
 * render fires both onAdOpen and onImpressionFired, not-filled maps to onAdFailedToLoad, and
 * expiry is only logged.
 */
package com.amazon.aps_mobilefuse_adapter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.mobilefuse.sdk.AdError;
import com.mobilefuse.sdk.MobileFuseInterstitialAd;

public class ApsMobileFuseInterstitialListener
        implements MobileFuseInterstitialAd.Listener {

    public final ApsAdListener adListener;
    public final ApsAd ad;
    public static final String TAG = "ApsMobileFuseInterstitialListener";
    public ApsMobileFuseInterstitialListener(ApsAdListener listener, ApsAd ad) {
        adListener = listener;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded() {
        ApsLog.d(TAG,"Ad Loaded Successfully");
        adListener.onAdLoaded(ad);
    }

    @Override
    public void onAdNotFilled() {
        ApsLog.d(TAG, "Ad not filled");
        adListener.onAdFailedToLoad(ad);
    }

    @Override
    public void onAdExpired() {
        ApsLog.d(TAG,"Ad Expired");
    }

    @Override
    public void onAdRendered() {
        ApsLog.d(TAG,"Ad Displayed Successfully");
        // Open is reported before the impression, so listeners see the ad as shown before it is
        // counted.
        adListener.onAdOpen(ad);
        adListener.onImpressionFired(ad);
    }

    @Override
    public void onAdClosed() {
        ApsLog.d(TAG,"Ad Closed");
        adListener.onAdClosed(ad);
    }

    @Override
    public void onAdClicked() {
        ApsLog.d(TAG,"Ad clicked");
        adListener.onAdClicked(ad);
    }

    @Override
    public void onAdError(AdError error) {
        // The AdError becomes an onAdError call that carries only the ad.
        ApsLog.d(TAG,"Ad Error");
        adListener.onAdError(ad);
    }
}
