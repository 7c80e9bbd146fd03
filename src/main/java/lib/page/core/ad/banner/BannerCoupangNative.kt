/*
 * Shows a Coupang native ad. layout_coupang_native is inflated without attaching, and its
 * AdsNativeView is bound to an AdsViewModel built from the native widget id. The whole inflated
 * layout is added at the bottom of the slot and stored in view. The view model's result drives
 * onLoaded2 or onLoadFailed, and the load starts only after the observer and binding are in place.
 */
package lib.page.core.ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvilia.ads.CoupangAds
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.custom.AdsNativeView
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel
import lib.page.core.R
import lib.page.core.connection.AdData

/** Coupang native banner (widget coupang_native_widget_id) in layout_coupang_native. */
class BannerCoupangNative(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "coupang_n2"

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        CoupangAds.init(activity, activity.getString(R.string.coupang_ads_affiliate_id), activity.getString(R.string.coupang_ads_sub_id))
        val adLayout = LayoutInflater.from(activity).inflate(R.layout.layout_coupang_native, layout, false)
        // The !! throws if the inflated layout has no coupang_native_ad_view.
        val nativeView = adLayout.findViewById<AdsNativeView>(R.id.coupang_native_ad_view)!!
        val vm = AdsViewModel(AdsRequest(lookupString("coupang_native_widget_id"), AdsCreativeSize.NATIVE, AdsMode.AUTO, null, null, null))
        vm.dataResult.observe(activity) { result ->
            if (result.isSuccess) onLoaded2() else onLoadFailed(result.exceptionOrNull()?.message ?: "load fail")
        }
        nativeView.bindViewModel(activity, vm)
        addViewToBottom(layout, adLayout)
        view = adLayout
        vm.loadAdData()
        return view
    }
}
