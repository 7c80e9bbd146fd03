/*
 * Loads and shows a Cauly interstitial for an AdFullDialog, with this object acting as its own
 * listener. load keeps the keyset model, builds a new CaulyInterstitialAd with the app code and
 * requests it. The listener callbacks then set loaded and forward results to the dialog using the
 * stored adModel. show displays the ad over a live activity, and closing the ad dismisses the
 * dialog. interstitialAd, adModel, loaded and activity are set by load, show and the callbacks,
 * and destroy resets all of them.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyInterstitialAd
import com.fsn.cauly.CaulyInterstitialAdListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

class CaulyInterstitial(
    val context: Context,
    val dialog: AdFullDialog,
): BaseAdFull(), CaulyInterstitialAdListener {
    private var interstitialAd: CaulyInterstitialAd? = null
    /**
     * This holds the model from the last load for the callbacks to use. When destroy has cleared
     * it, they report with a null model or drop the event.
     */
    private var adModel: KeysetModel? = null
    /**
     * Only onReceiveInterstitialAd sets this to true.
     */
    private var loaded = false
    private var activity: Activity? = null

    override fun load(adModel: KeysetModel) {
        // The default "CAULY_APP_CODE" applies when the key is missing, so only a null or empty
        // value is rejected.
        val appCode = getValue(adModel, "cauly_app_code", def = "CAULY_APP_CODE")
        if (appCode.isNullOrEmpty()) {
            CLog.d("CaulyInterstitial", "AppCode Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // The model is stored and loaded is reset before the request. The callbacks then see this
        // model, and an earlier success does not count for the new request.
        this.adModel = adModel
        loaded = false

        try {
            val caulyAdInfo = CaulyAdInfoBuilder(appCode).build()
            // Each load creates a new ad object and replaces the previous reference.
            interstitialAd = CaulyInterstitialAd()
            interstitialAd?.setAdInfo(caulyAdInfo)
            interstitialAd?.setInterstialAdListener(this)
            // The context is passed only when it is an Activity; otherwise null is passed.
            interstitialAd?.requestInterstitialAd(context as? Activity)
        } catch (e: Exception) {
            CLog.e("CaulyInterstitial", "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    /**
     * Both checks are needed: loaded comes from the success callback, and interstitialAd is
     * cleared by destroy.
     */
    override fun isLoaded(): Boolean = loaded && interstitialAd != null

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("show")
            // Activity 유효성 검사
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("CaulyInterstitial", "Activity is not available")
                // Activity가 없으면 다이얼로그를 닫음
                dialog.dismissAllowingStateLoss()
                return
            }

            val ad = interstitialAd
            if (ad == null) {
                CLog.e("CaulyInterstitial", "interstitialAd is null")
                // 광고 객체가 null이면 로드 실패로 처리
                adModel?.let { dialog.onLoadFail(it, "ad_null") }
                    ?: dialog.onLoadFail(null, "ad_null")
                return
            }

            // The activity is kept until destroy clears it.
            this.activity = activity
            CLog.v("CaulyInterstitial", "show: $ad")
            interstitialAd?.show(activity)
        } catch (e: Exception) {
            CLog.e("CaulyInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // 예외 발생 시 로드 실패로 처리
            adModel?.let { dialog.onLoadFail(it, "exception:${e.message}") }
                ?: dialog.onLoadFail(null, "exception:${e.message}")
        }
    }

    override fun destroy() {
        CLog.v("CaulyInterstitial", "destroy")
        // cancel is called on the current ad object before every field is reset.
        interstitialAd?.cancel()
        interstitialAd = null
        adModel = null
        loaded = false
        activity = null
    }

    /**
     * 전면 광고 로드 성공
     */
    override fun onReceiveInterstitialAd(ad: CaulyInterstitialAd?, isChargeableAd: Boolean) {
        CLog.v("CaulyInterstitial", "onReceiveInterstitialAd: isChargeableAd=$isChargeableAd")
        loaded = true
        // If destroy ran before this callback, adModel is null and the success is reported as a
        // failure with "admodel_null".
        adModel?.let { dialog.onLoaded(it) }
            ?: dialog.onLoadFail(null, "admodel_null")
    }

    /**
     * 전면 광고 로드 실패
     */
    override fun onFailedToReceiveInterstitialAd(
        ad: CaulyInterstitialAd?,
        errorCode: Int,
        errorMsg: String?
    ) {
        CLog.v("CaulyInterstitial", "onFailedToReceiveInterstitialAd: errorCode=$errorCode, errorMsg=$errorMsg")
        loaded = false
        // The reason reads "errorCode:errorMsg". For example, code 200 with a null message gives
        // "200:null".
        adModel?.let { dialog.onLoadFail(it, "$errorCode:$errorMsg") }
            ?: dialog.onLoadFail(null, "$errorCode:$errorMsg")
    }

    /**
     * 전면 광고 클릭
     */
    override fun onClickInterstitialAd(ad: CaulyInterstitialAd?) {
        CLog.v("CaulyInterstitial", "onClickInterstitialAd")
        // A click that arrives with no stored model is not forwarded.
        adModel?.let { dialog.onClick(it) }
    }

    /**
     * 전면 광고 닫힘
     */
    override fun onClosedInterstitialAd(ad: CaulyInterstitialAd?) {
        CLog.v("CaulyInterstitial", "onClosedInterstitialAd")
        // Closing dismisses the dialog but leaves loaded and interstitialAd as they are; only
        // destroy resets them.
        dialog.dismissAllowingStateLoss()
    }

    /**
     * 전면 광고 떠남
     */
    override fun onLeaveInterstitialAd(ad: CaulyInterstitialAd?) {
        CLog.v("CaulyInterstitial", "onLeaveInterstitialAd")
    }

    companion object
}
