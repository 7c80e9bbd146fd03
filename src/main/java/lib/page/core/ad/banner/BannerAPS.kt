/*
 * Amazon APS 320x50 banner. attach2 asks for a bid on the slot, and on success builds a DTBAdView,
 * centres it in the container and renders the bid's bundle. The listener routes load, failure,
 * click and impression events to the AbstractBanner hooks.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdView
import lib.page.core.connection.AdData

/** Amazon APS 320x50 banner: a bid for the slot, then a DTBAdView renders it. */
class BannerAPS(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "aps"

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val request = DTBAdRequest()
        // The slot id is read through lookupString under the key aps_banner_slot_id.
        request.setSizes(DTBAdSize(320, 50, lookupString("aps_banner_slot_id")))
        request.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                // A failed bid is reported as "code:<code> <message>"; no view is created.
                onLoadFailed("code:${adError.code} ${adError.message}")
            }

            override fun onSuccess(response: DTBAdResponse) {
                val adView = DTBAdView(activity, object : DTBAdBannerListener {
                    override fun onAdLoaded(view: View) = onLoaded2()
                    override fun onAdFailed(view: View) = onLoadFailed("ad_failed")
                    override fun onAdClicked(view: View) = onClicked2()
                    override fun onAdLeftApplication(view: View) {}
                    override fun onAdOpen(view: View) {}
                    override fun onAdClosed(view: View) {}
                    override fun onImpressionFired(view: View) = logImpression()
                })
                // The view is added before fetchAd, so the ad renders in place and onAdLoaded
                // reaches onLoaded2.
                addViewToCenter(container, adView)
                view = adView
                adView.fetchAd(response.renderingBundle)
            }
        })
        // The bid is answered later through the callback, so this returns view as it stands before
        // onSuccess assigns the new DTBAdView.
        return view
    }
}
