/*
 * Relays AdFit load, failure and click events to an ExelbidMrecFullMed; med and model are lateinit
 * and must be set before any callback fires.
 */
package lib.page.core.ad.dialog.banner

import com.kakao.adfit.ads.AdListener

import lib.page.core.util.FirebaseOpenAdConfig

class ExelbidMrecFullMedAdfitListener : AdListener {
    lateinit var med: ExelbidMrecFullMed
    lateinit var model: FirebaseOpenAdConfig.KeysetModel
    override fun onAdLoaded() {
        med.getAdDialog().onLoaded(model)
        med.adfitLoaded = true
    }

    override fun onAdFailed(errorCode: Int) {
        // Failure is final without a mediation order; otherwise the next network is tried.
        if (med.mediationOrder == null) {
            med.getAdDialog().onLoadFail(model, "code:$errorCode")
        }
        else {
            med.loadNextMediation(model)
        }
    }

    override fun onAdClicked() {
        med.getAdDialog().onClick(model)
    }

}
