/*
 * Loads and shows a full-screen interstitial through the MobileFuse SDK for an AdFullDialog. load
 * stores the model and starts SDK init. A background coroutine then polls sdkReady for up to two
 * seconds before loadAd builds the ad with its listener and requests it. Listener callbacks tell
 * the dialog whether the ad loaded, rendered, was clicked, closed, expired, went unfilled or
 * failed. show must follow onLoaded, because it checks the activity, the ad object and the SDK's
 * loaded state before showAd. sdkReady and adLoaded are written by SDK callbacks and read by the
 * coroutine and isReady, and destroy resets them all.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.SdkInitListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

/**
 * MobileFuse API 기반 InterstitialAd
 */
internal class MobileFuseInterstitial(
    private val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    companion object {
        private const val TAG = "MobileFuseInterstitial"
    }

    private var mobileFuseAd: MobileFuseInterstitialAd? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null
    private var adLoaded: Boolean = false
    /**
     * Written by the init listener, polled by the coroutine in load, and reset by destroy.
     */
    private var sdkReady: Boolean = false
    private var activity: Activity? = null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Stored before init, so show's error paths have a model even if loading never completes.
        this.adModel = adModel
        
        // SDK 초기화
        initSdk()
        
        // SDK 초기화를 기다리고 광고 로드 시작 (병렬 처리, 최대 2초)
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // SDK 초기화 완료 대기 (최대 2초 타임아웃)
                val initSuccess = withTimeoutOrNull(2000) {
                    while (!sdkReady) {
                        delay(100)
                    }
                    true
                }
                if (initSuccess == true) {
                    // SDK 초기화 성공 후 바로 광고 로드
                    loadAd(adModel)
                } else {
                    // 타임아웃 - 광고 로드 시도하지 않음
                    dialog.onLoadFail(adModel, "sdk_init_timeout")
                }
            } catch (e: Throwable) {
                // Catches any Throwable from the wait or from loadAd and reports it with an
                // exception: reason.
                CLog.e(TAG, "load error: ${e.message}")
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    private fun initSdk() {
        MobileFuse.init(object : SdkInitListener {
            override fun onInitError() {
                // An init error only leaves the flag false; load finds out through the 2 s
                // timeout, reported as sdk_init_timeout.
                sdkReady = false
            }

            override fun onInitSuccess() {
                sdkReady = true
            }
        })
    }

    private fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Test mode is switched off before each ad request.
        MobileFuseSettings.setTestMode(false)

        // Only a null key is rejected below; an empty string goes on to the ad request.
        val placementId = getKeyValue(adModel, "ad_unit_id", "TEST")
        
        if (placementId == null) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.v(TAG, "loadAd: placementId=$placementId")

        try {
            // The listener is set inside apply, before loadAd() is called below.
            mobileFuseAd = MobileFuseInterstitialAd(context, placementId)
                .apply {
                    setListener(object : MobileFuseInterstitialAd.Listener {
                        override fun onAdClicked() {
                            CLog.v(TAG, "onAdClicked")
                            dialog.onClick(adModel)
                        }

                        override fun onAdClosed() {
                            CLog.v(TAG, "onAdClosed")
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun onAdError(error: AdError?) {
                            CLog.w(TAG, "onAdError: ${error?.toString()}")
                            adLoaded = false
                            // The reason passed on is null when the SDK supplies no error object.
                            dialog.onLoadFail(adModel, error?.toString())
                        }

                        override fun onAdExpired() {
                            CLog.v(TAG, "onAdExpired")
                            adLoaded = false
                            // Expiry clears adLoaded and is reported as a load failure, so isReady
                            // turns false.
                            dialog.onLoadFail(adModel, "ad_expired")
                        }

                        override fun onAdLoaded() {
                            CLog.v(TAG, "onAdLoaded")
                            adLoaded = true
                            dialog.onLoaded(adModel)
                        }

                        override fun onAdNotFilled() {
                            CLog.v(TAG, "onAdNotFilled")
                            adLoaded = false
                            dialog.onLoadFail(adModel, "not_filled")
                        }

                        override fun onAdRendered() {
                            CLog.v(TAG, "onAdRendered")
                            // Rendering, not the showAd() call, is what tells the dialog the ad is
                            // on screen.
                            dialog.onShowFromAdModule(adModel)
                        }
                    })
                }
            mobileFuseAd?.loadAd()
        } catch (e: Exception) {
            CLog.e(TAG, "loadAd error: ${e.message}")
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
            
            val ad = mobileFuseAd
            if (ad == null) {
                CLog.e(TAG, "interstitialAd is null")
                adModel?.let { model ->
                    dialog.onLoadFail(model, "ad_null")
                } ?: dialog.onLoadFail(null, "ad_null")
                return
            }

            // Readiness here is the SDK's own _isLoaded(); adLoaded is not consulted.
            if (ad?._isLoaded() != true) {
                CLog.e(TAG, "interstitialAd is not ready")
                adModel?.let { model ->
                    dialog.onLoadFail(model, "ad_not_ready")
                } ?: dialog.onLoadFail(null, "ad_not_ready")
                return
            }

            this.activity = activity
            mobileFuseAd?.showAd()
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
        // True only when the listener flag and the SDK's loaded state agree; for example, adLoaded
        // true after loading but _isLoaded() false gives false.
        return adLoaded && mobileFuseAd?._isLoaded() == true
    }

    override fun destroy() {
        CLog.v(TAG, "destroy")
        mobileFuseAd = null
        adModel = null
        adLoaded = false
        // With sdkReady reset, the next load polls from scratch after calling MobileFuse.init
        // again.
        sdkReady = false
        activity = null
    }
}
