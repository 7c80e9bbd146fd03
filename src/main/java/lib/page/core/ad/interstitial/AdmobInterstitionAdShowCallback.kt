/*
 * Routes ad SDK full-screen events for one AdmobInterstitionAd into its log methods. Click,
 * dismiss and show are posted to the activity's UI thread, so the dismiss listener callback runs
 * there; revenue is handed to AdRevenueLogger directly on whatever thread the SDK calls from,
 * tagged as interstitial with the wrapper's unit name.
 */
package lib.page.core.ad.interstitial

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import lib.page.core.util.AdRevenueLogger

internal class AdmobInterstitionAdShowCallback(
    val ad: AdmobInterstitionAd,
    val interstitialAd: InterstitialAd
) :
    InterstitialAdEventCallback {

    private fun reportClick(ad: AdmobInterstitionAd) {
        ad.logClick()
    }

    private fun reportDismiss(ad: AdmobInterstitionAd) {
        ad.logDismiss()
    }

    private fun reportShow(ad: AdmobInterstitionAd) {
        ad.logShow()
    }

    override fun onAdClicked() {
        ad.activity.runOnUiThread { reportClick(ad) }
    }

    override fun onAdDismissedFullScreenContent() {
        ad.activity.runOnUiThread { reportDismiss(ad) }
    }

    override fun onAdPaid(adValue: AdValue) {
        AdRevenueLogger.log(adValue, interstitialAd, "interstitial", ad.unitName)
    }

    override fun onAdShowedFullScreenContent() {
        ad.activity.runOnUiThread { reportShow(ad) }
    }
}
