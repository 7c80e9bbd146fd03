/*
 * Forwards native ad events for a RectAdmob_N: each click goes to its onClick on the UI thread,
 * and each paid event is logged by AdRevenueLogger with the "native" label and the ad unit.
 */
package lib.page.core.ad.rectangle.modules

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import lib.page.core.util.AdRevenueLogger

internal class NativeEventCallback(
    private val admob: RectAdmob_N,
    private val ad: NativeAd
) : NativeAdEventCallback {

    override fun onAdClicked() {
        // runOnUiThread runs the handler at once when already on the UI thread and otherwise posts
        // it there.
        admob.activity.runOnUiThread {
            admob.onClick()
        }
    }

    override fun onAdPaid(adValue: AdValue) {
        AdRevenueLogger.log(adValue, ad, "native", admob.unit)
    }
}
