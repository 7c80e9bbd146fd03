// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.interstitial

import com.telvilia.ads.AdsException
import com.telvilia.ads.config.AdsViewType

interface AdsInterstitialListener {
    fun onAdShowed()
    fun onAdDismissed()
    fun onAdFailedToShow(e: AdsException)
    fun onClick(viewType: AdsViewType): Boolean
}
