/*
 * Initializes the Mintegral SDK and then loads a 300x250 banner into an inflated full-screen MREC
 * layout for AdFullDialog. load needs four keys, each with its own empty_ failure reason. Banner
 * setup happens inside the init success callback, so the view is created, wired and loaded only
 * after the SDK is ready. The banner listener sends load results, impressions and clicks to the
 * dialog. show attaches the layout only after a successful load, and destroy releases the banner
 * and resets readiness.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMrecCommonFullBinding
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/** Mintegral 300x250 banner shown full screen in AdFullDialog (keys app_id, app_key, placement_id, unit_id). */
class MintegralMrecFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: LayoutMrecCommonFullBinding? = null
    private var loaded = false
    private var adView: MBBannerView? = null

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val binding = LayoutMrecCommonFullBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        binding.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        // Checked in the order app_id, app_key, placement_id, unit_id; the first missing one ends
        // the load, so a keyset without app_key gives empty_app_key.
        val appId = getConfigValue(adModel, "app_id", null) ?: return dialog.onLoadFail(adModel, "empty_app_id")
        val appKey = getConfigValue(adModel, "app_key", null) ?: return dialog.onLoadFail(adModel, "empty_app_key")
        val placementId = getConfigValue(adModel, "placement_id", null) ?: return dialog.onLoadFail(adModel, "empty_placement_id")
        val unitId = getConfigValue(adModel, "unit_id", null) ?: return dialog.onLoadFail(adModel, "empty_unit_id")
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        // The configuration map built from app id and key is passed to init, and all banner work
        // waits for its callback.
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, object : SDKInitStatusListener {
            override fun onInitSuccess() {
                // The callback compares against the layout inflated by this load; if destroy
                // cleared binding or a later load replaced it, this stale callback creates no
                // banner.
                if (this@MintegralMrecFull.binding !== binding) return
                val banner = MBBannerView(context)
                adView = banner
                // The medium type with 300 by 250 and both placement and unit ids configure the
                // banner before its listener is set.
                banner.init(BannerSize(BannerSize.MEDIUM_TYPE, 300, 250), placementId, unitId)
                banner.setBannerAdListener(object : BannerAdListener {
                    // A failure without a message is reported as load_fail.
                    override fun onLoadFailed(ids: MBridgeIds?, msg: String?) = dialog.onLoadFail(adModel, msg ?: "load_fail")
                    override fun onLoadSuccessed(ids: MBridgeIds?) = onAdLoaded(adModel)
                    override fun onLogImpression(ids: MBridgeIds?) = dialog.onShowFromAdModule(adModel)
                    override fun onClick(ids: MBridgeIds?) = dialog.onClick(adModel)
                    override fun onLeaveApp(ids: MBridgeIds?) {}
                    override fun showFullScreen(ids: MBridgeIds?) {}
                    override fun closeFullScreen(ids: MBridgeIds?) {}
                    override fun onCloseBanner(ids: MBridgeIds?) {}
                })
                binding.bannerView.addView(banner)
                banner.load()
            }

            // Init failure is reported with the SDK's message after the prefix sdk_init_fail:.
            override fun onInitFail(message: String?) = dialog.onLoadFail(adModel, "sdk_init_fail:$message")
        })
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
        // adView stays null when init never succeeded, so release is only called on a created
        // banner.
        adView?.release()
        adView = null
        binding = null
        loaded = false
    }
}
