// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequest;

public class InterstitialAdLoader {
    public InterstitialAdLoader(Context context) {}

    /** The load succeeds at once. */
    public void loadAd(AdRequest request, InterstitialAdLoadListener listener) { listener.onAdLoaded(new InterstitialAd()); }

    public void cancelLoading() {}
}
