/*
 * Shows a Pubnative HyBid 320x50 banner. attach2 initializes HyBid with the app token and the
 * application instance, then creates and sizes the view, centers it and stores it in view. It then
 * loads the zone with a listener that forwards load, failure, impression and click to onLoaded2,
 * onLoadFailed, logImpression and onClicked2; onRelease destroys the view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidAdView
import net.pubnative.lite.sdk.views.PNAdView

/** Pubnative (HyBid) 320x50 banner (app token pubnative_app_token, zone pubnative_banner_zone_id). */
class BannerPubNative(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "pubnative"

    override fun onRelease() {
        (view as? HyBidAdView)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        HyBid.initialize(lookupString("pubnative_app_token"), BaseApplication2.getInstance2())
        val adView = HyBidAdView(activity)
        adView.setAdSize(AdSize.SIZE_320x50)
        addViewToCenter(layout, adView)
        view = adView
        adView.load(lookupString("pubnative_banner_zone_id"), object : PNAdView.Listener {
            override fun onAdLoaded() = onLoaded2()
            // A failure with no throwable or no message is reported as load fail.
            override fun onAdLoadFailed(error: Throwable?) = onLoadFailed(error?.message ?: "load fail")
            override fun onAdImpression() = logImpression()
            override fun onAdClick() = onClicked2()
        })
        return view
    }
}
