/*
 * Loads a Kakao AdFit banner for a full-screen dialog and builds the layout it will sit in. load
 * reads the unit id from the keyset model, starts the request, then inflates the binding and wires
 * both close buttons to dismiss the dialog; the listener later puts the banner into the binding's
 * container and reports success or failure to the dialog. show attaches the layout to the caller's
 * container only once adLoaded is true, otherwise it dismisses, so load must come before show, and
 * destroy releases the banner and drops the binding.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class AdfitMrecFull(private val context: Context, val dialog: AdFullDialog) :
    BaseAdFull() {

    var adView: BannerAdView? = null
        private set
    var binding: LayoutMrecCommonFullBinding? = null
        private set
    var adLoaded = false

    override fun destroy() {
        adView?.destroy()
        binding = null
    }

    override fun isAdLoaded(): Boolean {
        return adLoaded
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A null result from findParam ends the load with "empty_unit_id" before any banner is
        // created.
        val unitId = findParam(adModel, "ad_unit_id", "YOUR_ADFIT_UNIT_ID")
        if (unitId == null) {
            dialog.onLoadFail(adModel, reason = "empty_unit_id")
            return
        }
        adView = BannerAdView(context)
        adView?.setClientId(unitId)
        adView?.setAdListener(object : AdListener {
            override fun onAdFailed(resId: Int) {
                dialog.onLoadFail(adModel, reason = "code:$resId")
            }

            override fun onAdClicked() {
                dialog.onClick(adModel)
            }

            override fun onAdLoaded() {
                CLog.v("onAdLoaded")
                if (binding != null) {
                    // Only attach the banner once, while the container is still empty
                    if (binding?.bannerView?.let { it.childCount == 0 } == true) {
                        adLoaded = true
                        dialog.onLoaded(adModel)
                        binding?.bannerView?.removeAllViews()

                        binding?.bannerView?.addView(adView)
                    }
                }
            }
        })
        adView?.loadAd()

        // The binding is inflated after loadAd is called; a load callback that fires while binding
        // is still null attaches nothing and leaves adLoaded false.
        binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        binding?.progressCloseBtn?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        binding?.adClose?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * The layout fills the container with MATCH_PARENT in both directions; without a loaded ad the
     * dialog is dismissed instead.
     */
    override fun show(container: ViewGroup, activity: Activity?) {
        if (isAdLoaded()) {
            binding?.root?.let {
                container.addView(
                    it, RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }
}
