/*
 * Shows an ExelBid banner in the rectangle slot. createView makes an ExelBidAdView for the unit
 * read from exelbid_banner_adunit_id, with auto refresh off, and wires its listener to onLoad,
 * onFail and onClick. It then centers the view and starts the load. attach must run first to set
 * loaded from idHandler and supply the activity. release destroys whatever adView holds if it is
 * an ExelBidAdView.
 */
package lib.page.core.ad.rectangle.modules

import android.view.View
import android.view.ViewGroup
import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener
import lib.page.core.BaseActivity2
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData

/** ExelBid rectangle banner (unit exelbid_banner_adunit_id) without mediation (see RectExelBid_MED). */
class RectExelBid(unit: String, model: AdData.KeysetModel) : AbstractRectAd(unit, model) {

    init {
        this.type = "exelbid_banner_mid"
    }

    override fun attach(activity: BaseActivity2): RectExelBid {
        super.attach(activity)
        loaded = idHandler.containsId(unit)
        return this
    }

    override fun createView(layout: ViewGroup): View? {
        super.createView(layout)
        if (!loaded) {
            onFail("NOT init SDK")
            return null
        }
        val view = ExelBidAdView(activity)
        view.setAdUnitId(getString("exelbid_banner_adunit_id"))
        view.setAutoRefreshDisable()
        view.setAdListener(object : OnBannerAdListener {
            override fun onAdLoaded() = onLoad()
            override fun onAdFailed(errorCode: ExelBidError?, statusCode: Int) = onFail("code:$errorCode($statusCode)")
            override fun onAdClicked() = onClick()
        })
        // The view is placed and stored in adView before loadAd, so createView returns it while
        // the ad is still loading.
        addViewCentered(layout, view)
        adView = view
        view.loadAd()
        return adView
    }

    override fun release() {
        (adView as? ExelBidAdView)?.destroy()
    }
}
