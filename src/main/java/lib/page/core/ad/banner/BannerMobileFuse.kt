/*
 * Shows a MobileFuse 320x50 banner for mobilefuse_banner_key. The banner view is centered and
 * stored in view before loadAd, so attach2 returns it and onRelease can destroy it. Both no fill
 * and an SDK error are reported through onLoadFailed, rendering is counted with logImpression and
 * clicks go to onClicked2. Expand, collapse and expiry are ignored.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseBannerAd
import lib.page.core.connection.AdData

/** MobileFuse 320x50 banner (placement mobilefuse_banner_key). */
class BannerMobileFuse(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "mobilefuse_banner"

    override fun onRelease() {
        (view as? MobileFuseBannerAd)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val bannerAd = MobileFuseBannerAd(activity, lookupString("mobilefuse_banner_key"), MobileFuseBannerAd.AdSize.BANNER_320x50)
        bannerAd.setListener(object : MobileFuseBannerAd.Listener {
            override fun onAdLoaded() = onLoaded2()
            // No fill is treated as a failure with the reason not filled.
            override fun onAdNotFilled() = onLoadFailed("not filled")
            override fun onAdExpanded() {}
            override fun onAdCollapsed() {}
            override fun onAdClicked() = onClicked2()
            override fun onAdError(adError: AdError) = onLoadFailed("${adError.errorCode}:${adError.errorMessage}")
            override fun onAdExpired() {}
            override fun onAdRendered() = logImpression()
        })
        addViewToCenter(layout, bannerAd)
        view = bannerAd
        bannerAd.loadAd()
        return view
    }
}
