/*
 * Loads and shows a Chartboost Mediation fullscreen ad on behalf of an AdFullDialog, reporting
 * every outcome back to that dialog. load starts ChartboostCore with an app id from the config and
 * lets a module observer set sdkReady or sdkInitFailed. A background coroutine polls those flags
 * and then calls loadAd, which stores the loaded ad and reports onLoaded or onLoadFail. show must
 * follow a successful load and runs the ad's show call on a coroutine, while listener callbacks
 * forward clicks, impressions and closing to the dialog; destroy invalidates and drops the stored
 * ad.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationFullscreenAd
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationFullscreenAdListener
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationFullscreenAdLoadRequest
import com.chartboost.chartboostmediationsdk.domain.ChartboostMediationAdException
import com.chartboost.chartboostmediationsdk.domain.Keywords
import com.chartboost.core.ChartboostCore
import com.chartboost.core.initialization.ModuleInitializationResult
import com.chartboost.core.initialization.ModuleObserver
import com.chartboost.core.initialization.SdkConfiguration
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

@StabilityInferred(parameters = 0)
class ChartboostInterstitial(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {

    // cb_app_id 설정이 없을 때 사용하는 기본 AppId
    private val appId = "YOUR_CHARTBOOST_APP_ID"
    
    // chartboost_interstitial_placement 설정이 없을 때 사용하는 기본 Placement Name
    private val placementName = "CBInterstitial" 

    /**
     * Set by the SDK observer and read by the wait loop in load; it is never reset, so after one
     * successful init later loads pass the wait at once.
     */
    private var sdkReady = false
    /**
     * Set only when the mediation module reports an exception; it stops the wait loop early and
     * makes it skip loadAd.
     */
    private var sdkInitFailed = false
    private var fullscreenAd: ChartboostMediationFullscreenAd? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null

    override fun destroy() {
        CLog.v("ChartboostInterstitial", "destroy")
        // ChartboostMediationFullscreenAd는 invalidate로 해제
        fullscreenAd?.invalidate()
        fullscreenAd = null
        adModel = null
    }

    /**
     * True only between a successful loadAd, which stores result.ad, and destroy, which clears it.
     */
    override fun isLoaded(): Boolean = fullscreenAd != null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        this.adModel = adModel
        // Cleared so that a failure from an earlier load does not end this call's wait loop
        // immediately.
        sdkInitFailed = false
        
        // A null result reports "empty_key" and returns before the SDK is initialized.
        val cbAppId = getConfigValue(adModel, "cb_app_id", appId)
        if (cbAppId == null) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.v("ChartboostInterstitial", "initializeSdk")
        
        // ChartboostCore 초기화
        val sdkConfig = SdkConfiguration(
            cbAppId,
            arrayListOf(),
            hashSetOf(),
        )

        ChartboostCore.initializeSdkFromJava(
            context,
            sdkConfig,
            object : ModuleObserver {
                override fun onModuleInitializationCompleted(result: ModuleInitializationResult) {
                    // "chartboost_mediation" 모듈 식별
                    if (result.moduleId == "chartboost_mediation") {
                        if (result.exception == null) {
                            CLog.i("ChartboostInterstitial", "SDK init success")
                            sdkReady = true
                        } else {
                            CLog.e("ChartboostInterstitial", "SDK init failed: ${result.exception}")
                            sdkInitFailed = true
                            // The failure is reported here; the polling coroutine sees
                            // sdkInitFailed, leaves its loop and skips loadAd, so it does not
                            // report a second time.
                            dialog.onLoadFail(adModel, "sdk_init_fail")
                        }
                    }
                }
            }
        )

        // Polling every 100 ms within a 5000 ms timeout gives about 50 checks before withTimeout
        // throws. runCatching catches that and onFailure reports "sdk_init_timeout"; an exception
        // thrown inside loadAd is caught the same way and reported with the same reason.
        CoroutineScope(Dispatchers.Default).launch {
            kotlin.runCatching {
                // SDK 초기화 완료까지 대기
                withTimeout(5000) {
                    while (!sdkReady && !sdkInitFailed) {
                        delay(100)
                    }
                }
                if (!sdkInitFailed) {
                    loadAd(adModel)
                }
            }.onFailure {
                CLog.e("ChartboostInterstitial", "Init Timeout")
                dialog.onLoadFail(adModel, "sdk_init_timeout")
            }
        }
    }

    /**
     * Runs on the coroutine started in load, so loadFullscreenAd is awaited off the main thread.
     */
    private suspend fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val placement = getConfigValue(adModel, "chartboost_interstitial_placement", placementName)
        // A null placement from the config fails with "empty_key" before a load request is built.
        if (placement == null) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }
        CLog.v("ChartboostInterstitial", "loadAd: placementName=$placement")

        // 로드 요청 생성
        val loadRequest = ChartboostMediationFullscreenAdLoadRequest(
            placement,
            Keywords() // 키워드가 필요하면 추가, 아니면 빈 객체
        )

        // 공통 리스너 객체 정의
        val adListener = object : ChartboostMediationFullscreenAdListener {
            override fun onAdClicked(ad: ChartboostMediationFullscreenAd) {
                CLog.v("ChartboostInterstitial", "onAdClicked")
                dialog.onClick(adModel)
            }

            // The dialog is dismissed on every close, whether or not an error is passed.
            override fun onAdClosed(ad: ChartboostMediationFullscreenAd, error: ChartboostMediationAdException?) {
                CLog.v("ChartboostInterstitial", "onAdClosed")
                dialog.dismissAllowingStateLoss()
            }

            override fun onAdExpired(ad: ChartboostMediationFullscreenAd) {
                CLog.v("ChartboostInterstitial", "onAdExpired")
            }

            // The dialog is told the ad is shown at the impression, not when show is called.
            override fun onAdImpressionRecorded(ad: ChartboostMediationFullscreenAd) {
                CLog.v("ChartboostInterstitial", "onAdImpressionRecorded")
                dialog.onShowFromAdModule(adModel)
            }

            override fun onAdRewarded(ad: ChartboostMediationFullscreenAd) {
                CLog.v("ChartboostInterstitial", "onAdRewarded")
                // 보상형이 아니면 필요 없음
            }
        }
        
        // Singleton 객체인 companion object를 통해 로드
        val result = ChartboostMediationFullscreenAd.loadFullscreenAd(
            context,
            loadRequest,
            adListener
        )

        // On error the message is reported, or the exception's toString when the message is null.
        // On success the ad is stored before onLoaded, so isLoaded already returns true when the
        // dialog reacts.
        if (result.error != null) {
             CLog.w("ChartboostInterstitial", "loadFullscreenAd error: ${result.error}")
             dialog.onLoadFail(adModel, result.error?.message ?: result.error.toString())
        } else {
             CLog.v("ChartboostInterstitial", "onAdLoaded")
             // 성공 시 객체 저장
             fullscreenAd = result.ad
             dialog.onLoaded(adModel)
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("ChartboostInterstitial", "show")
            
            // An unusable activity only dismisses the dialog and reports no failure.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("ChartboostInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }
            // With no stored ad the failure is reported as "ad_null", through the reason-only call
            // when no adModel is held.
            if (fullscreenAd == null) {
                CLog.e("ChartboostInterstitial", "fullscreenAd is null")
                val model = this.adModel
                if (model != null) {
                    dialog.onLoadFail(model, "ad_null")
                } else {
                    dialog.onLoadFail(reason = "ad_null")
                }
                return
            }

            // The coroutine body runs outside the surrounding try, so its show errors need their
            // own catch, which records to Crashlytics.
            CoroutineScope(Dispatchers.Default).launch {
                val result = fullscreenAd?.show(activity)

                // A show error is reported as a load failure first, and the dialog is then
                // dismissed.
                if (result?.error != null) {
                    CLog.e("ChartboostInterstitial", "show error: ${result.error}")
                    try {
                        val model = this@ChartboostInterstitial.adModel
                        if (model != null) {
                            dialog.onLoadFail(model, result.error?.message ?: result.error.toString())
                        } else {
                            dialog.onLoadFail(reason = result.error?.message ?: result.error.toString())
                        }
                        dialog.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e("ChartboostInterstitial", "show error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            // Catches only exceptions from the synchronous part of show and reports them as
            // "exception:" followed by the message.
            adModel?.let { dialog.onLoadFail(it, "exception:${e.message}") } ?: dialog.onLoadFail(reason = "exception:${e.message}")
        }
    }

    companion object
}
