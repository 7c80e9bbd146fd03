/*
 * Shows a Tappx 320x50 banner for tappx_app_key with its refresh time set to 0 seconds. The banner
 * is centered and stored in view before loadAd, so attach2 returns it. Load, failure and click
 * callbacks go to onLoaded2, onLoadFailed and onClicked2, expand and collapse are ignored, and
 * onRelease destroys the banner.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import lib.page.core.connection.AdData

/** Tappx 320x50 banner (app key tappx_app_key). */
class BannerTappx(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "tappx"

    override fun onRelease() {
        (view as? TappxBanner)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val banner = TappxBanner(activity, lookupString("tappx_app_key"))
        banner.setAdSize(TappxBanner.AdSize.BANNER_320x50)
        banner.setRefreshTimeSeconds(0)
        banner.setListener(object : TappxBannerListener {
            override fun onBannerLoaded(tappxBanner: TappxBanner) = onLoaded2()
            // The error's string form is the whole failure reason.
            override fun onBannerLoadFailed(tappxBanner: TappxBanner, error: TappxAdError) = onLoadFailed("$error")
            override fun onBannerClicked(tappxBanner: TappxBanner) = onClicked2()
            override fun onBannerExpanded(tappxBanner: TappxBanner) {}
            override fun onBannerCollapsed(tappxBanner: TappxBanner) {}
        })
        addViewToCenter(layout, banner)
        view = banner
        banner.loadAd(AdRequest())
        return view
    }
}
