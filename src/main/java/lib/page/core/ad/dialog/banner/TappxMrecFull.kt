/*
 * Loads a Tappx 300x250 banner for tappx_app_key into an inflated full-screen MREC layout for
 * AdFullDialog. load inflates the layout, wires the close buttons and configures the banner's size
 * and refresh time. It maps the banner listener to the dialog's load, fail and click callbacks,
 * then adds the banner and loads it with a plain AdRequest. show attaches the layout only after
 * onBannerLoaded. destroy releases the banner and resets readiness.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** Tappx 300x250 banner shown full screen in AdFullDialog (key tappx_app_key). */
class TappxMrecFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false
    private var adView: TappxBanner? = null

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // A missing app key fails with empty_key before any banner is created.
        val appKey = getKeyValue(adModel, "tappx_app_key", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val banner = TappxBanner(context, appKey)
        adView = banner
        banner.setAdSize(TappxBanner.AdSize.BANNER_300x250)
        // Size and refresh time are set before the listener is attached and the load starts.
        banner.setRefreshTimeSeconds(0)
        banner.setListener(object : TappxBannerListener {
            override fun onBannerLoaded(tappxBanner: TappxBanner) = onAdLoaded(adModel)
            // The failure reason passed to the dialog is the error's string form.
            override fun onBannerLoadFailed(tappxBanner: TappxBanner, error: TappxAdError) = dialog.onLoadFail(adModel, "$error")
            // Besides load results, only clicks are forwarded; expand and collapse are ignored.
            override fun onBannerClicked(tappxBanner: TappxBanner) = dialog.onClick(adModel)
            override fun onBannerExpanded(tappxBanner: TappxBanner) {}
            override fun onBannerCollapsed(tappxBanner: TappxBanner) {}
        })
        binding.bannerView.addView(banner)
        banner.loadAd(AdRequest())
    }

    private fun onAdLoaded(adModel: FirebaseOpenAdConfig.KeysetModel) {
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
