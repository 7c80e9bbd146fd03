/*
 * Initializes AdPie with the media id, then loads a slot banner into an inflated full-screen MREC
 * layout for AdFullDialog. load inflates the layout and wires its close buttons first, then reads
 * both keys. It connects the AdView listener to the dialog's load, fail and click callbacks before
 * calling load. onAdLoaded marks the module ready, and show attaches the layout only after that.
 * destroy releases the view and resets readiness.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.AdView
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** AdPie 300x250 banner shown full screen in AdFullDialog (keys media_id, unit_id). */
class AdpieBannerFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false
    private var adView: AdView? = null

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Inflating before the key checks keeps the close buttons working even when a key is
        // missing and the load fails.
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // Either missing key ends the load with empty_key before any SDK call, and loaded stays
        // false.
        val mediaId = getKeyValue(adModel, "media_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val slotId = getKeyValue(adModel, "unit_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        // Initialize runs with the application context on every load, before the AdView is
        // created.
        AdPieSDK.getInstance().initialize(context.applicationContext, mediaId)
        val banner = AdView(context)
        adView = banner
        banner.setSlotId(slotId)
        banner.setAdListener(object : AdView.AdListener {
            override fun onAdLoaded() = onAdLoaded(adModel)
            override fun onAdFailedToLoad(errorCode: Int) = dialog.onLoadFail(adModel, "code:$errorCode")
            override fun onAdClicked() = dialog.onClick(adModel)
        })
        binding.bannerView.addView(banner)
        banner.load()
    }

    private fun onAdLoaded(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Set before notifying the dialog, so isReady is already true if onLoaded shows the module
        // right away.
        loaded = true
        dialog.onLoaded(adModel)
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        val root = binding?.root
        // Without a finished load or a layout, the dialog is dismissed rather than shown empty.
        if (loaded && root != null) {
            container.addView(root, RelativeLayout.LayoutParams(-1, -1))
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        adView?.destroy()
        adView = null
        binding = null
        loaded = false
    }
}
