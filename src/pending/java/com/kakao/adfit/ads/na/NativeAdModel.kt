/*
 * Builds the display model for one native ad from a NativeAdResponse. The primary constructor
 * copies or converts each response field as its property initializers run from top to bottom, and
 * the NativeAdFactory companion turns nested response pieces (trackers, texts, images, videos,
 * item lists) into the nested model types. Later initializers read earlier properties, such as
 * icon, ownerId, adUnitId and id, so those properties are set before they are read. Building the
 * item list also registers each item's impression, click and view URLs with NativeAdTracking, so
 * constructing the model has that side effect.
 */
package com.kakao.adfit.ads.na

import android.content.Context
import android.graphics.Rect
import com.kakao.adfit.exposure.JsonUtils
import com.kakao.adfit.network2.AdSettings
import com.kakao.adfit.network2.CallbackFactory
import com.kakao.adfit.network2.NativeAdTracking
import com.kakao.adfit.network2.PrivacyInfo
import com.kakao.adfit.network2.VideoLoader
import com.kakao.adfit.vast.VastAd
import com.kakao.adfit.vast.VastDuration
import org.json.JSONObject

/**
 * 표시할 네이티브 광고 정보를 저장한다.
 *
 * @param adUnitId 광고단위 ID
 */
internal class NativeAdModel(
    context: Context,
    val adUnitId: String,
    id: String,
    private val adPosition: Int,
    nativeAd: NativeAdResponse,
    settings: AdSettings?,
    private val testMode: Boolean
) {

    /**
     * Joins the unit ID, ad ID and position into a label; for example unit "U", id "a1" and
     * position 3 give "NativeAd(U/a1/3)".
     */
    val description: String = "NativeAd($adUnitId/$id/$adPosition)"
    val ownerId: String = nativeAd.ownerId()
    val video: Boolean = nativeAd.isVideo()
    private val mediaType: Int = nativeAd.mediaType()
    val title: NativeText? = createText(nativeAd.titleText(), nativeAd.titleTracker(), null)
    /**
     * Only the icon keeps JSON extras; titleText below reads its "text" entry.
     */
    val icon: NativeText? = createText(nativeAd.iconText(), nativeAd.iconTracker(), nativeAd.iconExt())
    val mainImage: NativeImage? = createNullableImage(nativeAd.mainImage())
    val cover: NativeText? = createText(nativeAd.coverText(), nativeAd.coverTracker(), null)
    val video2: NativeAsset2? = createAsset(nativeAd.videoAsset())
    /**
     * When the response has no items, createItemList returns null, so also is skipped and no URLs
     * are registered.
     */
    private val itemList: NativeAdItemList? = createItemList(id, nativeAd.items())?.also { list ->
        list.forEach { item ->
            val tracker = item.tracker
            NativeAdTracking.apply {
                addUrl(tracker.impressionUrl(), context)
                addUrl(tracker.clickUrl(), context)
                addUrl(tracker.viewUrl(), context)
            }
        }
    }
    val trackingId: String = nativeAd.trackingId()
    /**
     * Converts the response's x, y, width and height into Rect edges; x=10, y=20, width=100,
     * height=50 give left 10, top 20, right 110, bottom 70.
     */
    private val clickBounds: Rect? = nativeAd.clickBounds()?.let { rect ->
        Rect(rect.x(), rect.y(), rect.x() + rect.width(), rect.y() + rect.height())
    }
    val profile: NativeText? = createText(nativeAd.profileText(), null, null)
    val callToAction: String? = nativeAd.callToAction()
    val logoImage: NativeImage? = createNullableImage(nativeAd.logoImage())
    val landingUrl: String = nativeAd.landingUrl()
    private val clickable: Boolean = nativeAd.clickable()
    private val hasCover: Boolean = nativeAd.hasCover()
    /**
     * This is null when there is no icon, when there is no "text" key, or when the value is not a
     * String.
     */
    private val titleText: String? = (icon?.extras?.get("text") as? String)
    private val advertiserName: String? = nativeAd.advertiserName()
    private val sponsoredBy: String? = nativeAd.sponsoredBy()
    private val disclaimer: String? = nativeAd.disclaimer()
    /**
     * Settings may be null, and the call receives them as they are.
     */
    val privacyInfo: PrivacyInfo = PrivacyInfo.fromSettings(settings)
    /**
     * The callback factory is keyed by this ad's id, its unit and ownerId, which is already
     * initialized above.
     */
    val tracker: NativeAdTracking = NativeAdTracking(
        context,
        nativeAd,
        CallbackFactory(context, id, adUnitId, ownerId)
    )
    /**
     * A loader is created only when the response carries video info.
     */
    private val videoLoader: VideoLoader? = nativeAd.videoInfo()?.let { VideoLoader(context, it) }

    /**
     * NativeImage and NativeVideo both implement this marker, so createAsset can return either one
     * as a single type.
     */
    interface NativeAsset2

    class NativeTracker internal constructor(
        private val url: String,
        private val events: List<Any?>
    )

    class NativeText internal constructor(
        val text: String?,
        private val tracker: NativeTracker?,
        val extras: Map<String, Any?>
    )

    class NativeImage internal constructor(
        val url: String,
        val width: Int,
        val height: Int,
        private val trackers: NativeTracker?
    ) : NativeAsset2

    class NativeVideo internal constructor(
        val vast: VastAd,
        val image: NativeImage?
    ) : NativeAsset2 {
        var position: Int = 0

        /**
         * Parsed from the VAST duration string once, at construction; it is not recomputed if vast
         * changes.
         */
        var duration: Int = VastDuration.parse(vast.duration()).toInt()

        var active: Boolean = true
    }

    /**
     * Delegates every List operation to origin, so the object acts as the plain item list while
     * also holding listId.
     */
    internal class NativeAdItemList(
        private val listId: String,
        origin: List<NativeAdItem>
    ) : List<NativeAdItem> by (origin) {

        internal class NativeAdItem(
            private val id: String?,
            private val headline: String?,
            private val description: String?,
            private val callToAction: String?,
            private val subtitle: String?,
            private val image: NativeImage,
            private val landingUrl: String,
            val tracker: NativeAdTracking
        )
    }

    companion object NativeAdFactory {

        /**
         * 네이티브 광고 응답 정보로 AdModel을 생성한다.
         */
        fun createNativeAd(
            context: Context,
            adUnitId: String,
            id: String,
            adPosition: Int,
            nativeAd: NativeAdResponse,
            settings: AdSettings?,
            testMode: Boolean
        ): NativeAdModel {
            return NativeAdModel(context, adUnitId, id, adPosition, nativeAd, settings, testMode)
        }

        fun createImage(image: NativeAdResponse.NativeImageResponse): NativeImage {
            return NativeImage(
                image.url(),
                image.width(),
                image.height(),
                createTracker(image.trackers())
            )
        }

        fun createItemList(id: String, items: NativeAdResponse.NativeItemListResponse?): NativeAdItemList? {
            if (items == null) return null
            return NativeAdItemList(
                id,
                items.map { item -> createItem(item) }
            )
        }

        /**
         * Normalizes item text before building the item.
         */
        fun createItem(item: NativeAdResponse.NativeItemListResponse.NativeItemResponse): NativeAdItemList.NativeAdItem {
            var headline = item.headline()
            var description = item.description()
            var callToAction = item.callToAction()
            // With no headline, a present description becomes the headline and is then cleared;
            // for example headline null and description "Sale" give headline "Sale" and
            // description null. With a headline but no description, callToAction is dropped; for
            // example "A", null, "Buy" gives callToAction null.
            if (headline == null) {
                if (description != null) {
                    headline = description
                    description = null
                }
            } else {
                if (callToAction != null && description == null) {
                    callToAction = null
                }
            }
            val image = createImage(item.image())
            return NativeAdItemList.NativeAdItem(
                item.id(),
                headline,
                description,
                callToAction,
                item.subtitle(),
                image,
                item.landingUrl(),
                NativeAdTracking(item.trackers())
            )
        }

        /**
         * A tracker without a URL is discarded, so a URL-less tracker and a missing tracker both
         * give null.
         */
        fun createTracker(tracker: NativeAdResponse.NativeTrackerResponse?): NativeTracker? {
            if (tracker != null) {
                val url = tracker.url()
                if (url != null) {
                    return NativeTracker(
                        url,
                        tracker.events()
                    )
                }
            }
            return null
        }

        /**
         * Returns null only when text, tracker and ext are all null. A null ext, or a null result
         * from JsonUtils.toMap, gives an empty extras map.
         */
        fun createText(text: String?, textTracker: NativeAdResponse.NativeTrackerResponse?, ext: JSONObject?): NativeText? {
            if (text == null && textTracker == null && ext == null) {
                return null
            }
            return NativeText(
                text,
                createTracker(textTracker),
                if (ext == null) mapOf() else JsonUtils.toMap(ext) ?: mapOf()
            )
        }

        fun createNullableImage(image: NativeAdResponse.NativeImageResponse?): NativeImage? {
            return image?.let { createImage(it) }
        }

        fun createNullableVideo(video: NativeAdResponse.NativeVideoResponse?): NativeVideo? {
            return video?.let { createVideo(it) }
        }

        fun createVideo(video: NativeAdResponse.NativeVideoResponse): NativeVideo {
            return NativeVideo(
                video.vast(),
                createNullableImage(video.image())
            )
        }

        /**
         * Dispatches on the runtime subtype; null or any other asset type yields null.
         */
        fun createAsset(asset: NativeAdResponse.NativeAssetResponse?): NativeAsset2? {
            return when (asset) {
                is NativeAdResponse.NativeVideoResponse -> createNullableVideo(asset)
                is NativeAdResponse.NativeImageResponse -> createNullableImage(asset)
                else -> null
            }
        }
    }
}
