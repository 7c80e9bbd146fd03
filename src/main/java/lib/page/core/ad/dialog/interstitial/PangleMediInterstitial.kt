/*
 * Wraps a Pangle interstitial as a BaseAdFull that AdFullDialog drives. load reads an app id and a
 * placement id from the keyset, initializes PangleMediationSdk under a time limit, then requests
 * the ad. Every outcome goes back through the dialog's onLoaded, onLoadFail, onShowFromAdModule,
 * onClick or dismiss calls. The loaded ad is kept in the ad field, so isAdReady becomes true only
 * after a successful load and false again after destroy. show must follow load, and it checks the
 * activity and the ad before handing the activity to the SDK.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.PangleMediationSdk
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

class PangleMediInterstitial(val context: Context, val dialog: AdFullDialog) :
    BaseAdFull() {
    /**
     * Keyset of the current load. It is set only once both keys resolve, and show reads it to tag
     * its failure reports.
     */
    var adModel: KeysetModel? = null
    /**
     * Loaded ad, assigned in onAdLoaded before the dialog hears onLoaded. A non-null value here is
     * all that isAdReady treats as ready.
     */
    var ad: PAGInterstitialAd? = null
    /**
     * Activity from the last show call that passed both checks; cleared by destroy.
     */
    var activity: Activity? = null

    companion object {}

    override fun destroy() {
        CLog.v("PangleMediInterstitial", "destroy")
        // Dropping the ad reference makes isAdReady return false until a new load succeeds.
        ad = null
        adModel = null
        activity = null
    }

    override fun isAdReady(): Boolean {
        return ad != null
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun load(adModel: KeysetModel) {
        // Each key that resolves to null fails the load with reason empty_key, before any field is
        // set or SDK call is made.
        val appKey = getKeysetValue(adModel, "pangle_medi_app_id", "YOUR_PANGLE_APP_ID")
        if (appKey == null) {
            dialog.onLoadFail(adModel,"empty_key")
            return
        }
        val pangleCode = getKeysetValue(adModel, "pangle_medi_interstitial_placement_id", "YOUR_PANGLE_PLACEMENT_ID")
        if (pangleCode == null) {
            dialog.onLoadFail(adModel,"empty_key")
            return
        }

        this.adModel = adModel
        CLog.v("PangleMediInterstitial", "load: appKey=$appKey, placementId=$pangleCode")

        // Used only to log how long SDK initialization ran before it timed out.
        val startTime = System.currentTimeMillis()

        // Time limit for SDK initialization in milliseconds, read from shared preferences with
        // 2000 as the default. For example, a stored 1500 makes an init callback that arrives
        // after 1.6 s count as a timeout.
        val delayTime = SharedPreferenceManager.getLong(
            "adpopcorn_timeout",
            2000L
        )
        // Runs on the main thread, so both the SDK initialize call and the later loadAd request
        // start there.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val isInitialized = withTimeout(delayTime) {
                    // Turns the callback-based initialize into a suspending Boolean, so that
                    // withTimeout can cancel the wait.
                    suspendCancellableCoroutine<Boolean> { cont ->
                        PangleMediationSdk.initialize(context, appKey) { isInit, message ->
                            if (!isInit) {
                                CLog.w("PangleMediInterstitial", "init fail: $message")
                            }
                            // Ignore a late or repeated callback instead of throwing
                            val token = cont.tryResume(isInit)
                            // tryResume returns null once the continuation has finished or been
                            // cancelled by the timeout, so completeResume runs only for the first
                            // callback that arrives in time.
                            if (token != null) {
                                cont.completeResume(token)
                            }
                        }
                    }
                }
                // false means the SDK reported a failed init within the time limit; that case is
                // reported as sdk_init_fail rather than as an exception.
                if (isInitialized) {
                    loadAd(adModel,pangleCode)
                } else {
                    dialog.onLoadFail(adModel,"sdk_init_fail")
                }
            } catch (throwable: Throwable) {
                // Any throwable, including the timeout or one thrown synchronously by loadAd, ends
                // in a single onLoadFail whose reason is exception: followed by the throwable's
                // message. This branch only changes what is logged.
                if (throwable is TimeoutCancellationException) {
                    CLog.v(
                        "PangleMediInterstitial",
                        "Timeout: ${System.currentTimeMillis() - startTime}"
                    )
                } else {
                    CLog.v("PangleMediInterstitial", "Exception: $throwable")
                }
                dialog.onLoadFail(adModel,"exception:"+throwable.message)
            }
        }

    }

    /**
     * Requests the ad with a default request. The listener reports using this adModel parameter,
     * not the field, so a later load or destroy does not change what these callbacks pass to the
     * dialog.
     */
    private fun loadAd(adModel: KeysetModel, placementId: String){
        val request = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(placementId, request, object : PAGInterstitialAdLoadListener {
            override fun onAdLoaded(ad: PAGInterstitialAd?) {
                // A success callback that carries a null ad is still treated as a failure, with
                // reason ad_null.
                if (ad == null) {
                    dialog.onLoadFail(adModel,"ad_null")
                } else {
                    CLog.v("PangleMediInterstitial", "onAdLoaded")
                    // Stored before onLoaded, so isAdReady is already true when the dialog reacts.
                    this@PangleMediInterstitial.ad = ad
                    // The interaction listener is attached at load time, so show, click and
                    // dismiss events reach the dialog without show doing any more wiring.
                    ad.setAdInteractionListener(
                        object : PAGInterstitialAdInteractionListener {
                            override fun onAdShowed() {
                                CLog.v("PangleMediInterstitial", "onAdShowed")
                                dialog.onShowFromAdModule(adModel)
                            }

                            override fun onAdClicked() {
                                CLog.v("PangleMediInterstitial", "onAdClicked")
                                dialog.onClick(adModel)
                            }

                            override fun onAdDismissed() {
                                CLog.v("PangleMediInterstitial", "onAdDismissed")
                                // Closing the ad also closes the hosting dialog.
                                dialog.dismissAllowingStateLoss()
                            }
                        }
                    )
                    dialog.onLoaded(adModel)
                }
            }

            override fun onError(code: Int, message: String?) {
                CLog.w("PangleMediInterstitial", "onError: $code, $message")
                // The reason is formatted as code:message. For example, code 20001 with message no
                // fill gives 20001:no fill.
                dialog.onLoadFail(adModel,"$code:$message")
            }
        })
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("PangleMediInterstitial", "show")
            // A missing, finishing or destroyed activity closes the dialog instead of reporting a
            // load failure. This check runs before the ad check.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("PangleMediInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }
            // Reached when show is called before a load has succeeded or after destroy. The
            // failure is reported with the stored keyset, or with null when none is stored.
            if (ad == null) {
                CLog.e("PangleMediInterstitial", "interstitialAd is null")
                if (adModel != null) {
                    dialog.onLoadFail(adModel!!,"ad_null")
                } else {
                    dialog.onLoadFail(null,"ad_null")
                }
                return
            }
            // Remembered only after both checks pass.
            this.activity = activity
            ad?.show(activity)
        } catch (e: Exception) {
            // Exceptions from the SDK show call are logged, recorded to Crashlytics and reported
            // through onLoadFail, so the dialog handles a show error the same way as a load
            // failure.
            CLog.e("PangleMediInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            if (adModel != null) {
                dialog.onLoadFail(adModel!!,"exception:"+e.message)
            } else {
                dialog.onLoadFail(null,"exception:"+e.message)
            }
        }
    }
}
