/*
 * Requests a Digital Turbine 300x250 ad spot and binds it into a FrameLayout inside an inflated
 * full-screen MREC layout for AdFullDialog. load initializes the SDK with app_id and builds a spot
 * with one view unit controller. It sets the request listener and the controller's events
 * listener, and only then requests unit_id. A successful request binds the controller to the frame
 * and marks the module loaded. Impressions and clicks go to the dialog. show attaches the layout
 * only when loaded, and destroy destroys the spot and resets readiness.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** Digital Turbine (Fyber) 300x250 spot shown full screen in AdFullDialog (keys app_id, unit_id). */
class DigitalTurbineMrecFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false
    /**
     * The spot owns the request and its controller; it is the one SDK object destroy releases.
     */
    private var spot: InneractiveAdSpot? = null

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // Both ids are checked after inflating, so a missing one fails with empty_key while the
        // close buttons still work.
        val appId = getKeyValue(adModel, "app_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val unitId = getKeyValue(adModel, "unit_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        InneractiveAdManager.initialize(context, appId)
        // A plain frame inside bannerView is the container the controller binds the ad into after
        // a successful request.
        val adLayout = FrameLayout(context)
        binding.bannerView.addView(adLayout)
        val controller = InneractiveAdViewUnitController()
        val adSpot = InneractiveAdSpotManager.get().createSpot()
        spot = adSpot
        // The controller is added to the spot before the request, so the response has a unit to
        // render it.
        adSpot.addUnitController(controller)
        adSpot.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
                // Binding happens before onAdLoaded, so the ad is already in the layout when the
                // dialog learns it is ready.
                controller.bindView(adLayout)
                onAdLoaded(adModel)
            }

            override fun onInneractiveFailedAdRequest(inneractiveAdSpot: InneractiveAdSpot, inneractiveErrorCode: InneractiveErrorCode) {
                dialog.onLoadFail(adModel, "code:$inneractiveErrorCode")
            }
        })
        controller.setEventsListener(object : InneractiveAdViewEventsListener {
            // Only impressions and clicks reach the dialog; the other view events are ignored.
            override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) = dialog.onShowFromAdModule(adModel)
            override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) = dialog.onClick(adModel)
            override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {}
            override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {}
        })
        // Sent last, once every listener is in place.
        adSpot.requestAd(InneractiveAdRequest(unitId))
    }

    private fun onAdLoaded(adModel: FirebaseOpenAdConfig.KeysetModel) {
        loaded = true
        dialog.onLoaded(adModel)
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        val root = binding?.root
        if (loaded && root != null) {
            container.addView(root, RelativeLayout.LayoutParams(-1, -1))
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        spot?.destroy()
        spot = null
        binding = null
        loaded = false
    }
}
