/*
 * Loads one AdPie native ad for AdFullDialog and places its view full size into the container that
 * show receives. load reads two keys from the keyset model, starts the SDK if needed, maps the
 * layout's view ids, and reports each result to the dialog with the same adModel. The view from
 * onAdLoaded is the shared state: isLoaded tests it, show adds it and destroy clears it. If show
 * runs before a load has finished, it dismisses the dialog instead.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.NativeAd
import com.tellalin.adpie.sdk.nativeads.NativeAdView
import com.tellalin.adpie.sdk.nativeads.NativeAdViewBinder
import lib.page.core.R
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.FirebaseOpenAdConfig

/** AdPie native ad shown full screen in AdFullDialog (keys media_id, unit_id) in view_native_adpie. */
class NativeAdPieFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    /**
     * Both stay null until load runs; nativeAdView is set only in onAdLoaded, so a non-null value
     * means a finished load.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdView: NativeAdView? = null

    override fun isLoaded(): Boolean = nativeAdView != null

    /**
     * Each outcome goes back to the dialog once with this adModel: onLoaded, or onLoadFail with a
     * reason string.
     */
    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing key ends load with reason "empty_key", and no SDK work is done.
        val mediaId = getKeyValue(adModel, "media_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        val slotId = getKeyValue(adModel, "unit_id", null) ?: return dialog.onLoadFail(adModel, "empty_key")
        // Initializes only the first time, so a later media_id does not change an SDK that is
        // already running.
        if (!AdPieSDK.getInstance().isInitialized) AdPieSDK.getInstance().initialize(context.applicationContext, mediaId)
        // Each setter links one role of the ad to a view id in view_native_adpie, so that layout
        // must contain all six ids.
        val binder = NativeAdViewBinder.Builder(R.layout.view_native_adpie)
            .setTitleId(R.id.native_ad_title)
            .setDescriptionId(R.id.native_ad_description)
            .setIconImageId(R.id.native_ad_icon)
            .setMainId(R.id.native_ad_main)
            .setCallToActionId(R.id.native_ad_cta)
            .setOptOutId(R.id.native_optout)
            .build()
        val ad = NativeAd(context, binder)
        nativeAd = ad
        ad.setSlotId(slotId)
        ad.setAdListener(object : NativeAd.AdListener {
            override fun onAdLoaded(adView: NativeAdView) {
                nativeAdView = adView
                dialog.onLoaded(adModel)
            }

            // The reason carries the SDK's numeric code, for example "code:3".
            override fun onAdFailedToLoad(error: Int) = dialog.onLoadFail(adModel, "code:$error")
            override fun onAdShown() = dialog.onShowFromAdModule(adModel)
            override fun onAdClicked() = dialog.onClick(adModel)
        })
        ad.loadAd()
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        // With nothing loaded, the dialog is closed rather than left empty.
        val adView = nativeAdView ?: return dialog.dismissAllowingStateLoss()
        // -1 is MATCH_PARENT for both width and height.
        container.addView(adView, RelativeLayout.LayoutParams(-1, -1))
    }

    /**
     * Clearing nativeAdView makes isLoaded false again.
     */
    override fun destroy() {
        nativeAd?.destroy()
        nativeAd = null
        nativeAdView = null
    }
}
