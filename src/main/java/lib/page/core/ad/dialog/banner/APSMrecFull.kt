/*
 * Loads an Amazon APS bid for one 300x250 slot and renders it inside an inflated full-screen MREC
 * layout that AdFullDialog attaches later. load stores the keyset and asks DTBAdRequest for the
 * slot. When a bid arrives, it creates a DTBAdView that fetches the returned rendering bundle.
 * show attaches the layout only while adLoaded is true. destroy clears every reference. isLoaded
 * reports adLoaded, which this class only ever resets.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdView
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/**
 * Amazon APS 300x250 banner shown full screen in AdFullDialog (key unit_id, the slot UUID): a
 * bid for the slot, then a DTBAdView renders it; APSMrecFullOnSuccessListener reports back.
 */
class APSMrecFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var adView: DTBAdView? = null
    /**
     * Holds the keyset of the latest load; destroy clears it.
     */
    var model: FirebaseOpenAdConfig.KeysetModel? = null
    var adLoaded = false

    override fun isLoaded(): Boolean = adLoaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        model = adModel
        // The slot id is checked before the layout is inflated, so a missing unit_id reports
        // empty_key and leaves binding unset on a first load. show then dismisses the dialog.
        val slotId = getKeyValue(adModel, "unit_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        val request = DTBAdRequest()
        request.setSizes(DTBAdSize(300, 250, slotId))
        request.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                dialog.onLoadFail(adModel, "code:${adError.code} ${adError.message}")
            }

            override fun onSuccess(response: DTBAdResponse) {
                // The view goes into bannerView before fetchAd, so the creative renders inside the
                // layout that show later attaches.
                val view = DTBAdView(context, APSMrecFullOnSuccessListener(this@APSMrecFull))
                adView = view
                binding.bannerView.addView(view)
                view.fetchAd(response.renderingBundle)
            }
        })
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        val root = binding?.root
        // Both a finished load and an inflated layout are needed, otherwise the dialog closes
        // instead of showing an empty container; -1 on both sides is MATCH_PARENT.
        if (adLoaded && root != null) {
            container.addView(root, RelativeLayout.LayoutParams(-1, -1))
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        // Resetting adLoaded makes isReady false, so a show after destroy dismisses the dialog.
        adView?.destroy()
        adView = null
        binding = null
        model = null
        adLoaded = false
    }
}
