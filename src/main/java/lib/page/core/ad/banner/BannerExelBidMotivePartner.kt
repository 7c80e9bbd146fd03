/*
 * Shows an ExelBid banner whose ad unit id is read from exelbid_motive_channel_id, with auto
 * refresh turned off. The view is centered and stored in view before loadAd, so attach2 returns it
 * at once. Load, failure and click callbacks go to onLoaded2, onLoadFailed and onClicked2, and
 * onRelease destroys the view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener
import lib.page.core.connection.AdData

/** ExelBid banner of the Motive partner channel (exelbid_motive_channel_id); the native form is BannerExelBidMotivePartner_N. */
class BannerExelBidMotivePartner(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "exelbid_motive"

    override fun onRelease() {
        (view as? ExelBidAdView)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val adView = ExelBidAdView(activity)
        adView.setAdUnitId(lookupString("exelbid_motive_channel_id"))
        adView.setAutoRefreshDisable()
        adView.setAdListener(object : OnBannerAdListener {
            override fun onAdLoaded() = onLoaded2()
            // A null errorCode still produces a reason, such as code:null(0) for status 0.
            override fun onAdFailed(errorCode: ExelBidError?, statusCode: Int) = onLoadFailed("code:$errorCode($statusCode)")
            override fun onAdClicked() = onClicked2()
        })
        addViewToCenter(layout, adView)
        view = adView
        adView.loadAd()
        return view
    }
}
