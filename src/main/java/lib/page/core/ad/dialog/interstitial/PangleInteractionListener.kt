/*
 * Forwards the interaction events of a shown Pangle interstitial to the dialog of the
 * PangleInterstitial it belongs to.
 */
package lib.page.core.ad.dialog.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import lib.page.core.util.FirebaseOpenAdConfig

/** Passes the shown Pangle interstitial's events to its dialog: shown, clicked, closed. */
class PangleInteractionListener(
    private val interstitial: PangleInterstitial,
    private val adModel: FirebaseOpenAdConfig.KeysetModel
) : PAGInterstitialAdInteractionListener {

    override fun onAdShowed() {
        interstitial.dialog.onShowFromAdModule(adModel)
    }

    override fun onAdClicked() {
        interstitial.dialog.onClick(adModel)
    }

    override fun onAdDismissed() {
        // Closing the interstitial also closes the dialog, with state loss allowed.
        interstitial.dialog.dismissAllowingStateLoss()
    }
}
