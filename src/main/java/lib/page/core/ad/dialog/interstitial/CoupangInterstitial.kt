/*
 * Loads and shows a Coupang interstitial for an AdFullDialog. load reads the affiliate, sub and
 * widget ids from the config, initializes CoupangAds when an affiliate id is present, and creates
 * an AdsInterstitial whose listener forwards dismissal, show and click to the dialog. It then
 * binds an AdsViewModel for the widget and observes its dataResult forever to set loaded and
 * report the outcome. show checks the activity and the interstitial's own isLoaded before showing,
 * and destroy dismisses the ad, clears the listener and removes the observer so no callbacks reach
 * the dialog afterwards.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer

import com.telvilia.ads.AdsException
import com.telvilia.ads.CoupangAds
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.config.AdsViewType
import com.telvilia.ads.dto.DTO
import com.telvilia.ads.interstitial.AdsInterstitial
import com.telvilia.ads.interstitial.AdsInterstitialListener
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

@StabilityInferred(parameters = 0)
class CoupangInterstitial(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {

    private var interstitial: AdsInterstitial? = null
    private var viewModel: AdsViewModel? = null
    private var dataObserver: Observer<Result<DTO>>? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null
    /**
     * Set by the data observer on success and reset only by destroy; show does not read it.
     */
    private var loaded: Boolean = false

    override fun destroy() {
        // 안전 종료 순서: dismiss → listener 해제 → observer 해제
        interstitial?.runCatching { dismiss() }
        interstitial?.setListener(null)
        interstitial = null

        val obs = dataObserver
        if (obs != null) {
            viewModel?.dataResult?.removeObserver(obs)
        }
        dataObserver = null
        viewModel = null
        adModel = null
        loaded = false
    }

    override fun isLoaded(): Boolean = loaded

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        this.adModel = adModel

        val affiliateId = getConfigValue(adModel, "coupang_affiliate_id", "YOUR_COUPANG_AFFILIATE_ID")
        val subId = getConfigValue(adModel, "coupang_sub_id", "YOUR_COUPANG_SUB_ID")
        val widgetId = getConfigValue(adModel, "widget_id", "YOUR_COUPANG_WIDGET_ID")

        // A null or blank widget id fails with "empty_key" before any SDK object is created.
        if (widgetId.isNullOrBlank()) {
            CLog.d("CoupangInterstitial widget_id Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // 초기화
        if (!affiliateId.isNullOrBlank()) {
            CoupangAds.init(context, affiliateId, subId)
        }

        val inter = AdsInterstitial()
        interstitial = inter
        inter.apply {
            setListener(object : AdsInterstitialListener {
                override fun onAdDismissed() {
                    // 닫기 이벤트에서 Dialog 종료
                    dialog.dismissAllowingStateLoss()
                }

                override fun onAdFailedToShow(e: AdsException) {
                    CLog.e("CoupangInterstitial", "onAdFailedToShow: ${e.message}")
                    // 실패 시 다이얼로그 즉시 닫기
                    dialog.dismissAllowingStateLoss()
                }

                override fun onAdShowed() {
                    dialog.onShowFromAdModule(adModel)
                }

                override fun onClick(viewType: AdsViewType): Boolean {
                    dialog.onClick(adModel)
                    return false
                }
            })
        }

        val vm = AdsViewModel(
            AdsRequest(
                widgetId,
                AdsCreativeSize.INTERSTITIAL,
                AdsMode.AUTO,
                null,
                null,
                null
            )
        )
        viewModel = vm

        // Runs on every emission of dataResult, so each success calls onLoaded again. A failed
        // Result reports its message, or the exception's toString when the message is null.
        val obs = Observer<Result<DTO>> { r ->
            val dto = r.getOrNull()
            if (r.isSuccess){
                loaded = true
                dialog.onLoaded(adModel)
            }

            r.exceptionOrNull()?.let { e ->
                CLog.w("CoupangInterstitial load fail: ${e.message}")
                dialog.onLoadFail(adModel, e.message?:e.toString())
            }
        }
        dataObserver = obs

        // observeForever has no lifecycle owner, so the observer stays registered until destroy
        // removes it through dataObserver.
        vm.dataResult.observeForever(obs)

        // 바인딩 후 로드 요청
        inter.bindViewModel(vm)
        // The interstitial is bound before the request, so it is attached to the view model by the
        // time loadAdData produces data.
        vm.loadAdData()
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {

            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("CoupangInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            val inter = interstitial
            // Relies on the interstitial's own isLoaded, not the loaded field; a null interstitial
            // also fails here with "ad_not_available".
            if (inter?.isLoaded() != true) {
                CLog.e("CoupangInterstitial", "ad not available")
                adModel?.let { dialog.onLoadFail(it, "ad_not_available") }
                    ?: dialog.onLoadFail(reason = "ad_not_available")
                return
            }

            // Returns without a result; success and failure arrive through the listener set in
            // load.
            inter.showAds(activity)
            // 성공 표시는 onAdShowed에서 dialog.onShowFromAdModule 로 처리

        } catch (e: Exception) {
            // Any exception thrown while showing is reported as "exception:" followed by its
            // message.
            CLog.e("CoupangInterstitial", "show error: ${e.message}")
            adModel?.let { dialog.onLoadFail(it, "exception:${e.message}") }
                ?: dialog.onLoadFail(reason = "exception:${e.message}")
        }
    }

    companion object
}
