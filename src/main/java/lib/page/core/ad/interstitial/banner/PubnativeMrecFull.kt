/*
 * Shows a HyBid banner full screen inside AdDialog. load checks both keys, initializes HyBid,
 * inflates a layout that holds two banner views, and picks one of them by the model's adSize
 * before requesting it. The chosen view is kept in adView, and the loaded flag set by its listener
 * gates show, which moves the whole layout into the dialog's container. Close buttons in the
 * layout dismiss the dialog.
 */
package lib.page.core.ad.interstitial.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.ad.interstitial.nativefull.BaseNativeAd
import lib.page.core.databinding.LayoutPubnativeBannerFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidMRectAdView
import net.pubnative.lite.sdk.views.PNAdView

/**
 * Full-screen HyBid (PubNative) banner in AdDialog (keys app_token, zone_id): 300x250 for adSize
 * "mrec", otherwise 320x480.
 */
class PubnativeMrecFull(
    activity: BaseActivity2,
    dialog: AdDialog,
    duration: Long,
    action: String?
) : BaseNativeAd(activity, dialog, duration, action) {

    /**
     * Points to whichever of the layout's two banner views load chose; the other one is never
     * loaded.
     */
    private var adView: HyBidMRectAdView? = null
    private var binding: LayoutPubnativeBannerFullBinding? = null
    /**
     * Becomes true only in onAdLoaded and is never reset.
     */
    private var loaded = false

    /**
     * Only the chosen view is destroyed; before load it is null and nothing happens.
     */
    override fun destroy() {
        CLog.w("JDI_LOG", "Pubnative Mrec Full Destroy")
        adView?.destroy()
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Each missing key ends load with onLoadFail and returns before HyBid is initialized.
        val appToken = adModel.keySet["app_token"] as String? ?: run {
            getDialog().onLoadFail(adModel)
            return
        }
        val zoneId = adModel.keySet["zone_id"] as String? ?: run {
            getDialog().onLoadFail(adModel)
            return
        }
        // Runs on every load with the app_token of that model.
        HyBid.initialize(appToken, BaseApplication2.getInstance2())
        val binding = LayoutPubnativeBannerFullBinding.inflate(LayoutInflater.from(getActivity()), null, false)
        this.binding = binding
        binding.adClose.onThrottleClick { getDialog().dismissAllowingStateLoss() }
        binding.progressCloseBtn.onThrottleClick { getDialog().dismissAllowingStateLoss() }
        // The match is exact: "mrec" picks the 300x250 view, while "MREC", any other value or null
        // picks the 320x480 view.
        if (adModel.adSize == "mrec") {
            binding.mrecBanner.setAdSize(AdSize.SIZE_300x250)
            adView = binding.mrecBanner
        } else {
            binding.banner.setAdSize(AdSize.SIZE_320x480)
            adView = binding.banner
        }
        // The zone id goes to the chosen view, and the result comes back through this listener.
        adView?.load(zoneId, object : PNAdView.Listener {
            override fun onAdLoaded() {
                loaded = true
                getDialog().onLoaded()
            }

            override fun onAdLoadFailed(error: Throwable?) {
                CLog.d("JDI_LOG", "Pubnative Mrec Full fail : $error")
                getDialog().onLoadFail(adModel)
            }

            // Impressions are not reported to the dialog.
            override fun onAdImpression() {}

            override fun onAdClick() {
                getDialog().onClick()
            }
        })
    }

    override fun isReady(): Boolean = loaded

    override fun show(container: ViewGroup) {
        if (!isReady()) return
        try {
            // A view has only one parent, so the layout leaves an earlier container first.
            binding?.root?.parent?.let { (it as ViewGroup).removeAllViews() }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        container.addView(binding?.root, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * The empty override means the base prepare hooks are never called.
     */
    override fun prepare(adModel: FirebaseOpenAdConfig.KeysetModel, root: ViewGroup) {
    }
}
