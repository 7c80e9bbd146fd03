/*
 * Adapts the Yandex Mobile Ads interstitial to the BaseAdFull contract for AdFullDialog. load
 * resolves the ad unit id through getKeySetValue, then on a main-thread coroutine waits for
 * YandexAds initialization, with a timeout taken from shared preferences. Only after that does it
 * call requestAd, whose loader callback stores the ad and reports the load result to the dialog.
 * show needs a live activity and a stored ad; it attaches an event listener that forwards shown,
 * failed, dismissed and click events to the dialog before displaying the ad. destroy detaches the
 * listener, cancels any pending load and clears all state.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

/**
 * Yandex 전면 광고 구현
 */
internal class YandexInterstitial(
    val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    /**
     * Set by load after the unit id resolves and read by show and the event listener; it is null
     * before load and after destroy.
     */
    private var model: KeysetModel? = null
    /**
     * Holds the activity from the last show call that passed the checks, until destroy.
     */
    private var activity: Activity? = null
    /**
     * Kept so that destroy can cancel a request that is still in flight.
     */
    private var loader: InterstitialAdLoader? = null
    /**
     * Written only by onAdLoaded; isReady reports whether it is set.
     */
    private var ad: InterstitialAd? = null

    /**
     * Each call creates a new loader and replaces the stored reference. On success the ad is
     * stored before onLoaded runs, so a show triggered from onLoaded finds it.
     */
    private fun requestAd(model: KeysetModel, adUnitId: String) {
        val adRequest = AdRequest.Builder(adUnitId).build()
        InterstitialAdLoader(context).also { loader = it }.loadAd(adRequest, object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                CLog.v(TAG, "onAdLoaded")
                ad = interstitialAd
                dialog.onLoaded(model)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                CLog.w(TAG, "onAdFailedToLoad: ${error.code}, ${error.description}")
                dialog.onLoadFail(model, "${error.code}:${error.description}")
            }
        })
    }

    /**
     * If the unit id is null, "empty_key" is reported before model is assigned, so model keeps any
     * earlier value.
     */
    override fun load(adModel: KeysetModel) {
        // adModel.keySet에서 Yandex Interstitial Ad Unit ID 가져오기
        val adUnitId = getKeySetValue(adModel, "yandex_interstitial_unit_id", "demo-interstitial-yandex")
            ?: run {
                dialog.onLoadFail(adModel, "empty_key")
                return
            }

        model = adModel
        CLog.v(TAG, "load: adUnitId=$adUnitId")
        
        // Yandex AdsSDK 초기화 후 광고 로드
        val startAt = System.currentTimeMillis()
        // Defaults to 2000 ms. With that default, initialization must complete within 2 s, or the
        // request is skipped and a timeout failure is reported.
        val timeoutMillis = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000L)
        // Runs on the main dispatcher, so requestAd and the dialog callbacks it triggers run on
        // the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withTimeout(timeoutMillis) {
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        YandexAds.initialize(context, object : InitializationListener {
                            @OptIn(InternalCoroutinesApi::class)
                            override fun onInitializationCompleted() {
                                // tryResume returns a token only while the continuation is still
                                // active. A callback that arrives after the timeout has cancelled
                                // it, or a repeated callback, therefore resumes nothing.
                                continuation.tryResume(true)?.let { continuation.completeResume(it) }
                            }
                        })
                    }
                }
                // Reached only when initialization finishes before the timeout.
                requestAd(adModel, adUnitId)
            } catch (e: TimeoutCancellationException) {
                // The timeout is caught before the general Throwable branch, so it is logged with
                // the elapsed milliseconds; both branches report "exception:<message>".
                CLog.v(TAG, "Timeout: ${System.currentTimeMillis() - startAt}")
                dialog.onLoadFail(adModel, "exception:${e.message}")
            } catch (e: Throwable) {
                CLog.v(TAG, "Exception: $e")
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v(TAG, "show")

            // Activity는 필수
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e(TAG, "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            val interstitialAd = ad
            // A show before onAdLoaded, or after destroy, reports "ad_null"; the reason-only
            // overload is used when no model is stored.
            if (interstitialAd == null) {
                CLog.e(TAG, "interstitialAd is null")
                val currentModel = model
                if (currentModel != null) {
                    dialog.onLoadFail(currentModel, "ad_null")
                } else {
                    dialog.onLoadFail(reason = "ad_null")
                }
                return
            }

            this.activity = activity

            // AdEventListener 설정
            ad?.setAdEventListener(object : InterstitialAdEventListener {
                // The listener is attached at show time and reads model when each event fires, so
                // onShowFromAdModule may receive null if destroy has already run.
                override fun onAdShown() {
                    CLog.v(TAG, "onAdShown")
                    dialog.onShowFromAdModule(model)
                }

                // A failure to show dismisses the dialog instead of reporting a load failure.
                override fun onAdFailedToShow(adError: AdError) {
                    CLog.e(TAG, "onAdFailedToShow: ${adError.description}")
                    dialog.dismissAllowingStateLoss()
                }

                override fun onAdDismissed() {
                    CLog.v(TAG, "onAdDismissed")
                    dialog.dismissAllowingStateLoss()
                }

                override fun onAdClicked() {
                    CLog.v(TAG, "onAdClicked")
                    // Clicks that arrive after destroy has cleared model are ignored.
                    val currentModel = model ?: return
                    dialog.onClick(currentModel)
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    CLog.i(TAG, "onAdImpression: $impressionData")
                }
            })

            // Interstitial 광고 표시
            ad?.show(activity)
        } catch (e: Exception) {
            // Show exceptions are sent to Crashlytics and reported as "exception:<message>", with
            // or without a model.
            CLog.e(TAG, "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            val currentModel = model
            if (currentModel != null) {
                dialog.onLoadFail(currentModel, "exception:${e.message}")
            } else {
                dialog.onLoadFail(reason = "exception:${e.message}")
            }
        }
    }

    /**
     * True from onAdLoaded onward; ad is cleared only by destroy.
     */
    override fun isReady(): Boolean = ad != null

    override fun destroy() {
        CLog.v(TAG, "destroy")
        // The listener is removed before the ad is dropped, and cancelLoading stops a pending
        // request so that onAdLoaded cannot store a new ad after cleanup.
        ad?.setAdEventListener(null)
        ad = null
        loader?.cancelLoading()
        loader = null
        model = null
        activity = null
    }

    companion object {
        private const val TAG = "YandexInterstitial"
    }
}
