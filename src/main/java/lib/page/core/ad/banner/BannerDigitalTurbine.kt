/*
 * Requests a Digital Turbine banner through an ad spot and a view unit controller, and shows it in
 * a RelativeLayout centered in the slot. attach2 initializes the SDK with the app id, creates the
 * spot, keeps it in spot for onRelease and attaches the controller. It registers a request
 * listener and an events listener before requesting the ad unit. The creative is bound to the
 * container only after a successful request, and only impressions and clicks are forwarded; other
 * display events are ignored.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import lib.page.core.connection.AdData

/** Digital Turbine (Fyber) banner spot (digitalturbine_app_id, digitalturbine_banner_adunit_id). */
class BannerDigitalTurbine(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    /**
     * Held so onRelease can destroy the spot and clear it; it is null before attach2 and after
     * release.
     */
    private var spot: InneractiveAdSpot? = null

    override fun getAdType(): String = "dt"

    override fun onRelease() {
        spot?.destroy()
        spot = null
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        InneractiveAdManager.initialize(activity, lookupString("digitalturbine_app_id"))
        // An empty container placed in the slot at once; the ad is bound into it later.
        val adLayout = RelativeLayout(activity)
        val controller = InneractiveAdViewUnitController()
        val adSpot = InneractiveAdSpotManager.get().createSpot()
        spot = adSpot
        adSpot.addUnitController(controller)
        adSpot.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
                // Binds into the container that is already in the layout, then reports success.
                controller.bindView(adLayout)
                onLoaded2()
            }

            override fun onInneractiveFailedAdRequest(inneractiveAdSpot: InneractiveAdSpot, inneractiveErrorCode: InneractiveErrorCode) {
                // The error code's string form becomes the failure reason.
                onLoadFailed("code:$inneractiveErrorCode")
            }
        })
        controller.setEventsListener(object : InneractiveAdViewEventsListener {
            override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) = logImpression()
            override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) = onClicked2()
            override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {}
            override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {}
        })
        addViewToCenter(layout, adLayout)
        view = adLayout
        adSpot.requestAd(InneractiveAdRequest(lookupString("digitalturbine_banner_adunit_id")))
        return view
    }
}
