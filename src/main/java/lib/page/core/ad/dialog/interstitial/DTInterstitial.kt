/*
 * Wraps a FairBid interstitial placement as a BaseAdFull that reports to an AdFullDialog. load
 * starts the SDK, records the placement id and requests an ad. FairBid takes one interstitial
 * listener for the whole process, so a single static listener forwards every callback to the
 * instance held in instanceRef; each instance then drops callbacks for other placement ids.
 * onAvailable marks the ad loaded and notifies the dialog, show displays it on a live activity,
 * and hide or failure callbacks close or fail the dialog. load must run before show, and the most
 * recent load takes the shared callbacks.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.fyber.FairBid
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.lang.ref.WeakReference

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

class DTInterstitial(private val context: Context, private val dialog: AdFullDialog) : BaseAdFull() {

    private var adModel: KeysetModel? = null
    private var activity: Activity? = null
    private var placementId: String? = null
    /**
     * Set to true only by onAvailable and back to false by destroy.
     */
    private var loaded = false

    /**
     * Needs both the flag from onAvailable and the SDK still reporting the placement available;
     * stays false while placementId is null, which is before load and after destroy.
     */
    override fun isReady(): Boolean {
        return loaded && placementId?.let { Interstitial.isAvailable(it) } ?: false
    }

    override fun load(adModel: KeysetModel) {
        val appId = adModel["dt_app_id", "237924"]
        val placementId = adModel["dt_interstitial_unit_id", "2787476"]
        // A null or empty key fails at once with "empty_key", before any SDK call or field change.
        if (appId.isNullOrEmpty() || placementId.isNullOrEmpty()) {
            CLog.d("DTInterstitial", "AppId or UnitId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // Fields are stored only after validation passes, so a rejected keyset leaves the earlier
        // state in place.
        this.adModel = adModel
        this.placementId = placementId
        try {
            FairBid.Settings.setMuted(true)
            FairBid.start(appId, context)
            // The shared reference is pointed at this instance before the listener is set and the
            // request is made, so callbacks for this request reach it; a later load on another
            // instance takes the callbacks over.
            instanceRef = WeakReference(this)
            Interstitial.setInterstitialListener(globalListener)
            Interstitial.request(placementId)
            Interstitial.disableAutoRequesting(placementId)

            CLog.v("${this} request Ad")
        } catch (e: Exception) {
            CLog.e("DTInterstitial", "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("DTInterstitial", "${this} show: placementId=$placementId, activity=$activity")

            // FairBid에서는 container가 필요하지 않음
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                // Finishing or destroyed activities are rejected, because the SDK presents the ad
                // on the activity passed to it.
                this.activity = activity
            } else {
                CLog.e("DTInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            // 전면 광고 표시
            placementId?.let { pid ->
                if (Interstitial.isAvailable(pid)) {
                    Interstitial.show(pid, activity)
                } else {
                    CLog.e("DTInterstitial", "Interstitial not available")
                    dialog.dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            CLog.e("DTInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        CLog.v("DTInterstitial", "${this} destroy")
        // Clears the reference only when this instance owns it, so destroying an older instance
        // does not cut off a newer one.
        if (instanceRef?.get() == this) {
            instanceRef?.clear()
            instanceRef = null
        }

        // When no instance holds the shared reference, this unregisters the shared listener until
        // the next load registers it again.
        if (instanceRef == null) {
            Interstitial.setInterstitialListener(null)
        }
        adModel = null
        loaded = false
        // With placementId null, every private callback on this instance returns early at its
        // placement check.
        placementId = null
        activity = null
    }


    companion object {
        /**
         * A weak reference, so the static companion does not keep an instance and its dialog
         * alive; after collection, callbacks are dropped.
         */
        private var instanceRef: WeakReference<DTInterstitial>? = null
        /**
         * One listener object for all instances; it only forwards, and every filtering happens in
         * the instance methods.
         */
        private val globalListener = object : InterstitialListener {
            override fun onAvailable(placementId: String) {
                instanceRef?.get()?.onAvailable(placementId)
            }

            override fun onClick(placementId: String) {
                instanceRef?.get()?.onClick(placementId)
            }

            override fun onHide(placementId: String) {
                instanceRef?.get()?.onHide(placementId)
            }

            override fun onRequestStart(placementId: String, requestId: String) {
                instanceRef?.get()?.onRequestStart(placementId, requestId)
            }

            override fun onShow(placementId: String, impressionData: ImpressionData) {
                // The impression data is not passed on.
                instanceRef?.get()?.onShow(placementId)
            }

            override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
                instanceRef?.get()?.onShowFailure(placementId)
            }

            override fun onUnavailable(placementId: String) {
                instanceRef?.get()?.onUnavailable(placementId)
            }
        }
    }

    // InterstitialListener 콜백
    private fun onAvailable(placementId: String) {
        // A callback for a different placement than the one this instance requested is ignored.
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "${this} onAvailable: $placementId")
        loaded = true
        adModel?.let {
            dialog.onLoaded(it)
        } ?: dialog.onLoadFail(reason = "admodel_null")
    }

    private fun onUnavailable(placementId: String) {
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "${this} onUnavailable: $placementId")
        adModel?.let {
            dialog.onLoadFail(it, "unavailable")
        } ?: dialog.onLoadFail(reason = "unavailable")
    }

    private fun onRequestStart(placementId: String, requestId: String) {
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "${this} onRequestStart: $placementId, requestId: $requestId")
    }

    private fun onShow(placementId: String) {
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "${this} onShow: $placementId")
        dialog.onShowFromAdModule(adModel)
    }

    private fun onShowFailure(placementId: String) {
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "${this} onShowFailure: $placementId")
        // A failed show is reported to the dialog as a load failure; with no keyset nothing is
        // reported.
        adModel?.let {
            dialog.onLoadFail(it, "show_failure")
        }
    }

    private fun onClick(placementId: String) {
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "${this} onClick: $placementId")
        adModel?.let {
            dialog.onClick(it)
        }
    }

    private fun onHide(placementId: String) {
        if (this.placementId != placementId) return
        CLog.v("DTInterstitial", "onHide: $placementId")
        // Closing the ad closes the dialog that hosts it.
        dialog.dismissAllowingStateLoss()
    }
}
