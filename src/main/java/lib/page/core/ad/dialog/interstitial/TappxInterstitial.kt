/*
 * Adapts the Tappx SDK interstitial to the BaseAdFull contract so that AdFullDialog can drive it.
 * load reads the app key from the model's keySet and creates the SDK interstitial with auto-show
 * turned off. Every SDK callback (loaded, failed, shown, dismissed, clicked) is forwarded to the
 * dialog, which receives all results. show displays the ad only when the activity is alive and the
 * SDK reports it ready. load must run before show, or show reports "ad_not_ready"; destroy
 * detaches the listener and clears the stored model and ad.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitialListener

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

internal class TappxInterstitial(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {

    /**
     * Set by load so that failures in show can be reported against the same keyset; it is null
     * before load and after destroy.
     */
    private var model: KeysetModel? = null
    private var interstitial: com.tappx.sdk.android.TappxInterstitial? = null

    override fun load(adModel: KeysetModel) {
        model = adModel
        // A missing key reports "empty_key" and returns from load, so no SDK object is created and
        // interstitial keeps its previous value.
        val appKey = (adModel.keySet["tappx_interstitial_app_key"] ?: run {
            CLog.e(TAG, "tappx_interstitial_app_key is missing")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }) as String
        CLog.v(TAG, "load: appKey=$appKey")

        try {
            val tappxInterstitial = com.tappx.sdk.android.TappxInterstitial(context, appKey)
            // With auto-show off, the ad appears only when the dialog calls show, not as soon as
            // it finishes loading.
            tappxInterstitial.setAutoShowWhenReady(false)
            tappxInterstitial.setListener(object : TappxInterstitialListener {
                override fun onInterstitialLoaded(tappx: com.tappx.sdk.android.TappxInterstitial) {
                    CLog.v(TAG, "onInterstitialLoaded")
                    dialog.onLoaded(adModel)
                }

                override fun onInterstitialLoadFailed(
                    tappx: com.tappx.sdk.android.TappxInterstitial,
                    error: TappxAdError
                ) {
                    CLog.w(TAG, "onInterstitialLoadFailed: $error")
                    dialog.onLoadFail(adModel, "$error")
                }

                override fun onInterstitialShown(tappx: com.tappx.sdk.android.TappxInterstitial) {
                    CLog.v(TAG, "onInterstitialShown")
                    dialog.onShowFromAdModule(adModel)
                }

                override fun onInterstitialDismissed(tappx: com.tappx.sdk.android.TappxInterstitial) {
                    CLog.v(TAG, "onInterstitialDismissed")
                    dialog.dismissAllowingStateLoss()
                }

                override fun onInterstitialClicked(tappx: com.tappx.sdk.android.TappxInterstitial) {
                    CLog.v(TAG, "onInterstitialClicked")
                    dialog.onClick(adModel)
                }
            })
            // The field is assigned only after loadAd returns, so a constructor or loadAd
            // exception leaves the previous instance in place.
            tappxInterstitial.loadAd(AdRequest().useTestAds(false))
            interstitial = tappxInterstitial
        } catch (e: Exception) {
            // Load exceptions are sent to Crashlytics and reported as "exception:<message>"
            // instead of propagating to the dialog.
            CLog.e(TAG, "load error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v(TAG, "show")
            // A missing or finishing activity dismisses the dialog instead of reporting a load
            // failure.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e(TAG, "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            val ad = interstitial
            // Covers both a load that never succeeded (null) and one still in progress (not
            // ready); the reason-only overload is used when no model was stored.
            if (ad == null || !ad.isReady) {
                CLog.e(TAG, "interstitial is not ready")
                val info = model
                if (info != null) {
                    dialog.onLoadFail(info, "ad_not_ready")
                } else {
                    dialog.onLoadFail(reason = "ad_not_ready")
                }
                return
            }

            ad.show()
        } catch (e: Exception) {
            CLog.e(TAG, "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            val info = model
            if (info != null) {
                dialog.onLoadFail(info, "exception:${e.message}")
            } else {
                dialog.onLoadFail(reason = "exception:${e.message}")
            }
        }
    }

    override fun destroy() {
        CLog.v(TAG, "destroy")
        try {
            // Clearing the listener stops later SDK callbacks from reaching a dialog that is being
            // torn down; any error here is swallowed so the fields below are still cleared.
            interstitial?.setListener(null)
        } catch (e: Throwable) {
            // ignored: the listener is cleared on a best-effort basis
        }
        interstitial = null
        model = null
    }

    /**
     * False when load never created an interstitial or the SDK has not finished loading it.
     */
    override fun isReady(): Boolean = interstitial?.isReady == true

    companion object {
        private const val TAG = "TappxInterstitial"
    }
}
