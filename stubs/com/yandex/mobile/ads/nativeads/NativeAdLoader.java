// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequest;

public class NativeAdLoader {
    public NativeAdLoader(Context context) {}

    /** The load succeeds at once with a placeholder ad. */
    public void loadAd(AdRequest request, NativeAdLoadListener listener) { listener.onAdLoaded(new NativeAd()); }

    public void cancelLoading() {}
}
