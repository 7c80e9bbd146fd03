/*
 * Passes MobileFuse banner callbacks on to the ApsAdListener for the ad it was built with, logging
 * each one. A load becomes onAdLoaded, not-filled becomes onAdFailedToLoad, a collapse becomes
 * onAdClosed, a render becomes onImpressionFired, and errors go to onAdError; expansion and expiry
 * are only logged.
 */
package com.amazon.aps_mobilefuse_adapter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.mobilefuse.sdk.AdError;
import com.mobilefuse.sdk.MobileFuseBannerAd;

public class ApsMobileFuseBannerListener implements MobileFuseBannerAd.Listener {

        public final ApsAdListener adListener;
        public final ApsAd ad;
        public static final String TAG = "ApsMobileFuseBannerListener";
        /**
         * Both fields are final and fixed at construction, so every forwarded callback passes this
         * same ad back.
         */
        public ApsMobileFuseBannerListener(ApsAdListener listener, ApsAd ad) {
            adListener = listener;
            this.ad = ad;
        }

        @Override
        public void onAdLoaded() {
            ApsLog.d(TAG, "AdView Loaded");
            adListener.onAdLoaded(ad);
        }

        @Override
        public void onAdNotFilled() {
            ApsLog.d(TAG, "AdView not filled");
            adListener.onAdFailedToLoad(ad);
        }

        @Override
        public void onAdExpanded() {
            ApsLog.d(TAG,"AdView expanded");
        }

        @Override
        public void onAdCollapsed() {
            ApsLog.d(TAG,"AdView collapsed");
            adListener.onAdClosed(ad);
        }

        @Override
        public void onAdClicked() {
            ApsLog.d(TAG,"AdView clicked");
            adListener.onAdClicked(ad);

        }

        @Override
        public void onAdError(AdError adError) {
            // The AdError details are not passed on; the APS listener only learns which ad failed.
            ApsLog.d(TAG,"AdView Error");
            adListener.onAdError(ad);
        }

        @Override
        public void onAdExpired() {
            ApsLog.d(TAG,"AdView Expired");
        }

        @Override
        public void onAdRendered() {
            // Rendering is the point at which a banner impression is counted.
            ApsLog.d(TAG, "Impression fired");
            adListener.onImpressionFired(ad);
        }
}
