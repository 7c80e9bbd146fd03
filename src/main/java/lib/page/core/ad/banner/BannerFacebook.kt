/*
 * Shows a Meta Audience Network 50dp banner. The AdView is created with the placement id, centered
 * and stored in view, then loaded with a config that carries the listener. Load, error, click and
 * impression callbacks go to onLoaded2, onLoadFailed, onClicked2 and logImpression, and onRelease
 * destroys the AdView.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import lib.page.core.connection.AdData

/** Meta Audience Network 50dp banner (placement facebook_banner_placement_id). */
class BannerFacebook(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "facebook"

    override fun onRelease() {
        (view as? AdView)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val adView = AdView(activity, lookupString("facebook_banner_placement_id"), AdSize.BANNER_HEIGHT_50)
        addViewToCenter(layout, adView)
        view = adView
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onAdLoaded(ad: Ad?) = onLoaded2()
            // With a null error, the reason reads null:null.
            override fun onError(ad: Ad?, adError: AdError?) = onLoadFailed("${adError?.errorCode}:${adError?.errorMessage}")
            override fun onAdClicked(ad: Ad?) = onClicked2()
            override fun onLoggingImpression(ad: Ad?) = logImpression()
        }).build())
        return view
    }
}
