/*
 * Passes Google mobile ads banner events to an UnlockBannerAdmob. Clicks and impressions go to its
 * handlers on the activity's UI thread. Paid events are logged through AdRevenueLogger on the
 * calling thread, tagged "banner" with the ad unit id.
 */
package lib.page.core.ad.banner

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import lib.page.core.util.AdRevenueLogger

internal class BannerAdCallback(
    private val admob: UnlockBannerAdmob,
    private val ad: BannerAd,
) : BannerAdEventCallback {
    override fun onAdClicked() {
        admob.activity.runOnUiThread { admob.handleAdClicked() }
    }

    override fun onAdImpression() {
        admob.activity.runOnUiThread { admob.handleAdImpression() }
    }

    override fun onAdPaid(adValue: AdValue) {
        AdRevenueLogger.log(adValue, ad, "banner", admob.adUnitId)
    }
}
