// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.na;

import android.content.Context;

/** loadAd hands a binder to the listener at once. */
public class AdFitNativeAdLoader {
    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);
        void onAdLoadError(int errorCode);
    }

    private AdFitNativeAdLoader() {}

    public static AdFitNativeAdLoader create(Context context, String adUnitId) { return new AdFitNativeAdLoader(); }

    public boolean loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        listener.onAdLoaded(new AdFitNativeAdBinder());
        return true;
    }
}
