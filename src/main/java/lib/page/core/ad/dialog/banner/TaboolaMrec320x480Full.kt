/*
 * Shows a single Taboola native recommendation as full-screen content inside an AdFullDialog. load
 * initializes Taboola with keys from the keyset, builds a native unit for the "Native320x480"
 * placement, inflates the layout with its close buttons and fetches one recommendation. When the
 * fetch succeeds, renderRecommendations marks the ad ready, notifies the dialog and adds the
 * item's thumbnail, title, branding and description views to the banner. show then moves the
 * layout into the given container, or dismisses the dialog if nothing was rendered. destroy clears
 * the unit.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLNativeListener
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLPlacement
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.TBLRequestData
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutTaboola320x480MrecBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.Utils as UiUtil
import lib.page.core.util.onThrottleClick

class TaboolaMrec320x480Full(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    /**
     * Readable from outside but only replaced inside this class: load assigns it and destroy sets
     * it to null.
     */
    var nativeUnit: TBLNativeUnit? = null
        private set
    private var binding: LayoutTaboola320x480MrecBinding? = null
    private var publisherKey: String? = null
    private var apiKey: String? = null
    /**
     * Assigned in load; reading it before load has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var publisherInfo: TBLPublisherInfo
    /**
     * Set to true once a placement item is found; isReady and show depend on it, and nothing
     * resets it.
     */
    private var rendered = false

    override fun destroy() {
        nativeUnit?.clear()
        nativeUnit = null
    }

    override fun isReady(): Boolean {
        return rendered
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // These fields must be set before buildNativeUnit runs, because it reads them to build its
        // own publisher info.
        publisherKey = getKeyValue(adModel, "publisher_key", "YOUR_PUBLISHER_KEY")
        apiKey = getKeyValue(adModel, "ad_unit_id", "YOUR_API_KEY")
        publisherInfo = TBLPublisherInfo(publisherKey).setApiKey(apiKey)
        Taboola.init(publisherInfo)

        val properties = PlacementInfo.createNativeFeedProperties()
        // The same properties object is later passed to renderRecommendations, so the response is
        // looked up under the placement name the unit was built with.
        nativeUnit = buildNativeUnit(properties, adModel)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutTaboola320x480MrecBinding.inflate(inflater)

        // Close handlers are wired at load time, so they are already in place when show attaches
        // the layout.
        binding?.adClose?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }
        binding?.progressCloseBtn?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        nativeUnit?.fetchRecommendations(object : TBLRecommendationRequestCallback {
            override fun onRecommendationsFailed(throwable: Throwable?) {
                CLog.w("Taboola | onRecommendationsFailed: " + throwable?.message)
                // destroy sets nativeUnit to null, so a failure that arrives after destroy is not
                // reported to the dialog.
                if (nativeUnit != null) {
                    dialog.onLoadFail(adModel, throwable?.message ?: throwable.toString())
                }
            }

            override fun onRecommendationsFetched(recommendationsResponse: TBLRecommendationsResponse?) {
                CLog.v("Taboola | onRecommendationsFetched")
                renderRecommendations(recommendationsResponse, properties, adModel)
            }
        })
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        if(isReady()) {
            // Detaches the layout from any earlier parent so that addView does not fail on a view
            // that already has one. Errors are printed and recorded, and show continues.
            try {
                // 이전 부모 뷰에서 광고 레이아웃을 제거
                binding?.root?.parent?.let {
                    (it as ViewGroup).removeAllViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)

            }
            CLog.e("show Taboola Full")
            container.addView(
                binding?.root,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun buildNativeUnit(
        placementInfo: PlacementInfo.Properties,
        adModel: FirebaseOpenAdConfig.KeysetModel
    ): TBLNativeUnit {
        val nativePage = Taboola.getNativePage(
            placementInfo.pageType,
            placementInfo.baseUrl
        )
        CLog.v("publisherKey : $publisherKey, apiKey : $apiKey")
        val publisherInfo = TBLPublisherInfo(publisherKey).setApiKey(apiKey)
        // Requests only one recommendation, which is why renderRecommendations reads only the
        // first item.
        val requestData = TBLRequestData()
            .setRecCount(1)
        requestData.setAvailable(false)

        return nativePage.build(placementInfo.placementName, publisherInfo, requestData, object :
            TBLNativeListener() {
            override fun onItemClick(
                placementName: String,
                itemId: String,
                clickUrl: String,
                isOrganic: Boolean,
                customData: String?
            ): Boolean {
                CLog.v("Taboola | onItemClick | isOrganic = $isOrganic")
                // The dialog is notified before the library's default click handling runs, and
                // that handling's result is returned unchanged.
                dialog.onClick(adModel)
                return super.onItemClick(placementName, itemId, clickUrl, isOrganic, customData)
            }
        })
    }

    private fun renderRecommendations(recommendationsResponse: TBLRecommendationsResponse?, placementInfo: PlacementInfo.Properties, adModel: FirebaseOpenAdConfig.KeysetModel) {
        if (recommendationsResponse == null) {
            CLog.v("Error: No recommendations returned from server.")
            dialog.onLoadFail(adModel, "no_recommendations")
            return
        }
        // A missing placement and an empty item list both end up at the "no_item" failure below.
        val placement = recommendationsResponse.placementsMap[placementInfo.placementName] as TBLPlacement?
        val item = placement?.items?.firstOrNull()
        if (item == null) {
            CLog.v("Error: No such item returned from server.")
            dialog.onLoadFail(adModel, "no_item")
            return
        }
        // The ad counts as loaded before any view is built. If view creation below throws
        // IllegalStateException, the dialog still reports a load, and show displays the partly
        // filled layout.
        rendered = true
        dialog.onLoaded(adModel)
        try {
            val context = context.applicationContext
            val imageView = item.getThumbnailView(context)
            val titleView = item.getTitleView(context)
            val brandingView = item.getBrandingView(context)
            val descView = item.getDescriptionView(context)
            binding?.banner?.addView(imageView)
            // addView gives the image view default layout params when it has none, so reading them
            // after addView yields a non-null object to resize.
            val layoutParams = imageView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            imageView.adjustViewBounds = true
            titleView.setTextColor(Color.WHITE)
            val padding = UiUtil.getPixel(8)
            titleView.setPadding(padding, padding, padding, padding)
            binding?.banner?.addView(titleView)

            // Branding and description views may be null and are then skipped; the thumbnail and
            // title are added whenever no exception is thrown.
            if (brandingView != null) {
                // Branding
                brandingView.setTextColor(Color.WHITE)
                val brandingPadding = UiUtil.getPixel(8)
                brandingView.setPadding(brandingPadding, brandingPadding, brandingPadding, brandingPadding)
                binding?.banner?.addView(brandingView)
            }

            if (descView != null) {
                // description
                descView.setTextColor(Color.WHITE)
                val descPadding = UiUtil.getPixel(8)
                descView.setPadding(descPadding, descPadding, descPadding, descPadding)
                binding?.banner?.addView(descView)
            }
        } catch (e: IllegalStateException) {
            // Fragment 등 Context 가 Detach 된 상황에서 호출 될 경우 IllegalStateException 발생.
            CLog.v("Fragment Context no longer valid, not rendering Taboola UI.")
        }
    }

    /**
     * Taboola 배치(placement) 속성 정의.
     */
    class PlacementInfo {

        /**
         * Default placement settings. Subclasses override only placementName and share every other
         * value.
         */
        abstract class Properties {
            open val defaultPlacementName = "Below Article Thumbnails"
            /**
             * Resolves to defaultPlacementName unless a subclass overrides it.
             */
            open val placementName: String
                get() {
                    return defaultPlacementName
                }
            open val pageType = "text"
            open val pageName = "home"
            /**
             * Read from a string resource through the application context each time a Properties
             * instance is created.
             */
            open val baseUrl: String = BaseApplication2.getAppContext().resources.getString(R.string.google_url_2)
            open val mode = "mix"
            open val variant = "thumbnails-a"
        }

        class NativeFeedProperties : Properties() {
            override val placementName = "Native320x480"
        }

        /**
         * The lateinit placement names in this class and the next two must be assigned before use;
         * reading them earlier throws UninitializedPropertyAccessException.
         */
        class ClassicFeedProperties : Properties() {
            override lateinit var placementName: String
        }

        class WebFeedProperties : Properties() {
            override lateinit var placementName: String
        }

        class WidgetProperties : Properties() {
            override lateinit var placementName: String
        }

        companion object {
            /**
             * Only the native feed properties have a factory here, and load uses them.
             */
            fun createNativeFeedProperties(): NativeFeedProperties {
                return NativeFeedProperties()
            }
        }
    }
}
