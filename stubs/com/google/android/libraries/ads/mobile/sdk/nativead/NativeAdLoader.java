// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.nativead;

public class NativeAdLoader {
    /** The load succeeds at once with a placeholder ad. */
    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        callback.onNativeAdLoaded(new NativeAd());
    }
}
