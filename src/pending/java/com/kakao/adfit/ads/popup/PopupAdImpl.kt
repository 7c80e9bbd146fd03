/*
 * Wraps one loaded popup ad model and the services it needs after loading. It splits the model's
 * slash-separated type string into the popup type and placement, and builds a network tracker for
 * the model's tracking URLs. Once the tracker's loader emits, one view is recorded in the
 * frequency cap. prefetchImages downloads every default image and stores each one in the image
 * cache that createViewBuilder hands to the view builder, so prefetching should succeed before
 * views are built. Exposures share the tracker and settings, and sendTrackers reuses the tracker's
 * callback factory.
 */
package com.kakao.adfit.ads.popup

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.View
import com.kakao.adfit.exposure.Disposable
import com.kakao.adfit.exposure.Logger2
import com.kakao.adfit.exposure.ViewDelegate
import com.kakao.adfit.exposure.ViewExposure
import com.kakao.adfit.nativead.AdModel
import com.kakao.adfit.nativead.NativeAdViewBuilder
import com.kakao.adfit.network2.AdSettings
import com.kakao.adfit.network2.CallbackFactory
import com.kakao.adfit.network2.HttpClient
import com.kakao.adfit.network2.NetworkTracker
import com.kakao.adfit.popup.PopupFrequencyCap
import com.kakao.adfit.style.ClickableAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

internal class PopupAdImpl(
    private val context: Context,
    adUnitId: String,
    responseId: String,
    private val model: AdModel,
    private val settings: AdSettings?,
    private val condition: PopupFrequencyCap,
) : AdFitPopupAd() {

    val description: String = "AdFitPopupAd($adUnitId/$responseId)"

    private val imageCache = HashMap<String, BitmapDrawable>()
    private val callbackFactory = CallbackFactory(context, responseId, adUnitId, model.adType)
    val tracker = NetworkTracker(
        context,
        model.trackingUrls,
        callbackFactory,
    )

    /**
     * False when settings is null, and when its flag is false or null.
     */
    val displayDismissToday = settings?.displayDismissToday == true

    /**
     * A value "A/B" gives two parts; with no slash, getOrNull(1) yields null and placement is
     * parsed from null.
     */
    private val parts = model.typeAndPlacement.split("/")
    val popupAdType = PopupAdType.parse(parts.getOrNull(0))
    /**
     * With no else branch, this compiles only because Transition and Exit cover every PopupAdType
     * value.
     */
    override val type: Type = when (popupAdType) {
        PopupAdType.Transition -> Type.Transition
        PopupAdType.Exit -> Type.Exit
    }
    val placement = PopupPlacement.parse(parts.getOrNull(1))

    init {
        // Record a single view on the first tracker event, then unsubscribe
        var subscription = Disposable.empty()
        // The lambda reads the captured variable when it runs, so dispose acts on the subscription
        // returned here and later emissions record nothing more.
        subscription = tracker.loader.subscribe {
            condition.recordView()
            subscription.dispose()
        }
    }

    fun createViewBuilder(context: Context): NativeAdViewBuilder {
        return NativeAdViewBuilder(
            context = context,
            layout = model.layout,
            args = imageCache,
            prefix = "default",
        )
    }

    fun getAsset(id: String): ClickableAd? {
        // An absent id yields null, but an asset that is not a ClickableAd throws
        // ClassCastException.
        return model.assets[id] as ClickableAd?
    }

    /**
     * 광고에 사용될 이미지가 준비되는 시점까지 대기합니다.
     * @return 모든 이미지 준비 완료 및 캐시에 적재에 적재된 경우 true, 그렇지 않은 경우(=에러) false 반환
     */
    suspend fun prefetchImages(): Boolean {
        val imgUrls = model.getImageUrls("default")
        // No images counts as success and leaves the cache unchanged.
        if (imgUrls.isEmpty()) {
            return true
        }

        val images = if (!Logger2.isEnabled()) {
            // 디버그 메시지 생략
            try {
                loadImages(imgUrls)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure, including a count mismatch from loadImages, becomes null and
                // so false.
                null
            }
        } else {
            // 디버그 메시지 출력
            Logger2.debug("Image preparing started.")
            val start = SystemClock.elapsedRealtime()
            try {
                loadImages(imgUrls).also {
                    Logger2.debug("Image preparing completed. [elapsed = ${SystemClock.elapsedRealtime() - start} ms]")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.debug("Image preparing failed. [elapsed = ${SystemClock.elapsedRealtime() - start} ms]")
                null
            }
        }

        if (images == null) {
            return false
        }

        // Keys are image URLs; a repeated URL overwrites the earlier drawable.
        imageCache.putAll(images)
        return true
    }

    private suspend fun loadImages(urls: List<String>): List<Pair<String, BitmapDrawable>> {
        val resources = this.context.resources
        val imageLoader = HttpClient.buildDefaultClient(context).imageLoader

        // Each URL becomes its own flow, and merge collects them concurrently, so list order
        // follows completion rather than request order.
        return urls
            .map { url ->
                imageLoader
                    .loadImage(url)
                    .map { result ->
                        val bitmap = result.getOrElse { throw RuntimeException("Image loading failed. [url = $url]", it) }
                        // A failed result has already been rethrown above, which aborts the whole
                        // merged flow.
                        val drawable = BitmapDrawable(resources, bitmap)
                        url to drawable
                    }
            }
            .merge()
            .toList()
            .also {
                // Catches flows that emit no result or more than one; for example, 3 URLs yielding
                // 2 pairs throws.
                if (it.size != urls.size) {
                    throw RuntimeException("The number of loaded images does not match the number of requested URLs. [req = ${urls.size}][result = ${it.size}]")
                }
            }
    }

    fun createExposure(name: String, v: View, viewDelegate: ViewDelegate): ViewExposure {
        return ViewExposure(name, v, viewDelegate, tracker, settings)
    }

    fun markDoneForToday() {
        condition.markDoneForToday()
    }

    fun sendTrackers(trackers: List<String>) {
        // An empty list returns before any HTTP client is built.
        if (trackers.isEmpty()) {
            return
        }

        val client = HttpClient.buildDefaultClient(this.context)
        // Pings go through the same callback factory as the tracker's events.
        client.requestUrls(trackers, null, this.callbackFactory)
    }
}
