// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads

import android.content.Context

object CoupangAds {
    /** Starts the SDK with the partner ids; nothing is sent anywhere. */
    @JvmStatic
    fun init(context: Context, affiliateId: String, subId: String?) {
        AdsContext(context)
        AdsContext.affiliateId = affiliateId
        AdsContext.subId = subId ?: ""
    }
}
