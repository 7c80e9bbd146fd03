/*
 * Wraps the Lorrera SDK's interstitial dialog so that an AdFullDialog can load and show it. load
 * builds the SDK dialog, attaches a listener and starts loading. SDK results are passed on as
 * onLoaded, onLoadFail, onClick and dismiss calls to the AdFullDialog. show needs a live activity
 * and an SDK dialog that reports isLoaded. The instance keeps the SDK dialog, the last accepted
 * model and a loaded flag, and destroy resets all three.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrera.sdk.InterstitialDialog
import com.lorrera.sdk.Key
import com.lorrera.sdk.callback.iInterstitialCallback
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

/**
 * Shows a Lorrera interstitial for AdFullDialog. SDK callbacks are reposted to the main looper
 * before they touch the dialog or the loaded flag, except onOpened.
 */
class LorreraInterstitial(
    private val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Posts from the listener go through this handler, so destroy can drop any that are still
     * queued.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var interstitialDialog: InterstitialDialog? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null
    /**
     * Only handleLoadedInfo sets this, on the main thread, from the SDK's load result.
     */
    private var loaded = false

    override fun destroy() {
        CLog.v("LorreraInterstitial", "destroy")
        // Passing null removes every pending post, so a queued load result or close event from
        // this ad cannot reach the dialog after destroy.
        handler.removeCallbacksAndMessages(null)
        // The listener is cleared and the dialog dismissed in separate try blocks, so a failure in
        // the first step does not skip the dismiss.
        try {
            interstitialDialog?.setAdListener(null)
        } catch (e: Exception) {
            CLog.w("LorreraInterstitial", "destroy setAdListener(null) error: ${e.message}")
        }
        try {
            interstitialDialog?.dismiss()
        } catch (e: Exception) {
            CLog.w("LorreraInterstitial", "destroy dismiss error: ${e.message}")
        }
        // After this, isReady returns false and show reports ad_not_ready until load runs again.
        interstitialDialog = null
        adModel = null
        loaded = false
    }

    override fun isReady(): Boolean {
        // Both must hold: the flag, set by the load callback, and the SDK's own isLoaded.
        return loaded && interstitialDialog?.isLoaded == true
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val unitId = getKeyValue(adModel, "lorrera_interstitial_unit_id", "YOUR_LORRERA_UNIT_ID")
        // A null unit id is reported as empty_key and returns before any field is changed, so
        // state from an earlier load stays in place.
        if (unitId == null) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // Stored first so that show can name this model when it reports a failure.
        this.adModel = adModel
        CLog.v("LorreraInterstitial", "load: unitId=$unitId")
        try {
            // An exception from building, setting the listener or starting the load is sent to
            // Crashlytics and reported as exception:<message>.
            interstitialDialog = InterstitialDialog(context)
                .setBackCancel(true)
                .setUnitId(unitId)
                .build().apply {
                    // The callbacks capture load's adModel parameter, not the field, so each one
                    // reports the model that this load used.
                    setAdListener(object : iInterstitialCallback {

                        override fun onOpened() {
                            CLog.v("LorreraInterstitial", "onOpened")
                            // Unlike the other callbacks, this one is not posted and runs on
                            // whatever thread the SDK calls it from.
                            dialog.onShowFromAdModule(adModel)
                        }

                        override fun onClosed() {
                            CLog.v("LorreraInterstitial", "onClosed")
                            handler.post {
                                dismissAd(this@LorreraInterstitial)
                            }
                        }

                        override fun onClickEvent(keyCode: Key.INTERSTITIAL_KEYCODE) {
                            handler.post {
                                handleKeyCode(keyCode, this@LorreraInterstitial, adModel)
                            }
                        }

                        override fun onFailOpened() {
                            CLog.w("LorreraInterstitial", "onFailOpened")
                            handler.post {
                                notifyFailOpened(this@LorreraInterstitial, adModel)
                            }
                        }

                        override fun onLoadedAdInfo(result: Boolean, errorStr: String?) {
                            handler.post {
                                handleLoadedInfo(result, this@LorreraInterstitial, adModel, errorStr)
                            }
                        }
                    })

                    // Called after setAdListener, so the load result has a listener to reach.
                    load()
                }
        } catch (e: Exception) {
            CLog.e("LorreraInterstitial", "load error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("LorreraInterstitial", "show")
            // An unusable activity dismisses the dialog without reporting a load failure.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("LorreraInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            val interstitial = interstitialDialog
            // This checks the SDK's isLoaded directly rather than isReady, so the loaded flag
            // plays no part here.
            if (interstitial == null || !interstitial.isLoaded()) {
                CLog.e("LorreraInterstitial", "interstitialDialog not ready")
                // adModel is null if load never got past the key check, or after destroy.
                val model = adModel
                if (model != null) {
                    dialog.onLoadFail(model, "ad_not_ready")
                } else {
                    dialog.onLoadFail(null, "ad_not_ready")
                }
                return
            }

            // The show listener is registered before show, so it is in place when the dialog
            // appears.
            interstitial.setOnShowListener { di ->
                onShowListener(di)
            }

            interstitial.show()
        } catch (e: Exception) {
            CLog.e("LorreraInterstitial", "show error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            val model = adModel
            if (model != null) {
                dialog.onLoadFail(model, "exception:${e.message}")
            } else {
                dialog.onLoadFail(null, "exception:${e.message}")
            }
        }
    }

    companion object {
        /**
         * Receives the DialogInterface when the SDK dialog is shown.
         */
        private fun onShowListener(di: DialogInterface) {
        }

        private fun handleKeyCode(
            keycode: Key.INTERSTITIAL_KEYCODE,
            interstitial: LorreraInterstitial,
            model: FirebaseOpenAdConfig.KeysetModel
        ) {
            // CLOSE_APP, CLOSE_AD and SKIP_AD all dismiss the dialog, while ADCLICK reports a
            // click and leaves the ad open.
            when (keycode) {
                Key.INTERSTITIAL_KEYCODE.CLOSE_APP,
                Key.INTERSTITIAL_KEYCODE.CLOSE_AD,
                Key.INTERSTITIAL_KEYCODE.SKIP_AD -> {
                    CLog.v("LorreraInterstitial", "onClickEvent: $keycode -> dismiss")
                    interstitial.dialog.dismissAllowingStateLoss()
                }

                Key.INTERSTITIAL_KEYCODE.ADCLICK -> {
                    CLog.v("LorreraInterstitial", "onClickEvent: ADCLICK")
                    interstitial.dialog.onClick(model)
                }
            }
        }

        private fun dismissAd(interstitial: LorreraInterstitial) {
            // Runs when the SDK reports the ad closed.
            interstitial.dialog.dismissAllowingStateLoss()
        }

        private fun notifyFailOpened(
            interstitial: LorreraInterstitial,
            model: FirebaseOpenAdConfig.KeysetModel
        ) {
            // A failure to open is reported through the same onLoadFail path as a load error.
            interstitial.dialog.onLoadFail(model, "fail_opened")
        }

        private fun handleLoadedInfo(
            result: Boolean,
            interstitial: LorreraInterstitial,
            model: FirebaseOpenAdConfig.KeysetModel,
            errorStr: String?
        ) {
            if (result) {
                CLog.v("LorreraInterstitial", "onLoadedAdInfo: success")
                interstitial.loaded = true
                interstitial.dialog.onLoaded(model)
            } else {
                CLog.w("LorreraInterstitial", "onLoadedAdInfo: fail $errorStr")
                interstitial.loaded = false
                // A failed result with a null errorStr is reported as "load_fail".
                interstitial.dialog.onLoadFail(model, errorStr ?: "load_fail")
            }
        }
    }
}
