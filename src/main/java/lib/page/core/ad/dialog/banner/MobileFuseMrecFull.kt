/*
 * Loads a MobileFuse 300x250 banner for ad_unit_id into an inflated full-screen MREC layout for
 * AdFullDialog. load inflates the layout, wires the close buttons and creates the banner. It sets
 * a listener that maps the banner's events to the dialog, then adds the banner to bannerView and
 * loads it. onAdLoaded marks the module ready, and show attaches the layout only then. destroy
 * releases the banner and resets readiness.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseBannerAd
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** MobileFuse 300x250 banner shown full screen in AdFullDialog (key ad_unit_id). */
class MobileFuseMrecFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false
    private var adView: MobileFuseBannerAd? = null

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // A missing ad_unit_id fails with empty_key; the layout already exists, but loaded stays
        // false.
        val placementId = getKeyValue(adModel, "ad_unit_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val banner = MobileFuseBannerAd(context, placementId, MobileFuseBannerAd.AdSize.BANNER_300x250)
        adView = banner
        banner.setListener(object : MobileFuseBannerAd.Listener {
            override fun onAdLoaded() = onAdLoaded(adModel)
            // No fill and errors both end the load as failures; an error is reported as
            // errorCode:errorMessage.
            override fun onAdNotFilled() = dialog.onLoadFail(adModel, "not_filled")
            override fun onAdExpanded() {}
            override fun onAdCollapsed() {}
            override fun onAdClicked() = dialog.onClick(adModel)
            override fun onAdError(adError: AdError) = dialog.onLoadFail(adModel, "${adError.errorCode}:${adError.errorMessage}")
            override fun onAdExpired() {}
            // Rendering, not loading, is what the dialog receives as the shown event.
            override fun onAdRendered() = dialog.onShowFromAdModule(adModel)
        })
        binding.bannerView.addView(banner)
        // Loading starts only after the listener is set and the banner is in bannerView.
        banner.loadAd()
    }

    private fun onAdLoaded(adModel: FirebaseOpenAdConfig.KeysetModel) {
        loaded = true
        dialog.onLoaded(adModel)
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        val root = binding?.root
        // Dismisses instead of showing when no load finished or the layout was dropped by destroy.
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
