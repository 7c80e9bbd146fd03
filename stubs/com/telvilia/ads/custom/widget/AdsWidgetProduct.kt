// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.custom.widget

/** A view that shows (part of) a product. */
interface AdsWidgetProduct {
    var adsProductWidgetModel: AdsProductWidgetModel?
}
