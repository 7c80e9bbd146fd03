/*
 * Loads one AdPie native ad for AdDialog and shows the view that the SDK builds from
 * view_native_adpie. load checks the keys, initializes the SDK once, binds the layout's view ids
 * and requests the ad. The view from onAdLoaded is the shared state that isReady tests and show
 * moves into the container. Cleanup runs through the base destroy, which calls this class's
 * onDestroy.
 */
package lib.page.core.ad.interstitial.nativefull

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.NativeAd
import com.tellalin.adpie.sdk.nativeads.NativeAdView
import com.tellalin.adpie.sdk.nativeads.NativeAdViewBinder

import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

/** AdPie native ad shown full screen in AdDialog (keys media_id, unit_id) in view_native_adpie. */
class NativeAdPieFull(activity: BaseActivity2, dialog: AdDialog, duration: Long, action: String?) : BaseNativeAd(activity, dialog, duration, action) {

    private var nativeAd: NativeAd? = null
    /**
     * Non-null only after onAdLoaded; onDestroy does not clear it.
     */
    private var nativeAdView: NativeAdView? = null

    /**
     * The base destroy calls this after releaseUnit and before destroyAd.
     */
    override fun onDestroy() {
        CLog.w("JDI_LOG", "AdPie NativeFull Destroy")
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun load(adModel: KeysetModel) {
        // A missing key ends load with onLoadFail, before the SDK is touched.
        val mediaId = adModel.keySet["media_id"] as String? ?: return dialog.onLoadFail(adModel)
        val slotId = adModel.keySet["unit_id"] as String? ?: return dialog.onLoadFail(adModel)
        // Skipped when the SDK already runs, so a later media_id is ignored.
        if (!AdPieSDK.getInstance().isInitialized) AdPieSDK.getInstance().initialize(activity.applicationContext, mediaId)
        // The SDK fills these view ids in view_native_adpie, so the layout must contain each of
        // them.
        val binder = NativeAdViewBinder.Builder(R.layout.view_native_adpie)
            .setTitleId(R.id.native_ad_title)
            .setDescriptionId(R.id.native_ad_description)
            .setIconImageId(R.id.native_ad_icon)
            .setMainId(R.id.native_ad_main)
            .setCallToActionId(R.id.native_ad_cta)
            .setOptOutId(R.id.native_optout)
            .build()
        val ad = NativeAd(activity, binder)
        nativeAd = ad
        ad.setSlotId(slotId)
        ad.setAdListener(object : NativeAd.AdListener {
            override fun onAdLoaded(adView: NativeAdView) {
                // Stored before onLoaded, so isReady is already true when the dialog reacts.
                nativeAdView = adView
                dialog.onLoaded()
            }

            override fun onAdFailedToLoad(error: Int) {
                CLog.e("JDI_LOG", "AdPie NativeFull Fail : $error")
                dialog.onLoadFail(adModel)
            }

            // The show event is not passed to the dialog.
            override fun onAdShown() {}

            override fun onAdClicked() = dialog.onClick()
        })
        ad.loadAd()
    }

    override fun isReady(): Boolean = nativeAdView != null

    override fun show(root: ViewGroup) {
        val adView = nativeAdView ?: return
        // A view has only one parent, so the ad view leaves an earlier container first.
        (adView.parent as ViewGroup?)?.removeView(adView)
        // -1 is MATCH_PARENT, so the ad fills the container.
        root.addView(adView, RelativeLayout.LayoutParams(-1, -1))
    }

    /**
     * prepare is not overridden, so the base version calls this and the other hooks, all of which
     * are empty here.
     */
    override fun bindContainer(adModel: KeysetModel, container: ViewGroup) {

    }
}
