// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.telvilia.ads.dto.AdsProduct

/** Impressions are not reported anywhere (no tracking server). */
fun AdsProduct.trackImpression() {}

/** A click opens the landing address of the product, if it has one. */
fun AdsProduct.trackClick(context: Context) {
    val url = landingUrl ?: return
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
