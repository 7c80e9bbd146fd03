/*
 * Loads an AdFit transition popup ad for a host AdFullDialog and shows it in a dialog fragment on
 * an AppCompatActivity. load() creates a loader and requests the ad, storing the result in popupAd
 * and notifying the dialog of success or failure. show() must come after a successful load. It
 * registers a fragment-result listener on the activity's support FragmentManager and then shows
 * AdFitPopupAdDialogFragment. Popup events come back through that listener into handlePopupEvent,
 * which dismisses the host dialog or reports a click. adModel is shared by load, the load
 * callbacks and the click handler, and destroy() clears it along with the other references.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.adfit.ads.popup.AdFitPopupAd
import com.kakao.adfit.ads.popup.AdFitPopupAdDialogFragment
import com.kakao.adfit.ads.popup.AdFitPopupAdLoader
import com.kakao.adfit.ads.popup.AdFitPopupAdRequest
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

class AdFitInterstitial(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {
    /**
     * Replaced with a new loader on every load() call.
     */
    var loader: AdFitPopupAdLoader? = null
    private var popupAd: AdFitPopupAd? = null
    private var adModel: KeysetModel? = null
    var fragmentManager: FragmentManager? = null

    companion object {}

    override fun destroy() {
        CLog.v("AdFitInterstitial", "destroy :$this")
        loader = null
        popupAd = null
        adModel = null
        fragmentManager = null
    }

    override fun isReady(): Boolean {
        // Readiness only means an ad object was delivered. It does not check whether an activity
        // is available to show it.
        return popupAd != null
    }

    override fun load(adModel: KeysetModel) {
        // The AdFit unit id is read under the keyset key "ad_unit_id".
        val unitId = getKeyValue(adModel, "ad_unit_id", "YOUR_ADFIT_AD_UNIT_ID")

        if (unitId.isNullOrEmpty()) {
            CLog.d("AdFitInterstitial", "UnitId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // Stored before the request so the asynchronous callbacks can report the model. If
        // destroy() runs first, those callbacks fall through to their null branches.
        this@AdFitInterstitial.adModel = adModel
        try {
            loader = AdFitPopupAdLoader.create(context, unitId)
            loader?.let {
                // An in-progress load or a request-policy block is reported to the dialog as a
                // failure, and no request is sent.
                if (it.isLoading) {
                    CLog.d("AdFitInterstitial", "Already loading")
                    dialog.onLoadFail(adModel, "already_loading")
                } else if (it.isBlockedByRequestPolicy) {
                    CLog.d("AdFitInterstitial", "Blocked by request policy")
                    dialog.onLoadFail(adModel, "blocked_by_policy")
                } else {
                    // Requests the Transition popup type.
                    val adRequest = AdFitPopupAdRequest.build(AdFitPopupAd.Type.Transition)
                    it.loadAd(adRequest, object : AdFitPopupAdLoader.OnAdLoadListener {
                        override fun onAdLoaded(popupAd: AdFitPopupAd) {
                            // 팝업 광고 로딩 결과 처리
                            CLog.v("AdFitInterstitial", "onAdLoaded")
                            // Saving the ad here is what makes isReady() true and lets show()
                            // proceed.
                            this@AdFitInterstitial.popupAd = popupAd
                            this@AdFitInterstitial.adModel?.let { model ->
                                dialog.onLoaded(model)
                            }?: run {
                                dialog.onLoadFail(null, "admodel_null")
                            }
                        }
                        // Load errors are reported as "code:<n>", so error code 3 becomes
                        // "code:3".
                        override fun onAdLoadError(errorCode: Int) {
                            // 팝업 광고 로딩 에러 처리
                            CLog.v("AdFitInterstitial", "onAdLoadError: $errorCode")
                            this@AdFitInterstitial.adModel?.let { model ->
                                dialog.onLoadFail(model, "code:$errorCode")
                            }?: run {
                                dialog.onLoadFail(null, "code:$errorCode")
                            }
                        }
                    })
                }
            }?: run {
                // Runs only if the loader is null after create().
                dialog.onLoadFail(adModel, "loader_null")
            }
        } catch (e: Exception) {
            CLog.e("AdFitInterstitial", "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }

    }

    /**
     * Every failure here logs and dismisses the host dialog.
     */
    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("AdFitInterstitial", "show: loadedAd=${popupAd}, activity=${activity}")
            val loadedAd = popupAd
            // The loaded ad is checked before the activity. When both are missing, only the ad
            // message is logged.
            if (loadedAd == null) {
                CLog.e("AdFitInterstitial", "loadedAd is null")
                dialog.dismissAllowingStateLoss()
                return
            }
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("AdFitInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            // An AppCompatActivity is required because both the result listener and the popup
            // fragment use its support FragmentManager.
            val appCompatActivity = if (activity is AppCompatActivity) activity else null
            if (appCompatActivity == null) {
                CLog.e("AdFitInterstitial", "Activity is not AppCompatActivity")
                dialog.dismissAllowingStateLoss()
                return
            }
            fragmentManager = appCompatActivity.supportFragmentManager

            // The activity is the lifecycle owner, so the listener is dropped when the activity is
            // destroyed. Registering again for "request_popup_ad" on a later show() replaces the
            // earlier listener.
            fragmentManager?.setFragmentResultListener(
                "request_popup_ad", appCompatActivity
            ) { _, bundle ->
                handlePopupEvent(bundle)
            }

            val dialogFragment = AdFitPopupAdDialogFragment(loadedAd)
            // The fragment is added to the same FragmentManager that received the result listener.
            dialogFragment.show(appCompatActivity.supportFragmentManager, "AdFitPopupAdDialogFragment")

        } catch (e: Exception) {
            CLog.e("AdFitInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Dispatches on the "popup_ad_event_type" string in the result bundle. Dismissed,
     * today-dismissed and canceled events all dismiss the host dialog. A click is reported only
     * when a model is stored. A missing or unrecognised type is ignored.
     */
    fun handlePopupEvent(bundle: Bundle) {
        when (bundle.getString("popup_ad_event_type")) {
            "event_popup_dismissed" -> {
                // 팝업 광고가 닫힘 -> 백그라운드 광고 종료
                CLog.v("AdFitInterstitial", "EVENT_POPUP_DISMISSED")
                dialog.dismissAllowingStateLoss()
            }
            "event_ad_clicked" -> {
                CLog.v("AdFitInterstitial", "EVENT_AD_CLICKED")
                adModel?.let {
                    dialog.onClick(it)
                }
            }
            "event_today_dismissed" -> {
                CLog.v("AdFitInterstitial", "EVENT_TODAY_DISMISSED")
                dialog.dismissAllowingStateLoss()
            }
            "event_popup_canceled" -> {
                CLog.v("AdFitInterstitial", "EVENT_POPUP_CANCELED")
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
