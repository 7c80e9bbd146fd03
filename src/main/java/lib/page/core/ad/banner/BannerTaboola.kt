/*
 * Shows one Taboola native recommendation as a banner. Binding sets up the SDK with keys looked up
 * by name. Attaching inflates a layout, builds a native unit for the list_item placement and
 * fetches one recommendation. When the fetch returns, the first item's thumbnail, title and
 * branding are copied into the layout and their click handlers are wired, and the layout is added
 * to the container if it is not already there. The released flag set during binding gates
 * attaching, and release clears the native unit so later failure callbacks are not reported.
 */
package lib.page.core.ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLNativeListener
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.TBLRequestData

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.connection.AdData
import lib.page.core.util.onThrottleClick

class BannerTaboola(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    /**
     * Set only by initSdk through setPublisherInfo; reading it through getPublisherInfo before
     * that throws, as with any unset lateinit property.
     */
    private lateinit var publisherInfo: TBLPublisherInfo
    /**
     * Cleared and rebuilt on every attach and nulled on release; a null value also tells the
     * failure callback not to report.
     */
    private var nativeUnit: TBLNativeUnit? = null
    /**
     * The thumbnail currently inside content_layout, kept so the next render can remove it before
     * adding a new one.
     */
    private var shownThumbnail: View? = null
    /**
     * Filled in by initSdk and read again by buildNativeUnit for each request, so they must be set
     * before attaching.
     */
    var publisherKey: String? = null
    var apiKey: String? = null

    /**
     * Initializes Taboola only when the unit id passes idHandler's check; otherwise nothing here
     * sets released, and attach2 then reports a failure.
     */
    private fun initSdk() {
        if (idHandler.isValid(unitId)) {
            publisherKey = lookupString("taboola_publisher_key")
            apiKey = lookupString("taboola_api_key")
            setPublisherInfo(TBLPublisherInfo(publisherKey).setApiKey(apiKey))
            Taboola.init(publisherInfo)
            released = true
        }
    }

    override fun onRelease() {
        super.onRelease()
        nativeUnit?.clear()
        nativeUnit = null
    }

    /**
     * Placement settings passed to the native page and unit. Only NativeFeedProperties supplies a
     * placement name here, while the other subclasses return a field that nothing assigns, so it
     * stays null.
     */
    class PlacementInfo {

        /**
         * Page type and URL are shared by all subclasses. The URL is read from string resources
         * whenever an instance is created, so the app context must be available at that point.
         */
        abstract class Properties {
            private val defaultPlacement = "Below Article Thumbnails"
            private val pageType: String = "text"
            private val pageName: String = "home"
            private val pageUrl: String =
                BaseApplication2.getAppContext().resources.getString(R.string.google_url_2)
            private val feedMode: String = "mix"
            private val placementVariant: String = "thumbnails-a"

            open fun getPlacementName(): String? {
                return defaultPlacement
            }

            fun getPageType(): String {
                return pageType
            }

            fun getPageUrl(): String {
                return pageUrl
            }
        }

        class NativeFeedProperties : Properties() {
            private val placementName: String = "list_item"

            override fun getPlacementName(): String {
                return placementName
            }
        }

        class WebFeedProperties : Properties() {
            private var placementName: String? = null

            override fun getPlacementName(): String? {
                return placementName
            }
        }

        class ClassicFeedProperties : Properties() {
            private var placementName: String? = null

            override fun getPlacementName(): String? {
                return placementName
            }
        }

        class WidgetProperties : Properties() {
            private var placementName: String? = null

            override fun getPlacementName(): String? {
                return placementName
            }
        }

        companion object {
            fun createNativeFeedProperties(): NativeFeedProperties {
                return NativeFeedProperties()
            }
        }
    }

    /**
     * Takes the first item of the placement whose key equals the placement name. A null response,
     * a missing placement or a missing item reports Empty and leaves the layout unchanged.
     * Example: for NativeFeedProperties the map is looked up with list_item and item 0 is used,
     * which matches the single recommendation requested in buildNativeUnit.
     */
    private fun renderRecommendations(
        title: TextView,
        branding: TextView,
        recommendationsResponse: TBLRecommendationsResponse?,
        placementProperties: PlacementInfo.Properties
    ) {
        if (recommendationsResponse == null) {
            onLoadFailed("Empty")
            println("Error: No recommendations returned from server.")
            return
        }
        val placement =
            recommendationsResponse.placementsMap[placementProperties.getPlacementName()]
        val item = placement?.items?.getOrNull(0)
        if (item == null) {
            onLoadFailed("Empty")
            println("Error: No such item returned from server.")
            return
        }
        onLoaded2()
        try {
            val context = activity.applicationContext
            val thumbnailView = item.getThumbnailView(context)
            val titleView = item.getTitleView(context)
            val brandingView = item.getBrandingView(context)

            val contentLayout =
                view.findViewById<View>(R.id.content_layout) as LinearLayout
            // Removing the earlier thumbnail keeps repeated renders from stacking images; index 0
            // places the new one first in the LinearLayout.
            shownThumbnail?.let { contentLayout.removeView(it) }
            contentLayout.addView(thumbnailView, 0)
            shownThumbnail = thumbnailView

            // Width follows the image while height fills the row, and adjustViewBounds lets the
            // image view resize its bounds to keep the image's aspect ratio.
            val layoutParams = thumbnailView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            thumbnailView.adjustViewBounds = true

            title.setText(titleView.text)
            // Branding is clickable only when the item has a branding view; otherwise the label is
            // removed from the layout.
            if (brandingView != null) {
                branding.visibility = View.VISIBLE
                branding.onThrottleClick {
                    brandingView.handleClick()
                }
            } else {
                branding.visibility = View.GONE
            }
            branding.text = brandingView?.text
            // Title clicks go to the item's own click handling first and then report the click to
            // the banner base.
            title.onThrottleClick {
                titleView.handleClick()
                onClicked2()
            }
        } catch (e: IllegalStateException) {
            println("Fragment Context no longer valid, not rendering Taboola UI.")
        }
    }

    /**
     * Makes a new page and unit on each call and creates new publisher info from the stored keys
     * instead of reusing publisherInfo. The request asks for one recommendation, and the listener
     * overrides nothing.
     */
    fun buildNativeUnit(properties: PlacementInfo.Properties): TBLNativeUnit {
        val nativePage = Taboola.getNativePage(
            properties.getPageType(),
            properties.getPageUrl()
        )
        val tblPublisherInfo: TBLPublisherInfo = TBLPublisherInfo(publisherKey).setApiKey(apiKey)
        val tblRequestData = TBLRequestData().setRecCount(1)
        tblRequestData.setAvailable(false)
        val nativeUnit = nativePage.build(
            properties.getPlacementName(),
            tblPublisherInfo,
            tblRequestData,
            object : TBLNativeListener() {}
        )
        return nativeUnit
    }

    fun getNativeUnit(): TBLNativeUnit? {
        return nativeUnit
    }

    fun getPublisherInfo(): TBLPublisherInfo {
        return publisherInfo
    }

    override fun bind(activity: BaseActivity2?): BannerTaboola {
        super.bind(activity)
        initSdk()
        return this
    }

    fun setPublisherInfo(publisherInfo: TBLPublisherInfo) {
        this.publisherInfo = publisherInfo
    }

    /**
     * Requires initSdk to have set released during bind. The inflated layout is kept in view and
     * reused on later attaches, while the native unit is cleared and rebuilt each time.
     */
    override fun attach2(e: ViewGroup?): View? {
        super.attach2(e)
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }
        if (view == null) {
            view = LayoutInflater.from(BaseApplication2.getAppContext()).inflate(R.layout.view_native_taboola, null) as RelativeLayout
        }
        val title = view.findViewById<TextView>(R.id.title)
        val branding = view.findViewById<TextView>(R.id.branding)
        val properties = PlacementInfo.createNativeFeedProperties()
        nativeUnit?.clear()
        nativeUnit = buildNativeUnit(properties)
        nativeUnit?.fetchRecommendations(object : TBLRecommendationRequestCallback {
            override fun onRecommendationsFetched(recommendationsResponse: TBLRecommendationsResponse?) {
                println("Taboola | onRecommendationsFetched")
                renderRecommendations(title!!, branding!!, recommendationsResponse, properties)
                // The layout joins the container only after a successful fetch, and only once,
                // because indexOfChild returns -1 only while it is not yet a child.
                if (e!!.indexOfChild(view) == -1) {
                    addViewToBottom(e, view)
                }
            }

            override fun onRecommendationsFailed(throwable: Throwable?) {
                println("Taboola | onRecommendationsFailed: ${throwable?.message}")
                // Once onRelease has nulled the unit, a late failure is only logged and not
                // reported.
                if (nativeUnit != null) {
                    onLoadFailed("${throwable?.message}")
                }
            }
        })
        return view
    }

    override fun getAdType(): String {
        return "taboola"
    }
}
