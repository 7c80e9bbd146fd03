/*
 * Shows an AdPie 300x250 banner full screen inside AdDialog. load reads the keys, inflates the
 * common full-screen layout, starts the SDK and requests the banner inside the layout's
 * bannerView. The loaded flag set by the listener gates show, which moves the inflated layout into
 * the dialog's container. Close buttons in the layout dismiss the dialog.
 */
package lib.page.core.ad.interstitial

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.AdView

import lib.page.core.BaseActivity2
import lib.page.core.ad.interstitial.nativefull.BaseNativeAd
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** AdPie 300x250 banner shown full screen in AdDialog (keys media_id, unit_id). */
class AdpieBannerFull(
    activity: BaseActivity2,
    dialog: AdDialog,
    duration: Long,
    action: String?
) : BaseNativeAd(activity, dialog, duration, action) {

    /**
     * binding is set in load before the request, so it is non-null whenever loaded is true.
     */
    private var binding: LayoutMrecCommonFullBinding? = null
    private var adView: AdView? = null
    /**
     * Becomes true only in onAdLoaded and is never reset.
     */
    private var loaded = false

    /**
     * adView is cleared, but binding and loaded keep their values.
     */
    override fun destroy() {
        CLog.w("JDI_LOG", "AdPie Banner Full Destroy")
        adView?.destroy()
        adView = null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing key ends load with onLoadFail, before anything is inflated.
        val mediaId = adModel.keySet["media_id"] as String? ?: return dialog.onLoadFail(adModel)
        val slotId = adModel.keySet["unit_id"] as String? ?: return dialog.onLoadFail(adModel)
        // Inflated without a parent; show attaches it to the container.
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(activity), null, false)
        this.binding = binding
        binding.adClose.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // Runs on every load, with no isInitialized check.
        AdPieSDK.getInstance().initialize(activity.applicationContext, mediaId)
        val banner = AdView(activity)
        adView = banner
        banner.setSlotId(slotId)
        banner.setAdListener(object : AdView.AdListener {
            override fun onAdLoaded() {
                loaded = true
                dialog.onLoaded()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                CLog.e("JDI_LOG", "AdPie Banner Full Fail : $errorCode")
                dialog.onLoadFail(adModel)
            }

            override fun onAdClicked() = dialog.onClick()
        })
        // The banner sits in the layout before it loads, so showing it means adding the layout as
        // a whole.
        binding.bannerView.addView(banner)
        banner.load()
    }

    override fun isReady(): Boolean = loaded

    override fun show(container: ViewGroup) {
        // Returns without showing when load has not reached the inflate step.
        val root = binding?.root ?: return
        if (!isReady()) return
        // A view has only one parent, so the layout leaves an earlier container first.
        (root.parent as ViewGroup?)?.removeView(root)
        container.addView(root, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * The empty override replaces the base prepare, so preload, bindContainer and showInstant are
     * never called.
     */
    override fun prepare(adModel: FirebaseOpenAdConfig.KeysetModel, root: ViewGroup) {
    }
}
