/*
 * Forwards banner ad events for a RectAdmob: each click goes to its onClick on the UI thread, and
 * each paid event is logged by AdRevenueLogger with the "banner" label and the ad unit.
 */
package lib.page.core.ad.rectangle.modules

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import lib.page.core.util.AdRevenueLogger

internal class BannerEventCallback(
    private val admob: RectAdmob,
    private val ad: BannerAd
) : BannerAdEventCallback {

    override fun onAdClicked() {
        // runOnUiThread runs the handler at once when already on the UI thread and otherwise posts
        // it there.
        admob.activity.runOnUiThread {
            admob.onClick()
        }
    }

    override fun onAdPaid(adValue: AdValue) {
        AdRevenueLogger.log(adValue, ad, "banner", admob.unit)
    }
}
