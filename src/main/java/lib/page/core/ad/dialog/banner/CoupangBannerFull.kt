/*
 * Loads a Coupang 300x250 widget banner through an AdsViewModel into an inflated full-screen MREC
 * layout for AdFullDialog. load inflates the layout, wires the close buttons and requires
 * widget_id. It initializes the SDK only when an affiliate id is set. It then binds the banner
 * view to the view model, with the dialog as lifecycle owner, and starts loading. Results arrive
 * through the view model's dataResult. show attaches the layout only after a successful result.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.telvilia.ads.CoupangAds
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.view.banner.AdsBannerView
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** Coupang 300x250 banner shown full screen in AdFullDialog (keys coupang_affiliate_id, coupang_sub_id, widget_id). */
class CoupangBannerFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // Only widget_id is required; its absence fails with empty_widget_id.
        val widgetId = getConfigValue(adModel, "widget_id", null) ?: return dialog.onLoadFail(adModel, "empty_widget_id")
        // Init runs only when coupang_affiliate_id is set; a missing coupang_sub_id becomes an
        // empty string.
        getConfigValue(adModel, "coupang_affiliate_id", null)?.let { CoupangAds.init(context, it, getConfigValue(adModel, "coupang_sub_id", null) ?: "") }
        val banner = AdsBannerView(context)
        val vm = AdsViewModel(AdsRequest(widgetId, AdsCreativeSize._300x250, AdsMode.AUTO, null, null, null))
        // The observer is registered before loadAdData, so the first result is seen; a failure
        // with no exception message is reported as load_fail.
        vm.dataResult.observe(dialog) { result ->
            if (result.isSuccess) onAdLoaded(adModel) else dialog.onLoadFail(adModel, result.exceptionOrNull()?.message ?: "load_fail")
        }
        banner.bindViewModel(dialog, vm)
        binding.bannerView.addView(banner)
        // Started last, after the view model is bound to the banner and the banner sits in
        // bannerView.
        vm.loadAdData()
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

        // No banner reference is kept, so destroy only drops the layout and resets readiness,
        // which makes a later show dismiss the dialog.
        binding = null
        loaded = false
    }
}
