/*
 * Loads and shows a full-screen interstitial through the Vungle ads SDK for an AdFullDialog, and
 * reports each outcome back to that dialog. load reads two keys from the keyset model and starts
 * SDK init. Only when init succeeds does loadAd build the InterstitialAd and request it. Listener
 * callbacks then tell the dialog the ad loaded, was shown, was clicked, ended or failed. show must
 * come after the dialog hears onLoaded, because it needs the ad object and the SDK's canPlayAd
 * before it calls play; destroy clears all state, so a later show reports ad_null.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.InitializationListener
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

/**
 * VungleAds 기반 InterstitialAd
 */
internal class LiftOffInterstitial(
    private val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    companion object {
        private const val TAG = "LiftOffInterstitial"
    }

    /**
     * Created in loadAd, so it stays null until SDK init has succeeded, and again after destroy.
     */
    private var interstitialAd: InterstitialAd? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null
    /**
     * Set true only by onAdLoaded, and set false by onAdFailedToLoad or destroy; isReady also
     * requires canPlayAd.
     */
    private var adLoaded: Boolean = false
    /**
     * Stored by show just before play and cleared by destroy.
     */
    private var activity: Activity? = null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val appId = getKeyValue(adModel, "liftoff_app_id", "YOUR_LIFTOFF_APP_ID")
        val placementId = getKeyValue(adModel, "liftoff_placement_id", "YOUR_LIFTOFF_PLACEMENT_ID")
        
        // Both keys must be non-null and non-empty; otherwise the dialog gets empty_key, no SDK
        // work starts, and the stored adModel is left unchanged.
        if (appId.isNullOrEmpty() || placementId.isNullOrEmpty()) {
            CLog.d(TAG, "AppId or PlacementId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // Stored only after the key check, so show and its error paths report against the model
        // that actually started loading.
        this.adModel = adModel
        CLog.v(TAG, "load: appId=$appId, placementId=$placementId")

        try {
            // Loading waits for the init callback, so the dialog hears back asynchronously, either
            // through loadAd's listener or through onError here.
            VungleAds.init(context, appId, object : InitializationListener {
                override fun onSuccess() {
                    CLog.v(TAG, "VungleAds init onSuccess")
                    loadAd(adModel, placementId)
                }

                override fun onError(vungleError: VungleError) {
                    CLog.w(TAG, "VungleAds init onError: ${vungleError.errorMessage}")
                    dialog.onLoadFail(adModel, "${vungleError.code}:${vungleError.errorMessage}")
                }
            })
        } catch (e: Exception) {
            // Reached only for exceptions thrown synchronously while starting init; init failures
            // reported by the SDK arrive through onError instead.
            CLog.e(TAG, "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    private fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel, placementId: String) {
        try {
            val config = AdConfig()
            // The listener is attached inside apply before load() runs, so callbacks for this
            // request reach it.
            interstitialAd = InterstitialAd(context, placementId, config).apply {
                adListener = object : InterstitialAdListener {
                    override fun onAdClicked(baseAd: BaseAd) {
                        CLog.v(TAG, "onAdClicked")
                        dialog.onClick(adModel)
                    }

                    override fun onAdEnd(baseAd: BaseAd) {
                        CLog.v(TAG, "onAdEnd")
                        // The end of the ad closes the hosting dialog; state-loss-tolerant
                        // dismissal lets this happen even after the activity has saved its state.
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
                        CLog.w(TAG, "onAdFailedToLoad: ${adError.code} - ${adError.errorMessage}")
                        adLoaded = false
                        dialog.onLoadFail(adModel, "${adError.code}:${adError.errorMessage}")
                    }

                    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
                        CLog.w(TAG, "onAdFailedToPlay: ${adError.code} - ${adError.errorMessage}")
                        // Playback failures go through the same onLoadFail path as load failures,
                        // with code:message as the reason; adLoaded is left as it was.
                        dialog.onLoadFail(adModel, "${adError.code}:${adError.errorMessage}")
                    }

                    override fun onAdImpression(baseAd: BaseAd) {
                        CLog.v(TAG, "onAdImpression")
                        // An impression, not the play() call, is what tells the dialog the ad is
                        // on screen.
                        dialog.onShowFromAdModule(adModel)
                    }

                    override fun onAdLeftApplication(baseAd: BaseAd) {
                        CLog.v(TAG, "onAdLeftApplication")
                    }

                    override fun onAdLoaded(baseAd: BaseAd) {
                        CLog.v(TAG, "onAdLoaded, creativeId: ${baseAd.creativeId}")
                        adLoaded = true
                        dialog.onLoaded(adModel)
                    }

                    override fun onAdStart(baseAd: BaseAd) {
                        CLog.v(TAG, "onAdStart")
                    }
                }
                load()
            }
        } catch (e: Exception) {
            CLog.e(TAG, "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v(TAG, "show")
            // Activity 체크 및 에러 처리
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e(TAG, "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }
            
            val ad = interstitialAd
            if (ad == null) {
                CLog.e(TAG, "interstitialAd is null")
                // adModel is null after destroy, so the fallback reports the failure with a null
                // model.
                adModel?.let { model ->
                    dialog.onLoadFail(model, "ad_null")
                } ?: dialog.onLoadFail(null, "ad_null")
                return
            }
            
            // Readiness here comes from the SDK's canPlayAd rather than from adLoaded.
            if (ad?.canPlayAd() != true) {
                CLog.e(TAG, "interstitialAd is not ready")
                adModel?.let { model ->
                    dialog.onLoadFail(model, "ad_not_ready")
                } ?: dialog.onLoadFail(null, "ad_not_ready")
                return
            }

            this.activity = activity
            interstitialAd?.play()
        } catch (e: Exception) {
            CLog.e(TAG, "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            adModel?.let { model ->
                dialog.onLoadFail(model, "exception:${e.message}")
            } ?: dialog.onLoadFail(null, "exception:${e.message}")
        }
    }

    override fun isReady(): Boolean {
        // Both the listener flag and the SDK's own state must agree; for example, adLoaded true
        // with canPlayAd false gives false.
        return adLoaded && interstitialAd?.canPlayAd() == true
    }

    override fun destroy() {
        CLog.v(TAG, "destroy")
        // Only references and flags are cleared here; no SDK call is made on the ad.
        interstitialAd = null
        adModel = null
        adLoaded = false
        activity = null
    }
}
