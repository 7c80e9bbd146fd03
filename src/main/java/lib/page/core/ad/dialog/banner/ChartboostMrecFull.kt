/*
 * Loads a Chartboost Mediation MEDIUM banner for one placement into an inflated full-screen MREC
 * layout for AdFullDialog. The load call is a suspend function run in the dialog's lifecycleScope,
 * and its result decides between onAdLoaded and onLoadFail. The view listener forwards clicks and
 * recorded impressions to the dialog. show attaches the layout only after a successful load.
 * destroy releases the view and resets readiness.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdLoadRequest
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdView
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdViewListener
import com.chartboost.chartboostmediationsdk.domain.Keywords
import kotlinx.coroutines.launch
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** Chartboost Mediation 300x250 banner shown full screen in AdFullDialog (key chartboost_banner_placement). */
class ChartboostMrecFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false
    private var adView: ChartboostMediationBannerAdView? = null

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // A missing placement key fails with empty_key after the layout and close buttons already
        // exist, so show will dismiss.
        val placement = getKeyValue(adModel, "chartboost_banner_placement", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val banner = ChartboostMediationBannerAdView(context)
        adView = banner
        // Set before the view is attached and loaded, so no click or impression is missed.
        banner.listener = object : ChartboostMediationBannerAdViewListener {
            override fun onAdClicked(placement: String) = dialog.onClick(adModel)
            override fun onAdImpressionRecorded(placement: String) = dialog.onShowFromAdModule(adModel)
        }
        binding.bannerView.addView(banner)
        // Tied to the dialog's lifecycle: if the dialog is destroyed before load returns, the
        // coroutine is cancelled and neither callback runs.
        dialog.lifecycleScope.launch {
            val result = banner.load(ChartboostMediationBannerAdLoadRequest(placement, Keywords(), ChartboostMediationBannerAdView.ChartboostMediationBannerSize.MEDIUM))
            // A null error counts as success; any other error is passed to the dialog in its
            // string form.
            if (result.error == null) onAdLoaded(adModel) else dialog.onLoadFail(adModel, "${result.error}")
        }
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
        adView?.destroy()
        adView = null
        binding = null
        loaded = false
    }
}
