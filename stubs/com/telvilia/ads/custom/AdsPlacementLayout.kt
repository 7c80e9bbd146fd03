// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.custom

import android.view.View

/** The app views of an ad placement: logo, ad-info button and the product layout. */
class AdsPlacementLayout private constructor(val productLayout: AdsProductLayout?) {
    class Builder {
        private var productLayout: AdsProductLayout? = null

        fun setLogoView(view: View) = this
        fun setAdsInfoView(view: View) = this
        fun setProductLayout(layout: AdsProductLayout) = apply { productLayout = layout }
        fun build() = AdsPlacementLayout(productLayout)
    }
}
