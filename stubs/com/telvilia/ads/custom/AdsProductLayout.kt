// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.custom

import android.view.View

/** The app views that show a product. */
class AdsProductLayout private constructor(val titleView: View?) {
    class Builder {
        private var titleView: View? = null

        fun setTitleView(view: View) = apply { titleView = view }
        fun setPriceView(view: View) = this
        fun setMainImageView(view: View) = this
        fun setRocketBadgeView(view: View) = this
        fun setRatingView(view: View) = this
        fun setCallToActionView(view: View) = this
        fun build() = AdsProductLayout(titleView)
    }
}
