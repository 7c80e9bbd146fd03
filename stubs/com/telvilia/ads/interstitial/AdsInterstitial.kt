// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.interstitial

import android.content.Context
import com.telvilia.ads.AdsException
import com.telvilia.ads.viewmodels.AdsViewModel

/** Shows the ad of its view model: reports shown, then dismissed. */
class AdsInterstitial {
    private var listener: AdsInterstitialListener? = null
    private var viewModel: AdsViewModel? = null

    fun setListener(listener: AdsInterstitialListener?) {
        this.listener = listener
    }

    fun bindViewModel(viewModel: AdsViewModel) {
        this.viewModel = viewModel
    }

    fun isLoaded(): Boolean = viewModel?.dataResult?.value?.isSuccess == true

    fun showAds(context: Context) {
        if (!isLoaded()) {
            listener?.onAdFailedToShow(AdsException("no ad loaded"))
            return
        }
        listener?.onAdShowed()
        listener?.onAdDismissed()
    }

    fun dismiss() {}
}
