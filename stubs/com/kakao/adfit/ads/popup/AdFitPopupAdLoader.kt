// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.popup

import android.content.Context

/** loadAd reports a popup ad loaded at once; never busy, never blocked. */
class AdFitPopupAdLoader private constructor(val adUnitId: String) {
    interface OnAdLoadListener {
        fun onAdLoaded(popupAd: AdFitPopupAd)
        fun onAdLoadError(errorCode: Int)
    }

    val isLoading: Boolean get() = false
    val isBlockedByRequestPolicy: Boolean get() = false

    fun loadAd(request: AdFitPopupAdRequest, listener: OnAdLoadListener) {
        listener.onAdLoaded(object : AdFitPopupAd() {})
    }

    companion object {
        @JvmStatic
        fun create(context: Context, adUnitId: String): AdFitPopupAdLoader = AdFitPopupAdLoader(adUnitId)
    }
}
