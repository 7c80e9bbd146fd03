/*
 * Shows an InMobi 320x50 banner with auto refresh off. attach2 first parses the placement id.
 * Then, in the activity's lifecycle scope, it waits for InmobiInitializer.ensureInitialized with
 * the app id before creating, wiring, centering and loading the banner. Load, failure and click
 * callbacks go to onLoaded2, onLoadFailed and onClicked2, and onRelease destroys the banner held
 * in view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import kotlinx.coroutines.launch
import lib.page.core.ad.InmobiInitializer
import lib.page.core.connection.AdData

/** InMobi 320x50 banner (account inmobi_app_id, placement inmobi_banner_placement_id). */
class BannerInmobi(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "inmobi"

    override fun onRelease() {
        (view as? InMobiBanner)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        // The id must parse as a Long: 12345 gives 12345, while abc gives null, which fails the
        // load with invalid_placement_id before any SDK work.
        val placementId = lookupString("inmobi_banner_placement_id").toLongOrNull()
        if (placementId == null) {
            onLoadFailed("invalid_placement_id")
            return null
        }
        activity.lifecycleScope.launch {
            if (!InmobiInitializer.ensureInitialized(activity, lookupString("inmobi_app_id"))) {
                // An initialization failure ends the load here, without creating a banner.
                onLoadFailed("sdk_init_fail")
                return@launch
            }
            val banner = InMobiBanner(activity, placementId)
            banner.setEnableAutoRefresh(false)
            banner.setBannerSize(320, 50)
            banner.setListener(object : BannerAdEventListener() {
                override fun onAdLoadSucceeded(ad: InMobiBanner, info: AdMetaInfo) = onLoaded2()
                override fun onAdLoadFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) = onLoadFailed("code:${status.statusCode}")
                override fun onAdClicked(ad: InMobiBanner, params: MutableMap<Any, Any>?) = onClicked2()
            })
            addViewToCenter(layout, banner)
            view = banner
            banner.load()
        }
        return view
    }
}
