// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.custom.widget

import com.telvilia.ads.dto.AdsProduct

/** What a product widget shows. */
class AdsProductWidgetModel(val product: AdsProduct?) {
    val discount: String? get() = product?.discount
}
