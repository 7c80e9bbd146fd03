/*
 * Passes AdMob banner events on to the owning BannerAdmob2. Paid events go to AdRevenueLogger
 * along with the ad and unit ID. Impressions and clicks are posted to the activity's UI thread
 * before the banner's own handlers run.
 */
package lib.page.core.ad.banner

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import lib.page.core.util.AdRevenueLogger

internal class BannerAdmob2Callback(private val admob: BannerAdmob2,
                                    private val ad: BannerAd) : BannerAdEventCallback {
    override fun onAdPaid(value: AdValue) {
        AdRevenueLogger.log(value, ad, "banner", admob.unitId)
    }

    override fun onAdImpression() {
        admob.activity.runOnUiThread {
            admob.logImpression()
        }
    }

    override fun onAdClicked() {
        admob.activity.runOnUiThread {
            admob.onClicked2()
        }
    }
}
