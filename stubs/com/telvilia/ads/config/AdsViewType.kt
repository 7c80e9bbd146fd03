// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.config

/** The part of an ad that was clicked. */
enum class AdsViewType
