// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads

import android.content.Context

/** Constructing it starts the SDK; the companion holds what CoupangAds.init was given. */
class AdsContext(context: Context) {
    init {
        appContext = context.applicationContext ?: context
    }

    companion object {
        internal var appContext: Context? = null
        internal var affiliateId: String = ""
        internal var subId: String = ""

        /** The sub id given to CoupangAds.init (empty before). */
        fun getSubId(): String = subId
    }
}
