// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.viewmodels

import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode

class AdsRequest(
    val widgetId: String,
    val creativeSize: AdsCreativeSize,
    val mode: AdsMode,
    val placement: String?,
    val page: String?,
    val subId: String?,
)
