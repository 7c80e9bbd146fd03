/*
 * Shows one Taboola native recommendation as a full-screen ad inside an AdDialog. load reads the
 * publisher key and ad unit id from the keyset and initializes Taboola. It then builds a native
 * unit for the "Native320x480" placement, inflates the layout, wires both close buttons to dismiss
 * the dialog, and fetches recommendations. The fetch callback hands the response to
 * renderRecommendations, which reports failure or success to the dialog, sets loaded, and fills
 * the banner with the first item's views. show attaches the layout only once loaded is true, so
 * load must run first, and releaseUnit clears and drops the native unit.
 */
package lib.page.core.ad.interstitial.banner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLNativeListener
import com.taboola.android.tblnative.TBLImageView
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationItem
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.TBLRequestData
import com.taboola.android.tblnative.TBLTextView

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.ad.interstitial.nativefull.BaseNativeAd
import lib.page.core.databinding.LayoutTaboola320x480MrecBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.UiUtil
import lib.page.core.util.onThrottleClick

class TaboolaMrec320x480Full(context: BaseActivity2, dialog: AdDialog, duration: Long, action: String?) : BaseNativeAd(context, dialog, duration, action) {
    /**
     * Created in load, so it stays null until load has run.
     */
    private var binding: LayoutTaboola320x480MrecBinding? = null
    private var nativeUnit: TBLNativeUnit? = null
    private var publisherKey: String? = null
    private var adUnitId: String? = null
    /**
     * Assigned in load, so reading it before load throws UninitializedPropertyAccessException.
     */
    lateinit var publisherInfo: TBLPublisherInfo
    /**
     * Becomes true only in renderRecommendations, once an item is found, and nothing here sets it
     * back to false.
     */
    private var loaded = false
    /**
     * Nulling the unit also makes a later onRecommendationsFailed skip onLoadFail, because of the
     * null check in that callback.
     */
    override fun releaseUnit() {
        nativeUnit?.clear()
        nativeUnit = null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing key yields null, and a value of another type throws ClassCastException at this
        // cast.
        publisherKey = adModel.keySet["publisher_key"] as String?
        adUnitId = adModel.keySet["ad_unit_id"] as String?
        publisherInfo = TBLPublisherInfo(publisherKey)
        // Taboola.init has to run before createNativeUnit calls Taboola.getNativePage.
        Taboola.init(publisherInfo)
        val placementProperties = PlacementInfo.newNativeFeedProperties()
        // Must follow the two key assignments, because createNativeUnit builds its own publisher
        // info from publisherKey and adUnitId.
        nativeUnit = createNativeUnit(placementProperties)
        binding = LayoutTaboola320x480MrecBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // Both close buttons dismiss with state loss allowed, so dismissal still goes through
        // after the host's state has been saved.
        binding?.adClose?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }
        binding?.progressCloseBtn?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }
        nativeUnit?.fetchRecommendations(object : TBLRecommendationRequestCallback {
            override fun onRecommendationsFetched(recommendationsResponse: TBLRecommendationsResponse?) {
                CLog.v("Taboola | onRecommendationsFetched")
                // Passing the same properties object lets the placement lookup use the same name
                // the unit was built with.
                renderRecommendations(recommendationsResponse, placementProperties, adModel)
            }

            override fun onRecommendationsFailed(throwable: Throwable?) {
                CLog.w("Taboola | onRecommendationsFailed: " + throwable?.message)
                // Failure is reported only while the unit is still held, that is, before
                // releaseUnit has run.
                if(nativeUnit != null)
                    dialog.onLoadFail(adModel)
            }
        })
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun show(container: ViewGroup) {
        // If no item has been rendered yet, show does nothing.
        if (isLoaded()) {
            try {
                // Clearing any earlier parent avoids the "child already has a parent" error when
                // the same root is shown again; any failure is only logged and recorded.
                binding?.root?.parent?.let {
                    it as ViewGroup
                    it.removeAllViews()
                }
            } catch (e : Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            CLog.e("show Taboola Full")
            container.addView(binding?.root, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun preload(adModel: FirebaseOpenAdConfig.KeysetModel, container: ViewGroup) {}
    /**
     * Renders the Taboola recommendations to the UI
     * @param recommendationsResponse contains the recommendations to be rendered
     */
    private fun renderRecommendations(recommendationsResponse: TBLRecommendationsResponse?,
                                      placementProperties: PlacementInfo.Properties,
                                      adModel: FirebaseOpenAdConfig.KeysetModel
    ) {
        // A null response counts as a load failure, and the dialog is told before returning.
        if (recommendationsResponse == null) {
            dialog.onLoadFail(adModel)
            CLog.v("Error: No recommendations returned from server.")
            return
        }
        // The map is keyed by the placement name, which for NativeFeedProperties is
        // "Native320x480" rather than the base default.
        val placement = recommendationsResponse.placementsMap[placementProperties.placementName]
        var item: TBLRecommendationItem? = null
        if (placement != null) {
            // Only the first item is used, which matches the request for a single recommendation
            // in createNativeUnit.
            if (!placement.items.isNullOrEmpty())
                item = placement.items[0]
        }
        if(item == null) {
            dialog.onLoadFail(adModel)
            CLog.v("Error: No such item returned from server.")
            return
        }

        // loaded is set and the dialog notified before any views are added, so an exception below
        // leaves the ad marked loaded with a partly filled banner.
        loaded = true
        dialog.onLoaded()
        try {
            val applicationContext: Context = context.applicationContext
            val thumbnailView: TBLImageView = item.getThumbnailView(applicationContext)
            val titleView: TBLTextView = item.getTitleView(applicationContext)
            val brandingView: TBLTextView? = item.getBrandingView(applicationContext)
            val descriptionView: TBLTextView? = item.getDescriptionView(applicationContext)

            binding?.banner?.addView(thumbnailView)
            // The layout params are read after addView because the container assigns them when the
            // view is added.
            val layoutParams = thumbnailView.layoutParams
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            thumbnailView.adjustViewBounds = true

            titleView.setTextColor(Color.WHITE)
            titleView.textSize = UiUtil.getPixel(9).toFloat()

            val defaultPadding = UiUtil.getPixel(8)
            titleView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            binding?.banner?.addView(titleView)

            // Branding and description views may be absent, so each is styled and added only when
            // present.
            brandingView?.let {
                it.setTextColor(Color.WHITE)
                it.textSize = UiUtil.getPixel(7).toFloat()
                val padding = UiUtil.getPixel(8)
                it.setPadding(padding, padding, padding, padding)
                binding?.banner?.addView(it)
            }

            descriptionView?.let {
                it.setTextColor(Color.WHITE)
                it.textSize = UiUtil.getPixel(7).toFloat()
                val padding = UiUtil.getPixel(8)
                it.setPadding(padding, padding, padding, padding)
                binding?.banner?.addView(it)
            }
        } catch (ex: IllegalStateException) {
            CLog.v("Fragment Context no longer valid, not rendering Taboola UI.")
        }
    }

    /**
     * Only newNativeFeedProperties is offered for creating instances, and it returns the native
     * feed variant.
     */
    private class PlacementInfo {
        abstract class Properties {
            open val placementName = "Below Article Thumbnails"
            val pageType = "text"
            val pageSection = "home"
            /**
             * The URL is read from string resources each time a Properties instance is
             * constructed, so the application context must already exist.
             */
            val googleUrl = BaseApplication2.getAppContext().resources.getString(R.string.google_url_2)
            val mode = "mix"
            val variant = "thumbnails-a"
        }

        /**
         * Replaces the base placement name with the fixed id "Native320x480".
         */
        class NativeFeedProperties : Properties() {
            private val placementId = "Native320x480"
            override val placementName: String
                get() = placementId
        }

        class WebFeedProperties : Properties() {
            private lateinit var placementId: String
            override val placementName: String
                get() = placementId
        }

        class ClassicFeedProperties : Properties() {
            private lateinit var placementId: String
            override val placementName: String
                get() = placementId
        }

        class WidgetProperties : Properties() {
            private lateinit var placementId: String
            override val placementName: String
                get() = placementId
        }

        companion object {
            fun newNativeFeedProperties(): NativeFeedProperties {
                return NativeFeedProperties()
            }
        }
    }

    /**
     * This publisher info is built separately from the field set in load and also carries adUnitId
     * as its API key.
     */
    private fun createNativeUnit(placementProperties: PlacementInfo.Properties): TBLNativeUnit {
        val nativePage = Taboola.getNativePage(placementProperties.pageType, placementProperties.googleUrl)
        val publisherInfo = TBLPublisherInfo(publisherKey).setApiKey(adUnitId)
        // Asks for exactly one recommendation, the one item renderRecommendations displays.
        val requestData = TBLRequestData().setRecCount(1)
        requestData.setAvailable(false)

        // The listener passed here overrides nothing, so events reach no custom handling here.
        return nativePage.build(
            placementProperties.placementName,
            publisherInfo,
            requestData,
            object : TBLNativeListener() {}
        )
    }
}
