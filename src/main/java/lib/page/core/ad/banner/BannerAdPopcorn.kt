/*
 * Places an AdPopcorn SSP 320x50 banner in the layout, and initializes the SDK first when it is
 * not yet ready. Both paths end in loadAd, which builds the view, wires a
 * BannerAdPopcornEventListener so callbacks reach this banner, centers the view and loads it;
 * onRelease stops the ad held in view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.connection.AdData

/** AdPopcorn SSP 320x50 banner without mediation (see BannerAdPopcorn_MED). */
class BannerAdPopcorn(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "adpopcorn"

    override fun onRelease() {
        (view as? AdPopcornSSPBannerAd)?.stopAd()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        if (AdPopcornSSP.isInitialized(activity)) {
            loadAd(layout)
        } else {
            AdPopcornInitializer.initSdk(activity, lookupString("adpopcorn_app_key")) { loadAd(layout) }
        }
        // In the initialized branch, view already holds the new banner here; in the other branch
        // it is set later, once the init callback runs loadAd.
        return view
    }

    private fun loadAd(layout: ViewGroup) {
        val adView = AdPopcornSSPBannerAd(activity).apply {
            setPlacementId(lookupString("adpopcorn_banner_key"))
            setAdSize(AdSize.BANNER_320x50)
            setRefreshTime(-1)
            setBannerEventCallbackListener(BannerAdPopcornEventListener(this@BannerAdPopcorn))
        }
        addViewToCenter(layout, adView)
        view = adView
        adView.loadAd()
    }
}
