/*
 * Builds an AdPie banner inside the given layout and forwards its loaded, failed and clicked
 * callbacks to onLoaded2, onLoadFailed and onClicked2. attach2 must run first: it initializes the
 * SDK, places the view and starts the load, and onRelease can only destroy the AdView that attach2
 * stored in view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.AdView
import lib.page.core.connection.AdData

/** AdPie 320x50 banner (media id adpie_media_id, slot adpie_banner_slot_id). */
class BannerAdPie(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "adpie"

    override fun onRelease() {
        (view as? AdView)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        AdPieSDK.getInstance().initialize(activity.applicationContext, lookupString("adpie_media_id"))
        val adView = AdView(activity)
        adView.setSlotId(lookupString("adpie_banner_slot_id"))
        adView.setAdListener(object : AdView.AdListener {
            override fun onAdLoaded() = onLoaded2()
            override fun onAdFailedToLoad(errorCode: Int) = onLoadFailed("code:$errorCode")
            override fun onAdClicked() = onClicked2()
        })
        addViewToCenter(layout, adView)
        // Set before load, so attach2 returns this AdView.
        view = adView
        adView.load()
        return view
    }
}
