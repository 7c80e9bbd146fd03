/*
 * Loads and shows an AdMob interstitial for an AdFullDialog and reports each outcome back to that
 * dialog. load reads the unit id from the keyset model and requests an ad. On success it stores
 * the ad in interstitialAd, attaches the event callback and tells the dialog it is loaded, after
 * which show displays the stored ad over the given activity. Every load and event callback except
 * onAdPaid is reposted to a main-thread handler before it touches interstitialAd or the dialog.
 * interstitialAd is the shared state: isLoaded is true while it is non-null, and it is cleared on
 * load failure, on dismissal and by destroy.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

/**
 * 어드몹 전면 광고
 */
class AdmobInterstitial(
    val context: Context,
    val dialog: AdFullDialog,
): BaseAdFull() {
    /**
     * Passed as the default to getValue, so it is used when the keyset model has no ad_unit_id
     * value.
     */
    var adUnitId = "ca-app-pub-3940256099942544/1033173712" // TEST ID.
    var interstitialAd: InterstitialAd? = null

    /**
     * Bound to the main looper, so the posted callback bodies run on the UI thread whatever thread
     * the SDK calls from.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun load(adModel: KeysetModel) {
        val unitId = getValue(adModel, key = "ad_unit_id", def = adUnitId)
        // Only an empty string is rejected here: a value of "" reports "empty_key" and sends no
        // request.
        if (unitId?.isEmpty() == true){
            CLog.d("MediaID or UnitId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.v("unitId : $unitId")

        val adRequest = AdRequest.Builder(unitId!!).build()

        InterstitialAd.load(adRequest, object : AdLoadCallback<InterstitialAd> {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                handler.post {
                    CLog.d(adError.message)
                    interstitialAd = null
                    // The failure reason is formatted as "code:message".
                    dialog.onLoadFail(adModel, "${adError.code}:${adError.message}")
                }
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                handler.post {
                    CLog.d("Ad was loaded.")
                    interstitialAd = ad
                    // This must follow the assignment above, because attachEventCallback sets the
                    // callback through interstitialAd?. and would do nothing while it is still
                    // null.
                    this@AdmobInterstitial.attachEventCallback(adModel)
                    dialog.onLoaded(adModel)
                }
            }
        })
    }

    override fun isLoaded(): Boolean = interstitialAd != null
    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            // Activity 유효성 검사
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("AdmobInterstitial", "Activity is not available")
                // Activity가 없으면 다이얼로그를 닫음
                dialog.dismissAllowingStateLoss()
                return
            }

            // A local copy keeps the null check and the show call on the same reference.
            val ad = interstitialAd
            if (ad == null) {
                CLog.e("AdmobInterstitial", "interstitialAd is null")
                // 광고 객체가 null이면 로드 실패로 처리
                dialog.onLoadFail(null, "ad_null")
                return
            }
            ad.show(activity)
        } catch (e: Exception) {
            CLog.e("AdmobInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            // The exception is logged, printed and recorded to Crashlytics, then reported to the
            // dialog as a load failure with no model.
            FirebaseCrashlytics.getInstance().recordException(e)
            // 예외 발생 시 로드 실패로 처리
            dialog.onLoadFail(null, "exception:${e.message}")
        }
    }

    override fun destroy() {
        interstitialAd = null
    }

    /**
     * Call this only after interstitialAd holds the loaded ad. An impression maps to
     * onShowFromAdModule, a click to onClick, and a dismissal clears the ad and closes the dialog.
     */
    fun attachEventCallback(adModel: KeysetModel) {
        interstitialAd?.adEventCallback = object : InterstitialAdEventCallback {
            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
                handler.post {
                    CLog.d("Ad recorded an impression.")
                    // The dialog learns of the show from the impression event, not from
                    // onAdShowedFullScreenContent, which only logs.
                    dialog.onShowFromAdModule(adModel = adModel)
                }
            }

            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                handler.post {
                    CLog.d("Ad was clicked.")
                    dialog.onClick(adModel = adModel)
                }
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                handler.post {
                    CLog.d("Ad showed fullscreen content.")
                }
            }

            override fun onAdPaid(adValue: AdValue) {
                // Unlike the other events, this is not posted to the handler; it reads
                // interstitialAd at the moment the SDK calls it.
                AdRevenueLogger.log(adValue, interstitialAd, "interstitial", adModel.name)
            }

            override fun onAdDismissedFullScreenContent() {
                // Called when ad dismisses full screen content.
                handler.post {
                    CLog.d("Ad was dismissed.")
                    // Clearing the ad makes isLoaded false once the ad has closed.
                    interstitialAd = null
                    // 명시적으로 dismissAllowingStateLoss 호출
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
