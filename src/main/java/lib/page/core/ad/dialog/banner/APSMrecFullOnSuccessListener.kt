/*
 * Forwards Amazon banner callbacks for an APSMrecFull to its dialog, reading the holder's model
 * and setting its adLoaded flag; the listener keeps no state of its own.
 */
package lib.page.core.ad.dialog.banner

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener
import lib.page.core.util.CLog

class APSMrecFullOnSuccessListener(private val full: APSMrecFull) :
    DTBAdBannerListener {

    override fun onAdLoaded(view: View) {
        CLog.d("APSMrecFull", "onAdLoaded")
        // The flag is raised before the model check, so it stays true even when the dialog is then
        // told the load failed with "model_null".
        full.adLoaded = true
        full.model?.let {
            full.dialog.onLoaded(it)
        } ?: run {
            full.dialog.onLoadFail(reason = "model_null")
        }
    }

    override fun onAdFailed(view: View) {
        CLog.e("APSMrecFull", "onAdFailed")
        full.model?.let {
            full.dialog.onLoadFail(it, "ad_failed")
        } ?: run {
            full.dialog.onLoadFail(reason = "ad_failed")
        }
    }

    override fun onAdClicked(view: View) {
        CLog.d("APSMrecFull", "onAdClicked")
        full.model?.let {
            full.dialog.onClick(it)
        }

    }

    override fun onAdOpen(view: View) {
        CLog.v("APSMrecFull", "onAdOpen")
        full.model?.let {
            full.dialog.onShowFromAdModule(it)
        }
    }

    /**
     * Close, leave-application and impression events only log and do not reach the dialog.
     */
    override fun onAdClosed(view: View?) {
        CLog.v("APSMrecFull", "onAdClosed")
    }

    override fun onAdLeftApplication(view: View?) {
        CLog.v("APSMrecFull", "onAdLeftApplication")
    }

    override fun onImpressionFired(view: View) {
        CLog.v("APSMrecFull", "onImpressionFired")
    }
}
