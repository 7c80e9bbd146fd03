/*
 * Receives ad SDK events for an interstitial shown through an AdmobUnit and forwards click,
 * dismiss and show to that unit's log methods on its activity's UI thread. Paid events skip the
 * thread hop and go to AdRevenueLogger with the SDK ad object, the interstitial format label and
 * the unit's name.
 */
package lib.page.core.ad.interstitial

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import lib.page.core.util.AdRevenueLogger

internal class AdmobUnitInitializeCallback(
    val unit: AdmobUnit,
    val interstitialAd: InterstitialAd
) : InterstitialAdEventCallback {

    private fun reportClick(unit: AdmobUnit) {
        unit.logClick()
    }

    private fun reportDismiss(unit: AdmobUnit) {
        unit.logDismiss()
    }

    private fun reportShow(unit: AdmobUnit) {
        unit.logShow()
    }

    override fun onAdClicked() {
        unit.activity.runOnUiThread { reportClick(unit) }
    }

    override fun onAdDismissedFullScreenContent() {
        unit.activity.runOnUiThread { reportDismiss(unit) }
    }

    override fun onAdPaid(adValue: AdValue) {
        AdRevenueLogger.log(adValue, interstitialAd, "interstitial", unit.unitName)
    }

    override fun onAdShowedFullScreenContent() {
        unit.activity.runOnUiThread { reportShow(unit) }
    }
}
