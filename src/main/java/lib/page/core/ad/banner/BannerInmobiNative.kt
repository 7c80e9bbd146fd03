/*
 * Shows an InMobi native ad inside a FrameLayout in the banner slot. attach2 validates the numeric
 * placement id. Then, in the activity's lifecycle scope, it waits for
 * InmobiInitializer.ensureInitialized before creating the native ad, keeping it in nativeAd for
 * onRelease and loading it. On success the ad's primary view, sized to the slot's current width,
 * is put in the frame. The frame is then centered in the slot and stored in view, and onLoaded2 is
 * called.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import kotlinx.coroutines.launch
import lib.page.core.ad.InmobiInitializer
import lib.page.core.connection.AdData

/** InMobi native ad shown in the banner slot (placement inmobi_native_placement_id). */
class BannerInmobiNative(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    private var nativeAd: InMobiNative? = null

    override fun getAdType(): String = "inmobi_n"

    override fun onRelease() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val placementId = lookupString("inmobi_native_placement_id").toLongOrNull()
        if (placementId == null) {
            onLoadFailed("invalid_placement_id")
            return null
        }
        val frame = FrameLayout(activity)
        activity.lifecycleScope.launch {
            if (!InmobiInitializer.ensureInitialized(activity, lookupString("inmobi_app_id"))) {
                onLoadFailed("sdk_init_fail")
                return@launch
            }
            nativeAd = InMobiNative(activity, placementId, object : NativeAdEventListener() {
                override fun onAdLoadSucceeded(ad: InMobiNative, info: AdMetaInfo) {
                    // If no primary view comes back, the frame stays empty but is still added and
                    // reported as loaded.
                    ad.getPrimaryViewOfWidth(activity, frame, layout, layout.width)?.let { frame.addView(it) }
                    addViewToCenter(layout, frame)
                    view = frame
                    onLoaded2()
                }

                override fun onAdLoadFailed(ad: InMobiNative, status: InMobiAdRequestStatus) = onLoadFailed("code:${status.statusCode}")
                override fun onAdClicked(ad: InMobiNative) = onClicked2()
            }).also { it.load() }
        }
        return view
    }
}
