/*
 * Loads one full-screen banner ad for a dialog, either from Exelbid alone or by walking a
 * mediation order across Exelbid, AdFit and Digital Turbine (the Fyber Marketplace SDK). load
 * inflates the layout, picks the Exelbid view by size, sets up Exelbid and Digital Turbine, and
 * when mediation is 1 asks ExelBid for an order. Each network's failure callback calls
 * loadNextMediation, which takes the next entry, until a network reports onLoaded to the dialog or
 * the order runs out and onLoadFail is reported. show then attaches the inflated layout to the
 * caller's root and reveals only what has loaded. The load flags and mediationOrder are shared
 * between these callbacks and the listener class in the same package.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.isVisible

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.adfit.ads.ba.BannerAdView
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener
import com.onnuridmc.exelbid.common.OnMediationOrderResultListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType

import java.util.ArrayList
import java.util.Arrays

import lib.page.core.BaseApplication2
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.AppLayoutExelbidBannerFullMediationBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/**
 * load must run before show, because show works only on the binding and views that load creates.
 */
class ExelbidMrecFullMed(private val context: Context, private val dialog: AdFullDialog) : BaseAdFull() {
    private var binding: AppLayoutExelbidBannerFullMediationBinding? = null
    /**
     * Null while mediation is off or before an order arrives; failure callbacks check this to
     * choose between a final failure and trying the next network.
     */
    var mediationOrder: MediationOrderResult? = null
    private var currentMediation: MediationType? = null
    private var exelbidView: ExelBidAdView? = null
    /**
     * Set by the load callbacks and read by isAdReady and show to decide which view becomes
     * visible.
     */
    var exelbidLoaded = false
    private var adfitView: BannerAdView? = null
    var adfitLoaded = false

    /**
     * Stays null unless both Digital Turbine ids were supplied to initDigitalTurbine.
     */
    var dtSpot: InneractiveAdSpot? = null
        private set
    private var dtRequest: InneractiveAdRequest? = null
    private var dtController: InneractiveAdViewUnitController? = null


    override fun destroy() {
        CLog.w("JDI_LOG", "Exelbid NativeFull Med Destroy")
        // Both Exelbid views are destroyed whichever one load selected, since the binding holds
        // both.
        binding?.exelbidMrecView?.destroy()
        binding?.exelbidView?.destroy()
        adfitView?.destroy()

        dtSpot?.destroy()
    }

    /**
     * Digital Turbine readiness is read from the spot itself rather than from a flag.
     */
    override fun isAdReady(): Boolean {
        var isReady = false
        if (exelbidLoaded || adfitLoaded || dtSpot?.isReady == true) {
            isReady = true
        }
        return isReady
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("JDI_LOG", "Init : $adModel")
        // Inflated without a parent; show adds it to the dialog's root later.
        binding = AppLayoutExelbidBannerFullMediationBinding.inflate(LayoutInflater.from(context), null, false)
        // Any adSize other than "300x250" falls back to the standard Exelbid view.
        if (adModel.adSize == "300x250") {
            exelbidView = binding?.exelbidMrecView
        }
        else {
            exelbidView = binding?.exelbidView
        }
        // ad_unit_id wins over mediation_key, and a non-String value counts as missing; for
        // example, a keySet holding only mediation_key "abc" gives medKey "abc".
        val medKey = (adModel.keySet["ad_unit_id"] as? String) ?: ((adModel.keySet["mediation_key"] as? String) ?: null)
        if (medKey != null) {
            CLog.i("MediKey : $medKey")

            // Both networks are configured before the mediation request, so loadNextMediation
            // finds their views and spot ready when it reaches them.
            initExelbid(medKey, adModel)

            val digiAppId = adModel.keySet["digi_app_id"] as? String
            val digiUnitId = adModel.keySet["digi_unit_id"] as? String
            initDigitalTurbine(digiAppId, digiUnitId, adModel)


            // 미디에이션 ON 일떄
            if (adModel.mediation == 1) {
                // These are the networks offered to the mediation request; the returned order
                // decides the sequence in which they are tried.
                val params = ArrayList<MediationType>(
                    Arrays.asList<MediationType>(
                        MediationType.EXELBID,
                        MediationType.ADFIT,
                        MediationType.DT
                    )
                )
                ExelBid.getMediationData(context, medKey, params, object : OnMediationOrderResultListener {
                        override fun onMediationFail(errorCode: Int, errorMsg: String?) {
                            CLog.e("Mediation Fail : $errorCode, $errorMsg")
                            getAdDialog().onLoadFail(adModel, "$errorCode:$errorMsg")
                        }

                        override fun onMediationOrderResult(result: MediationOrderResult) {
                            CLog.d("JHCHOI_AD", "Exelbid onMediationOrderResult")
                            if (result.size > 0) {
                                mediationOrder = result
                                loadNextMediation(adModel)
                            }
                            else {
                                getAdDialog().onLoadFail(adModel, "mediation_list_empty")
                            }
                        }
                    })
            }
        }
        else {
            CLog.w("key is null")
            dialog.onLoadFail(adModel, "empty_key")
        }
    }

    override fun show(root: ViewGroup, activity: Activity?) {
        if(isAdReady()) {
            binding?.adClose?.onThrottleClick({
                dialog.dismissAllowingStateLoss()
            })
            binding?.progressCloseBtn?.onThrottleClick({
                dialog.dismissAllowingStateLoss()
            })

            try {
                // Clears the binding's previous parent so addView below does not fail because the
                // layout already has a parent; any error is recorded to Crashlytics and show
                // carries on.
                binding?.root?.parent?.let{
                    (it as ViewGroup).removeAllViews()
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // -1 is MATCH_PARENT, so the ad layout fills root in both directions.
            root.addView(binding?.root, RelativeLayout.LayoutParams(-1, -1))
            exelbidView?.let {
                // Only the network that actually loaded is shown; the others stay hidden.
                it.isVisible = exelbidLoaded
            }
            adfitView?.let {
                it.isVisible = adfitLoaded
            }
            showDigitalTurbine()
        }
    }

    fun getAdDialog(): AdFullDialog {
        return this.dialog
    }

    /**
     * Does nothing unless both ids are non-blank. dtSpot then stays null, so the DT step in
     * loadNextMediation moves straight to the next network.
     */
    fun initDigitalTurbine(dtAppId: String?, dtAdUnitId: String?, adModel: FirebaseOpenAdConfig.KeysetModel) {
        if (!dtAppId.isNullOrBlank() && !dtAdUnitId.isNullOrBlank()) {
            CLog.d("JHCHOI_AD", "createDigitalTurbine $dtAppId $dtAdUnitId")
            InneractiveAdManager.initialize(context, dtAppId)
            // The app's package name is used as the user id.
            InneractiveAdManager.setUserId(BaseApplication2.getAppContext().packageName)

            dtRequest = InneractiveAdRequest(dtAdUnitId)
            dtSpot = InneractiveAdSpotManager.get().createSpot()
            dtController = InneractiveAdViewUnitController()
            dtSpot?.addUnitController(dtController)

            // Setting a request listener
            dtSpot?.setRequestListener(object : InneractiveAdSpot.RequestListener {
                override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
                    // You have successfully fetched a Fyber Marketplace ad
                    CLog.d("DigiralTurbine   onLoaded")
                    // A successful request that still leaves the spot not ready is treated like a
                    // failure and advances the mediation order.
                    if (dtSpot?.isReady == true) {
                        getAdDialog().onLoaded(adModel)
                    }
                    else {
                        loadNextMediation(adModel)
                    }
                }

                override fun onInneractiveFailedAdRequest(inneractiveAdSpot: InneractiveAdSpot, inneractiveErrorCode: InneractiveErrorCode) {
                    CLog.d("DigiralTurbine   onFail : $inneractiveErrorCode")
                    loadNextMediation(adModel)
                }
            })

            // Only impressions and clicks are forwarded to the dialog; all other view events are
            // ignored.
            dtController?.eventsListener = object : InneractiveAdViewEventsListener {
                override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
                    getAdDialog().onShowFromAdModule(adModel)
                }

                override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
                    CLog.d("BannerExelBid   onClick")
                    getAdDialog().onClick(adModel)
                }

                // Ignore:
                override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {}
                override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {}
                override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {}
                override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot) {}
                override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot) {}
                override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot) {}
            }
        }
    }

    /**
     * With mediation on, loadAd is deferred until the order reaches EXELBID; with mediation 0 it
     * loads at once and a failure is final.
     */
    fun initExelbid(adUnit: String, adModel: FirebaseOpenAdConfig.KeysetModel) {
        exelbidView?.setTestMode(false)
        exelbidView?.setAdUnitId(adUnit)
        exelbidView?.setAdListener(object : OnBannerAdListener {
            override fun onAdFailed(errorCode: ExelBidError, statusCode: Int) {
                CLog.d("Exelbid onAdFailed : $errorCode, $statusCode")
                exelbidView?.isVisible = false
                // No order means mediation is off or has not answered yet, so there is nothing to
                // fall back to.
                if (mediationOrder == null) {
                    getAdDialog().onLoadFail(adModel, "$errorCode:$statusCode")
                }
                else {
                    loadNextMediation(adModel)
                }
            }

            override fun onAdClicked() {

            }

            override fun onAdLoaded() {
                CLog.d("Exelbid onAdLoaded")
                getAdDialog().onLoaded(adModel)
                exelbidLoaded = true
            }
        })
        if (adModel.mediation == 0) {
            exelbidView?.loadAd()
        }
    }

    /**
     * Each call consumes one entry from the order, and the chain continues through failure
     * callbacks. For example, with the order [EXELBID, ADFIT, DT], an Exelbid failure leads to
     * ADFIT; if adfitView is null, the call moves straight on to DT.
     */
    fun loadNextMediation(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val order = mediationOrder
        if (order == null || order.size == 0) {
            dialog.onLoadFail(adModel, "mediation_list_empty")
        }
        else {
            CLog.d("JDI_LOG", "Mediation List size :: ${order.size}")
            // The polled entry is a pair whose first element is the network type.
            currentMediation = order.poll()?.first
            CLog.d("JDI_LOG", "CurrentMediation Type : $currentMediation")
            currentMediation?.let { med ->
                CLog.d("JDI_LOG", "$med :: Request...")
                when (med) {
                    MediationType.EXELBID -> {
                        exelbidView?.loadAd()
                    }
                    MediationType.ADFIT -> {
                        // With a null adfitView the elvis branch skips immediately to the next
                        // entry.
                        adfitView?.loadAd() ?: loadNextMediation(adModel)
                    }
                    MediationType.DT -> {
                        // A spot still holding an earlier ad is unbound from the banner container
                        // before a new request is made.
                        if (dtSpot?.isReady == true) {
                            dtController?.unbindView(binding?.digitalTurbineContainer?.banner)
                        }
                        dtSpot?.requestAd(dtRequest) ?: loadNextMediation(adModel)
                    }
                    else -> {
                        CLog.d("JDI_LOG", "$med :: Not Setting...")
                        dialog.onLoadFail(adModel, "unknown_mediation_type")
                    }
                }
            }
        }
    }

    /**
     * Binds and reveals the Digital Turbine container only when the spot is ready; otherwise the
     * container keeps the visibility set by the layout.
     */
    fun showDigitalTurbine() {
        if (dtSpot?.isReady == true) {
            CLog.d("JDI_LOG", "Show DT")
            dtController?.bindView(binding?.digitalTurbineContainer?.banner)
            binding?.digitalTurbineContainer?.root?.isVisible = true
        }
    }
}
