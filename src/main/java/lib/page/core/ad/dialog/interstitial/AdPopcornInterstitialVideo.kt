/*
 * Wraps an AdPopcorn SSP interstitial video ad behind the BaseAdFull contract used by the
 * full-screen ad dialog. load checks for an ad_unit_id key and keeps the model. After SDK
 * initialization, loadAd creates the video ad, registers one listener for load, open, click and
 * close events, and requests the ad. Results reach AdFullDialog through onLoaded, onLoadFail,
 * onClick, onShowFromAdModule or a dismissal. isReady gates show, and destroy releases the ad and
 * resets state.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener

import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

class AdPopcornInterstitialVideo(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    // Key-set lookup uses the interstitial type name
    private val adTypeName = "AdPopcornInterstitial"

    /**
     * Set by load once the key check passes. Click, open and open-failure events and show's
     * failures read this field, so after destroy they pass null or report nothing.
     */
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null

    private var ad: AdPopcornSSPInterstitialVideoAd? = null

    /**
     * Flipped true only by the loaded callback and back to false only by destroy.
     */
    private var loaded: Boolean = false

    /**
     * Logs under TAG, while adTypeName is only passed to getKeyValue.
     */
    override fun destroy() {
        CLog.v(TAG, "destroy")
        ad?.destroy()
        ad = null
        adModel = null
        loaded = false
    }

    override fun isReady(): Boolean {
        return loaded && ad != null
    }

    /**
     * An empty key fails with "empty_key" and skips the SDK. Otherwise loadAd runs only from
     * initWithTimeout's onReady callback, while onTimeout reports "sdk_init_timeout" for this
     * model.
     */
    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val key = getKeyValue(adModel, "ad_unit_id", adTypeName)
        if (key.isNullOrEmpty()) {
            CLog.d(TAG, "PlacementId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        this.adModel = adModel
        AdPopcornInitializer.initWithTimeout(
            context = context,
            appKey = AdPopcornInitializer.findAppKey(adModel.keySet),
            onTimeout = {
                CLog.d(TAG, "SDK init timeout")
                dialog.onLoadFail(adModel, "sdk_init_timeout")
            },
            onReady = { loadAd(adModel, key) }
        )
    }

    private fun loadAd(
        adModel: FirebaseOpenAdConfig.KeysetModel,
        key: String,
    ) {
        try {
            // Unlike the non-video interstitial, no current activity is set here; only the
            // placement and the network schedule timeout are configured before the listener.
            ad = AdPopcornSSPInterstitialVideoAd(context)
            ad?.setPlacementId(key)
            ad?.setNetworkScheduleTimeout(10)

            ad?.setEventCallbackListener(object : IInterstitialVideoAdEventCallbackListener {
                override fun OnInterstitialVideoAdClicked() {
                    CLog.v(TAG, "OnInterstitialVideoAdClicked")
                    this@AdPopcornInterstitialVideo.adModel?.let { dialog.onClick(it) }
                }

                override fun OnInterstitialVideoAdClosed() {
                    CLog.v(TAG, "OnInterstitialVideoAdClosed")
                    dialog.dismissAllowingStateLoss()
                }

                // Load success and load failure report against the model passed into loadAd, not
                // the stored field.
                override fun OnInterstitialVideoAdLoaded() {
                    CLog.v(TAG, "OnInterstitialVideoAdLoaded")
                    loaded = true
                    dialog.onLoaded(adModel)
                }

                // The callback carries no error code, so the reason is the fixed "open_failed".
                override fun OnInterstitialVideoAdOpenFalied() {
                    CLog.v(TAG, "OnInterstitialVideoAdOpenFalied")
                    this@AdPopcornInterstitialVideo.adModel?.let { dialog.onLoadFail(it, "open_failed") } ?: dialog.onLoadFail(null, "open_failed")
                }

                // The reason is "code:message", which becomes "null:null" when the SDK passes no
                // error.
                override fun OnInterstitialVideoAdLoadFailed(errorCode: SSPErrorCode?) {
                    CLog.v(TAG, "OnInterstitialVideoAdLoadFailed: ${errorCode?.errorMessage}")
                    dialog.onLoadFail(
                        adModel, "${errorCode?.errorCode}:${errorCode?.errorMessage}"
                    )
                }

                override fun OnInterstitialVideoAdOpened() {
                    CLog.v(TAG, "OnInterstitialVideoAdOpened")
                    this@AdPopcornInterstitialVideo.adModel?.let { dialog.onShowFromAdModule(it) }
                }
            })

            // The outcome comes back only through the listener registered above.
            ad?.loadAd()
        } catch (e: Exception) {
            // Exceptions are logged, recorded to Crashlytics and reported as "exception:<message>"
            // against this load's model.
            CLog.e(TAG, "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            // An unusable activity dismisses the dialog without reporting a failure.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e(TAG, "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            // ad is null before loadAd has run and after destroy; this reports "ad_null" against
            // the stored model, or null.
            if (ad == null) {
                CLog.e(TAG, "videoAd is null")
                adModel?.let { dialog.onLoadFail(it, "ad_null") } ?: dialog.onLoadFail(null, "ad_null")
                return
            }

            CLog.v(TAG, "show: ${ad}")
            ad?.showAd()

        } catch (e: Exception) {
            // Show-side exceptions report against the stored model, or null once destroy has
            // cleared it.
            CLog.e(TAG, "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            adModel?.let { dialog.onLoadFail(it, "exception:${e.message}") } ?: dialog.onLoadFail(null, "exception:${e.message}")
        }
    }

    companion object {
        private const val TAG = "AdPopcornInterstitialVideo"
    }
}
