/*
 * Shows a Coupang 320x50 banner driven by an AdsViewModel. attach2 initializes Coupang ads with
 * the affiliate and sub ids from string resources and builds the request from the widget id. It
 * then observes the view model's result to report onLoaded2 or onLoadFailed, binds the banner view
 * to the model, centers the view and finally triggers loadAdData.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.telvilia.ads.CoupangAds
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.view.banner.AdsBannerView
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel
import lib.page.core.R
import lib.page.core.connection.AdData

/** Coupang 320x50 banner (widget coupang_banner_widget_id) through the Coupang ads view model. */
class BannerCoupang(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "coupang2"

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        CoupangAds.init(activity, activity.getString(R.string.coupang_ads_affiliate_id), activity.getString(R.string.coupang_ads_sub_id))
        val adView = AdsBannerView(activity)
        val vm = AdsViewModel(AdsRequest(lookupString("coupang_banner_widget_id"), AdsCreativeSize._320x50, AdsMode.AUTO, null, null, null))
        // Observed with the activity as lifecycle owner; a failure without an exception message is
        // reported as load fail.
        vm.dataResult.observe(activity) { result ->
            if (result.isSuccess) onLoaded2() else onLoadFailed(result.exceptionOrNull()?.message ?: "load fail")
        }
        adView.bindViewModel(activity, vm)
        addViewToCenter(layout, adView)
        view = adView
        vm.loadAdData()
        return view
    }
}
