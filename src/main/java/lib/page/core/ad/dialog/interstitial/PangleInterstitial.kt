/*
 * Loads and shows a Pangle interstitial for an AdFullDialog. load reads the app and placement
 * keys, then starts PAGSdk.init on the main dispatcher and waits for it within a timeout. If init
 * succeeds, it requests the ad. The load listener stores the ad, attaches a
 * PangleInteractionListener and reports onLoaded. isReady depends only on the stored ad. show
 * hands that ad a live activity, and destroy clears the ad, the model and the activity.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

class PangleInterstitial(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Only setAd assigns this, from a successful load callback.
     */
    private var ad: PAGInterstitialAd? = null
    /**
     * Saved in show and cleared in destroy.
     */
    private var activity: Activity? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null

    override fun destroy() {
        CLog.v("PangleInterstitial", "destroy")
        ad = null
        adModel = null
        activity = null
    }

    override fun isReady(): Boolean {
        return ad != null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val appKey = getKeyValue(adModel, "pangle_app_id", "YOUR_PANGLE_APP_ID")
        // Both keys must be non-null. If either is missing, load reports empty_key before adModel
        // is stored.
        if (appKey == null) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        val placementId = getKeyValue(adModel, "pangle_interstitial_placement_id", "YOUR_PANGLE_PLACEMENT_ID")
        if (placementId == null) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        this.adModel = adModel
        CLog.v("PangleInterstitial", "load: appKey=$appKey, placementId=$placementId")

        // Used only to log how many milliseconds passed before a timeout.
        val startTime: Long = System.currentTimeMillis()
        // Timeout in milliseconds for SDK init, read from "adpopcorn_timeout" and 2000 when unset.
        val timeout = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000L)
        // Runs on the main dispatcher, so onLoadFail and startLoad are called on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // If init has not called back within the timeout, for example 2000 ms, withTimeout
                // cancels the wait and throws. A callback that arrives later is then ignored by
                // PangleInitCallback.
                val result = withTimeout(timeout) {
                    initSdk(appKey)
                }
                // true comes from the init success callback and false from its fail callback,
                // which is reported as sdk_init_fail.
                when (result) {
                    true -> {
                        startLoad(this@PangleInterstitial, adModel, placementId)
                    }

                    false -> {
                        dialog.onLoadFail(adModel, "sdk_init_fail")
                    }
                }
            } catch (e: Throwable) {
                // A timeout and any other error both end in onLoadFail with exception:<message>,
                // and only the log line differs.
                when (e) {
                    is TimeoutCancellationException -> {
                        CLog.v("PangleInterstitial", "Timeout: ${System.currentTimeMillis() - startTime}")
                    }

                    else -> {
                        CLog.v("PangleInterstitial", "Exception: $e")
                    }
                }

                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("PangleInterstitial", "show")

            // An unusable activity dismisses the dialog without reporting a failure.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("PangleInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            val interstitialAd = ad
            if (interstitialAd == null) {
                CLog.e("PangleInterstitial", "interstitialAd is null")
                val model = adModel
                if (model != null) {
                    dialog.onLoadFail(model, "ad_null")
                } else {
                    dialog.onLoadFail(null, "ad_null")
                }
                return
            }

            // The activity is saved before show, so it is set even if show throws.
            this.activity = activity
            interstitialAd?.show(activity)

        } catch (e: Exception) {
            CLog.e("PangleInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            val model = adModel
            if (model != null) {
                dialog.onLoadFail(model, "exception:${e.message}")
            } else {
                dialog.onLoadFail(null, "exception:${e.message}")
            }
        }
    }

    private fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel, placementId: String) {
        val interstitialAdLoadListener = object : PAGInterstitialAdLoadListener {
            override fun onAdLoaded(newAd: PAGInterstitialAd?) {
                // A null ad is reported as ad_null and leaves any earlier ad in place.
                if (newAd == null) {
                    dialog.onLoadFail(adModel, "ad_null")
                } else {
                    CLog.v("PangleInterstitial", "onAdLoaded")
                    // The ad is stored before onLoaded, so isReady is already true when the dialog
                    // learns of the load.
                    setAd(this@PangleInterstitial, newAd)
                    newAd.setAdInteractionListener(PangleInteractionListener(this@PangleInterstitial, adModel))
                    dialog.onLoaded(adModel)
                }
            }

            override fun onError(code: Int, message: String?) {
                CLog.w("PangleInterstitial", "onError: $code, $message")
                // The reason is built as code:message, so code 3 with a null message gives
                // "3:null".
                dialog.onLoadFail(adModel, "$code:$message")
            }
        }

        PAGInterstitialAd.loadAd(placementId, PAGInterstitialRequest(), interstitialAdLoadListener)
    }

    private suspend fun initSdk(appKey: String): Boolean {
        // Suspends until PangleInitCallback resumes with true or false, or until withTimeout
        // cancels the wait.
        return suspendCancellableCoroutine { continuation ->
            PAGSdk.init(
                context,
                PAGConfig.Builder()
                    .appId(appKey)
                    .supportMultiProcess(false) // 멀티 프로세스 지원 여부 설정
                    .build(),
                PangleInitCallback(continuation)
            )
        }
    }

    companion object {

        private fun startLoad(
            interstitial: PangleInterstitial,
            adModel: FirebaseOpenAdConfig.KeysetModel,
            placementId: String
        ) {
            // Lets the companion call the private loadAd on the given instance.
            interstitial.loadAd(adModel, placementId)
        }

        private fun setAd(
            interstitial: PangleInterstitial,
            newAd: PAGInterstitialAd
        ) {
            interstitial.ad = newAd
        }
    }

}
