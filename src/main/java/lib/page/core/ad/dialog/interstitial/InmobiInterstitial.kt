/*
 * Loads and shows an InMobi interstitial for an AdFullDialog with a three-second limit on the
 * load. load parses the placement id, then a main-thread coroutine initializes the SDK, builds the
 * ad with an event listener, starts the load and waits three seconds. The timedOut flag records
 * that a load outcome has already been reported: whichever comes first of success, failure or the
 * timer is reported, and the rest are ignored. show checks the activity and ad readiness, and
 * destroy cancels a pending load coroutine.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.page.core.ad.InmobiInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

/**
 * Inmobi 전면 광고 구현
 * 3초 내 로드 응답이 없으면 실패 처리
 */
class InmobiInterstitial(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {
    private var ad: InMobiInterstitial? = null
    private var adModel: KeysetModel? = null
    /**
     * Set only when a load succeeds, so isReady stays false until then.
     */
    private var loadRequested = false
    /**
     * Handle to the load coroutine; cancelling it stops both initialization and the pending
     * timeout.
     */
    private var loadJob: Job? = null

    // 로드 응답 또는 타임아웃 처리가 끝났는지 여부
    private var timedOut = false

    override fun isReady(): Boolean {
        return loadRequested && ad?.isReady == true
    }

    override fun load(adModel: KeysetModel) {
        // Stored before parsing, so later failure paths can pass the keyset to the dialog.
        this.adModel = adModel
        val appId = adModel["inmobi_app_id", ""]
        val placementIdStr = adModel["placement_id", ""]
        // Parses the id as a Long: "12345" becomes 12345L, while null, "" or "abc" give null and
        // fail with "empty_key".
        val placementId = placementIdStr?.toLongOrNull() ?: run {
            CLog.d("InmobiInterstitial placement_id Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }
        // SDK 초기화
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val initialized = InmobiInitializer.ensureInitialized(context, appId)
            // A failed initialization ends the coroutine before any ad is built or any timer
            // starts.
            if (!initialized) {
                dialog.onLoadFail(adModel, "sdk_init_fail")
                return@launch
            }
            // 전면 광고 로드
            ad = InMobiInterstitial(
                context,
                placementId,
                object : InterstitialAdEventListener() {
                    override fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) {
                        // A success that comes after a failure or the timeout is ignored, so the
                        // dialog hears only one outcome.
                        if (timedOut) return
                        timedOut = true
                        loadRequested = true
                        dialog.onLoaded(adModel)
                    }

                    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
                        if (timedOut) return
                        timedOut = true
                        dialog.onLoadFail(adModel, "load_fail")
                    }

                    // Display, click and dismiss events skip the timedOut check and are forwarded
                    // whenever they arrive.
                    override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
                        dialog.onShowFromAdModule(adModel)
                    }

                    override fun onAdClicked(ad: InMobiInterstitial, params: Map<Any, Any>) {
                        dialog.onClick(adModel)
                    }

                    override fun onAdDismissed(ad: InMobiInterstitial) {
                        dialog.dismissAllowingStateLoss()
                    }
                }
            )
            // Reset before each load so the single-outcome check starts fresh.
            timedOut = false
            ad?.load()
            // 3초 타임아웃
            delay(3000)
            // If success came at 1.2 s, timedOut is already true and nothing happens at 3 s; a
            // response after 3 s finds the flag set and is dropped.
            if (!timedOut) {
                timedOut = true
                CLog.w("InmobiInterstitial load no-response timeout")
                dialog.onLoadFail(adModel, "load_timeout")
            }
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("InmobiInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }
            // ensure ad ready
            if (ad?.isReady != true) {
                CLog.e("InmobiInterstitial", "ad not ready")
                adModel?.let {
                    dialog.onLoadFail(it, "ad_not_ready")
                } ?: run {
                    dialog.onLoadFail(reason = "ad_not_ready")
                }
                return
            }
            ad?.show()
        } catch (e: Exception) {
            CLog.e("InmobiInterstitial", "show error: ${e.message}")
            adModel?.let {
                dialog.onLoadFail(it, "exception:${e.message}")
            } ?: dialog.onLoadFail(reason = "exception:${e.message}")
        }
    }

    /**
     * timedOut is left as it is; the next load resets it before loading.
     */
    override fun destroy() {
        loadJob?.cancel()
        loadJob = null
        ad = null
        adModel = null
        loadRequested = false
    }
}
