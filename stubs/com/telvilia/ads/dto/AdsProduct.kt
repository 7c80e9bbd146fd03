// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.dto

/** One advertised product: main image, delivery badge ("ROCKET", "FRESH", "FREE", …), discount text and landing address. */
class AdsProduct(
    val imageMainPath: String?,
    val rocketBadge: String?,
    val discount: String?,
    val landingUrl: String?,
)
