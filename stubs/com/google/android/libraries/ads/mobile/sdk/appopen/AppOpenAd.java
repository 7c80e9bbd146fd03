// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd;

public class AppOpenAd extends FullScreenAd<AppOpenAdEventCallback> {
    /** The load succeeds at once. */
    public static void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        callback.onAdLoaded(new AppOpenAd());
    }
}
