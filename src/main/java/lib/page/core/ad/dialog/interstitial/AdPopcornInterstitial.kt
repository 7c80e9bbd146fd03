/*
 * Wraps an AdPopcorn SSP interstitial so the full-screen ad dialog can load and show it through
 * the BaseAdFull contract. load checks for an ad_unit_id key and stores the model. Once SDK
 * initialization is ready, loadAd builds the SDK ad object, wires its load and show listeners, and
 * requests an ad. Results flow back to AdFullDialog as onLoaded, onLoadFail, onClick,
 * onShowFromAdModule or a dismissal. Callers check isReady before show, and destroy clears the ad,
 * the model and the loaded flag.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialLoadEventCallbackListener
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener

import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

class AdPopcornInterstitial(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    /**
     * Tag for every log line, and also the type name passed to getKeyValue when reading the
     * placement key.
     */
    private val adTypeName = "AdPopcornInterstitial"

    /**
     * Model from the last load that passed the key check. It is null before load and after
     * destroy; while it is null, show-side reports pass null or are dropped.
     */
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null

    private var ad: AdPopcornSSPInterstitialAd? = null

    /**
     * Set true only by the load-success callback and cleared only by destroy; isReady also
     * requires a live ad object.
     */
    private var loaded: Boolean = false

    /**
     * Releases the SDK ad and resets all three fields, so isReady stays false until a new load
     * succeeds.
     */
    override fun destroy() {
        CLog.v(adTypeName, "destroy")
        ad?.destroy()
        ad = null
        adModel = null
        loaded = false
    }

    override fun isReady(): Boolean {
        return loaded && ad != null
    }

    /**
     * A missing or empty key fails at once with "empty_key", without touching the SDK or storing
     * the model. Otherwise loading is deferred: initWithTimeout either runs onReady to call
     * loadAd, or runs onTimeout to report "sdk_init_timeout" for this same model.
     */
    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val key = getKeyValue(adModel, "ad_unit_id", adTypeName)
        if (key.isNullOrEmpty()) {
            CLog.d(adTypeName, "PlacementId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        this.adModel = adModel
        AdPopcornInitializer.initWithTimeout(
            context = context,
            appKey = AdPopcornInitializer.findAppKey(adModel.keySet),
            onTimeout = {
                CLog.d(adTypeName, "SDK init timeout")
                dialog.onLoadFail(adModel, "sdk_init_timeout")
            },
            onReady = { loadAd(adModel, key) }
        )
    }

    fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel, key: String) {
        try {
            ad = AdPopcornSSPInterstitialAd(context)
            ad?.setPlacementId(key)
            // The safe cast passes null instead of throwing when the constructor's context is not
            // an Activity.
            ad?.setCurrentActivity(context as? Activity)

            ad?.setInterstitialLoadEventCallbackListener(object : IInterstitialLoadEventCallbackListener {
                override fun OnInterstitialLoaded() {
                    CLog.v(adTypeName, "OnInterstitialLoaded")
                    loaded = true
                    dialog.onLoaded(adModel)
                }

                // The failure reason is "code:message", and becomes "null:null" when the SDK
                // passes no error; loaded is left untouched.
                override fun OnInterstitialReceiveFailed(errorCode: SSPErrorCode?) {
                    CLog.v(adTypeName, "OnInterstitialReceiveFailed: ${errorCode?.errorMessage}")
                    dialog.onLoadFail(
                        adModel, "${errorCode?.errorCode}:${errorCode?.errorMessage}"
                    )
                }
            })

            // The show callbacks report against the currently stored model, not the one passed in here
            ad?.setInterstitialShowEventCallbackListener(object : IInterstitialShowEventCallbackListener {
                override fun OnInterstitialClicked() {
                    CLog.v(adTypeName, "OnInterstitialClicked")
                    // If destroy has already cleared the model, the click is only logged.
                    this@AdPopcornInterstitial.adModel?.let { dialog.onClick(it) }
                }

                // Any close dismisses the dialog; closeEvent is only logged.
                override fun OnInterstitialClosed(closeEvent: Int) {
                    CLog.v(adTypeName, "OnInterstitialClosed: closeEvent=$closeEvent")
                    dialog.dismissAllowingStateLoss()
                }

                override fun OnInterstitialOpenFailed(errorCode: SSPErrorCode?) {
                    CLog.v(adTypeName, "OnInterstitialOpenFailed: ${errorCode?.errorMessage}")
                    // Unlike load failures, this reports against the stored model, and passes null
                    // once that model has been cleared.
                    this@AdPopcornInterstitial.adModel?.let { dialog.onLoadFail(it, "${errorCode?.errorCode}:${errorCode?.errorMessage}") }
                        ?: dialog.onLoadFail(null, "${errorCode?.errorCode}:${errorCode?.errorMessage}")
                }

                override fun OnInterstitialOpened() {
                    CLog.v(adTypeName, "OnInterstitialOpened")
                    this@AdPopcornInterstitial.adModel?.let { dialog.onShowFromAdModule(it) }
                }
            })

            // The outcome arrives only through the listeners registered above, not as a return
            // value.
            ad?.loadAd()
        } catch (e: Exception) {
            // Any exception while building or requesting the ad is logged, recorded to Crashlytics
            // and reported as "exception:<message>". For example, an exception with no message
            // gives "exception:null".
            CLog.e(adTypeName, "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            // An unusable activity only dismisses the dialog; nothing is reported to onLoadFail.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e(adTypeName, "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            // ad is null before loadAd has run and after destroy; this case reports "ad_null".
            if (ad == null) {
                CLog.e(adTypeName, "interstitialAd is null")
                adModel?.let { dialog.onLoadFail(it, "ad_null") } ?: dialog.onLoadFail(null, "ad_null")
                return
            }

            CLog.v(adTypeName, "show: ${ad}")
            // show does not consult loaded or isReady itself, so that check is left to the caller.
            ad?.showAd()

        } catch (e: Exception) {
            // Exceptions here follow the load path but report against the stored model, or null if
            // it has been cleared.
            CLog.e(adTypeName, "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            adModel?.let { dialog.onLoadFail(it, "exception:${e.message}") } ?: dialog.onLoadFail(null, "exception:${e.message}")
        }
    }

    companion object
}
