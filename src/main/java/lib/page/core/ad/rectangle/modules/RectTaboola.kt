/*
 * Shows one Taboola native recommendation in a rectangle ad slot. attach reads the publisher and
 * API keys and initialises the Taboola SDK, and sets isLoaded only when idHandler accepts the
 * unit. createView inflates the layout once and builds a native unit for the native-feed placement
 * that asks for a single recommendation. When the fetch succeeds, the first item's thumbnail,
 * title, branding and description are put into the layout. The container is then added to the
 * parent if it is not there yet, and onLoad is reported. PlacementInfo supplies the placement
 * name, page value and source URL used both to build the unit and to look up the response.
 */
package lib.page.core.ad.rectangle.modules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLNativeListener
import com.taboola.android.tblnative.TBLImageView
import com.taboola.android.tblnative.TBLNativePage
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLPlacement
import com.taboola.android.tblnative.TBLRecommendationItem
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.TBLRequestData
import com.taboola.android.tblnative.TBLTextView
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick

/**
 * Built with no unit and no model. The keys come from getString during attach.
 */
class RectTaboola protected constructor() : AbstractRectAd("", lib.page.core.connection.AdData.KeysetModel()) {
    /**
     * The unit from the latest createView. release sets it to null, and onRecommendationsFailed
     * reports onFail only while it is non-null.
     */
    var nativeUnit: TBLNativeUnit? = null
        private set

    private var publisherKey: String? = null
    private var apiKey: String? = null
    /**
     * Assigned only when initTaboola gets past the idHandler check.
     */
    lateinit var publisherInfo: TBLPublisherInfo

    override fun attach(activity: BaseActivity2): RectTaboola {
        super.attach(activity)
        initTaboola()
        return this
    }

    private fun initTaboola() {
        // If idHandler rejects the unit, this returns before isLoaded is set, so createView can
        // end in "NOT init SDK".
        if (!(idHandler.isAvailable(unit))) return
        publisherKey = getString("taboola_publisher_key")
        apiKey = getString("taboola_api_key")
        // Initialises the SDK with the publisher key only; buildNativeUnit attaches the API key to
        // each unit.
        publisherInfo = TBLPublisherInfo(publisherKey)
        Taboola.init(publisherInfo)
        isLoaded = true
    }

    override fun createView(parent: ViewGroup): View? {
        super.createView(parent)

        if (!isLoaded) {
            onFail("NOT init SDK")
            return null
        }
        // Inflated once with the application context and reused on every later call.
        if (adView == null) {
            adView =
                LayoutInflater.from(BaseApplication2.getAppContext())
                    .inflate(R.layout.layout_rect_taboola, null) as FrameLayout
        }

        CLog.d("JHCHOI_RECT_AD", "start!!")

        val taboolaContainer = adView ?: return adView
        val titleView: TextView? = taboolaContainer.findViewById(R.id.title)
        val brandingView: TextView? = taboolaContainer.findViewById(R.id.branding)
        val descView: TextView? = taboolaContainer.findViewById(R.id.desc)

        // Each call builds a fresh placement and unit and starts a new fetch.
        val placementProperties = PlacementInfo.createNativeFeed()
        val unit = buildNativeUnit(placementProperties)
        nativeUnit = unit

        unit?.let {
            unit.fetchRecommendations(object : TBLRecommendationRequestCallback {
                override fun onRecommendationsFetched(recommendationsResponse: TBLRecommendationsResponse?) {
                    CLog.d("JHCHOI_RECT_AD", "Taboola | onRecommendationsFetched")
                    // The non-null assertions require the layout to contain the title, branding
                    // and desc views.
                    renderRecommendations(
                        titleView!!,
                        brandingView!!,
                        descView!!,
                        recommendationsResponse,
                        placementProperties
                    )
                    onLoad()
                    // Attaches the container only on the first successful fetch, so a failed fetch
                    // leaves it out of the parent.
                    if (parent!!.indexOfChild(taboolaContainer) == -1) {
                        addViewAtBottom(parent, taboolaContainer)
                    }
                }

                override fun onRecommendationsFailed(throwable: Throwable?) {
                    CLog.d("JHCHOI_RECT_AD", "onRecommendationsFailed: " + throwable?.message)
                    if (nativeUnit != null) {
                        onFail(throwable?.message.toString())
                    }
                }
            })
        }
        return adView
    }

    /**
     * The page comes from getPageType and getSourceUrl. setRecCount(1) limits the request to one
     * item, which matches renderRecommendations reading only index 0.
     */
    fun buildNativeUnit(properties: PlacementInfo.Properties): TBLNativeUnit {
        var tblPage: TBLNativePage =
            Taboola.getNativePage(properties.getPageType(), properties.getSourceUrl())

        val publisherInfo =
            TBLPublisherInfo(publisherKey).setApiKey(apiKey)
        val requestData = TBLRequestData().setRecCount(1)
        requestData.setAvailable(false)
        return tblPage.build(
            properties.getPlacement(),
            publisherInfo,
            requestData,
            object : TBLNativeListener() {}
        )
    }


    override fun release() {
        if (nativeUnit != null) {
            nativeUnit?.clear()
        }
        nativeUnit = null
    }

    private fun renderRecommendations(
        titleView: TextView,
        brandingView: TextView,
        descView: TextView,
        recommendationsResponse: TBLRecommendationsResponse?,
        placementProperties: PlacementInfo.Properties
    ) {
        if (recommendationsResponse == null) {
            println("Error: No recommendations returned from server.")
            return
        }

        // Looks the placement up by the same getPlacement value that buildNativeUnit passed to
        // build, which is "list_item" for the native feed.
        val placement: TBLPlacement? = recommendationsResponse.placementsMap[placementProperties.getPlacement()]

        val recommendationItem: TBLRecommendationItem? = placement?.getItems()?.getOrNull(0)
        if (recommendationItem == null) {
            println("Error: No such item returned from server.")
            return
        }

        try {
            val context: Context? = activity.applicationContext

            // Retrieve our views from the Taboola SDK
            val branding = recommendationItem.getBrandingView(context)
            val thumbnail: TBLImageView = recommendationItem.getThumbnailView(context)
            val title: TBLTextView = recommendationItem.getTitleView(context)
            val description = recommendationItem.getDescriptionView(context)

            // Add the Taboola content thumbnail
            val contentLayout = adView?.findViewById<RelativeLayout>(R.id.content_layout)
            // Removes thumbnails left by an earlier render. Walking indices from last to first
            // keeps removals from shifting the ones still to be checked; with children [img, text,
            // img], index 2 and then index 0 are removed.
            contentLayout?.let { layout ->
                (layout.childCount - 1 downTo 0)
                    .filter { layout.getChildAt(it) is TBLImageView }
                    .forEach { layout.removeViewAt(it) }
            }
            // Inserting at index 0 puts the thumbnail first in the RelativeLayout's child order,
            // so the children after it are drawn over it.
            contentLayout?.addView(thumbnail, 0);
            // addView has already given the thumbnail default layout params, so lp is non-null
            // here.
            val lp = thumbnail.getLayoutParams()
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            thumbnail.setAdjustViewBounds(true)

            // Add the Taboola title
            titleView.setText(title.getText())

            // Add the Taboola branding
            if (branding != null) {
                brandingView.setVisibility(View.VISIBLE)
                // A click on branding is handed to Taboola's own handler.
                brandingView.onThrottleClick {
                    branding.handleClick()
                }
            } else {
                brandingView.setVisibility(View.GONE)
            }
            brandingView.setText(branding?.getText())

            // Add the Taboola description
            if (description != null) {
                descView.setVisibility(View.VISIBLE)
                // A click on the description is handed to Taboola's own handler.
                descView.onThrottleClick {
                    description.handleClick()
                }
            } else {
                descView.setVisibility(View.GONE)
            }
            descView.setText(description?.getText())

            // Only a click on the title is reported through onClick. Branding and description
            // clicks go only to Taboola.
            titleView.onThrottleClick {
                title.handleClick()
                onClick()
            }
        } catch (e: IllegalStateException) {
            // Anything already placed stays as it is when the SDK throws here.
            println("Fragment Context no longer valid, not rendering Taboola UI.")
        }
    }

    /**
     * Only NativeFeedProperties is created, through the companion. The other subclasses return
     * null from getPlacement until itemType is set.
     */
    class PlacementInfo {

        class NativeFeedProperties : Properties() {
            /**
             * Overrides the base placement value, the title string.
             */
            private val itemType: String = "list_item"

            override fun getPlacement(): String {
                return itemType
            }
        }

        class WebFeedProperties : Properties() {
            var itemType: String? = null
            override fun getPlacement(): String? {
                return itemType
            }
        }

        class ClassicFeedProperties : Properties() {
            var itemType: String? = null
            override fun getPlacement(): String? {
                return itemType
            }
        }

        class WidgetProperties : Properties() {
            var itemType: String? = null
            override fun getPlacement(): String? {
                return itemType
            }
        }

        abstract class Properties {
            private val title = "Below Article Thumbnails"

            private val contentType = "text"

            private val pageType = "home"
            /**
             * Read from app resources when a Properties is constructed, so the application context
             * must be available by then.
             */
            private val sourceUrl: String = BaseApplication2.getAppContext().resources.getString(R.string.google_url_2)

            private val mode = "mix"

            private val variant = "thumbnails-a"
            open fun getPlacement(): String? {
                return title
            }

            /**
             * Returns contentType, which buildNativeUnit passes to Taboola as the page type.
             */
            fun getPageType(): String {
                return contentType
            }

            fun getSourceUrl(): String {
                return sourceUrl
            }
        }

        companion object {
            fun createNativeFeed(): NativeFeedProperties {
                return NativeFeedProperties()
            }
        }

    }
}
