/*
 * Shows an Amazon APS 300x250 rectangle in two asynchronous steps: createView sends a DTBAdRequest
 * for the slot read from aps_rect_slot_id, and on a successful bid builds a DTBAdView, centers it
 * in the layout and feeds it the response's rendering bundle. attach must run first, because it
 * sets loaded from idHandler and supplies the activity the view is built with. Without an id for
 * the unit, createView reports a failure and makes no request. Banner events map to onLoad, onFail
 * and onClick, and release destroys the view kept in dtbAdView.
 */
package lib.page.core.ad.rectangle.modules

import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdView
import lib.page.core.BaseActivity2
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData

/** Amazon APS 300x250 rectangle (slot aps_rect_slot_id): a bid, then a DTBAdView renders it. */
class RectAPS(unit: String, model: AdData.KeysetModel) : AbstractRectAd(unit, model) {
    /**
     * Kept apart from adView so release can destroy the APS view; it is null until a bid succeeds
     * and again after release.
     */
    private var dtbAdView: DTBAdView? = null

    init {
        this.type = "aps_mid"
    }

    override fun attach(activity: BaseActivity2): RectAPS {
        super.attach(activity)
        // loaded is true only when idHandler holds an id for this unit, and createView checks it
        // before any request.
        loaded = idHandler.containsId(unit)
        return this
    }

    override fun createView(layout: ViewGroup): View? {
        super.createView(layout)
        if (!loaded) {
            onFail("NOT init SDK")
            return null
        }
        val request = DTBAdRequest()
        request.setSizes(DTBAdSize(300, 250, getString("aps_rect_slot_id") ?: ""))
        request.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                onFail("code:${adError.code} ${adError.message}")
            }

            override fun onSuccess(response: DTBAdResponse) {
                val view = DTBAdView(activity, object : DTBAdBannerListener {
                    override fun onAdLoaded(view: View) = onLoad()
                    override fun onAdFailed(view: View) = onFail("ad_failed")
                    override fun onAdClicked(view: View) = onClick()
                    override fun onAdLeftApplication(view: View) {}
                    override fun onAdOpen(view: View) {}
                    override fun onAdClosed(view: View) {}
                    override fun onImpressionFired(view: View) {}
                })
                dtbAdView = view
                addViewCentered(layout, view)
                adView = view
                // onLoad comes from the banner listener once this render finishes, not from the
                // bid callback above.
                view.fetchAd(response.renderingBundle)
            }
        })
        return adView
    }

    override fun release() {
        dtbAdView?.destroy()
        dtbAdView = null
    }
}
