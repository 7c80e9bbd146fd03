/*
 * Shows a full-screen banner ad whose network is chosen by Exelbid mediation. load inflates the
 * layout, attaches listeners for Exelbid, AdFit and, when configured, DT (through the Inneractive
 * SDK), then asks Exelbid for an ordered list of networks. loadNextMediation takes one entry at a
 * time and requests that network. Each network's failure callback calls loadNextMediation again,
 * so the chain walks the order until a network loads (dialog.onLoaded) or the order runs out
 * (dialog.onLoadFail). The load flags and the DT spot form the state that isReady and show read
 * later, so show only acts after a load has succeeded.
 */
package lib.page.core.ad.interstitial.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.adfit.ads.AdListener
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener
import com.onnuridmc.exelbid.common.OnMediationOrderResultListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType

import java.util.ArrayList

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.ad.interstitial.nativefull.BaseNativeAd
import lib.page.core.databinding.LayoutExelbidBannerFullMediationBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class ExelbidMrecFullMed(
    activity: BaseActivity2,
    dialog: AdDialog,
    adChargingTimeSecond: Long,
    key: String?
) : BaseNativeAd(activity, dialog, adChargingTimeSecond, key) {

    /**
     * Inflated anew on every load and null before it, so every view access uses safe calls and
     * does nothing until load has run.
     */
    var binding: LayoutExelbidBannerFullMediationBinding? = null
        private set

    /**
     * Stored only when the order callback returns at least one entry. loadNextMediation polls it,
     * so each entry is used up once per load.
     */
    private var mediationOrder: MediationOrderResult? = null
    private var currentMediationType: MediationType? = null

    /**
     * The DT request, spot and controller stay null unless createDigiTurbine received both a
     * non-blank app id and a non-blank unit id.
     */
    private var digiTurbineRequest: InneractiveAdRequest? = null
    private var digiTurbineSpot: InneractiveAdSpot? = null
    private var digiTurbineController: InneractiveAdViewUnitController? = null

    /**
     * Set by the success callbacks and never reset here. isReady checks them, and showLayout uses
     * them to decide which network views stay visible.
     */
    var exelbidLoaded: Boolean = false
    var adfitLoaded: Boolean = false

    /**
     * Releases the Exelbid, AdFit and DT views. A network whose object was never created is
     * skipped by the safe calls.
     */
    override fun destroy() {
        CLog.w("JDI_LOG", "Exelbid NativeFull Med Destroy")
        binding?.exelbidView?.onDestroy()
        binding?.adfitView?.destroy()
        digiTurbineSpot?.destroy()
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("JDI_LOG", "Init : " + adModel)

        // Inflated without a parent so the layout can later be attached to whatever container show
        // receives.
        binding = LayoutExelbidBannerFullMediationBinding.inflate(LayoutInflater.from(getActivity()), null, false)
        // Without a mediation key, the load fails before any network is set up. A non-String value
        // under this key would throw at the cast.
        val mediKey = adModel.keySet["mediation_key"] as String? ?: run {
            getDialog().onLoadFail(adModel)
            return
        }

        CLog.i("MediKey : " + mediKey)

        // Listeners are attached before the order is requested, because loadNextMediation calls
        // loadAd on these views and relies on the listeners already being in place.
        setupExelbid(mediKey, adModel)
        (adModel.keySet["adfit_unit_id"] as String?).run { this?.let { setupAdfit(it, adModel) } }
        // DT is created only when both its app id and unit id are non-blank; otherwise a DT entry
        // in the order is skipped and the next network is requested.
        createDigiTurbine(adModel.keySet["digi_app_id"] as String?, adModel.keySet["digi_unit_id"] as String?, adModel)

        val mediationTypes =
            ArrayList(listOf(MediationType.EXELBID, MediationType.ADFIT, MediationType.DT))

        ExelBid.getMediationData(getActivity(), mediKey, mediationTypes, object : OnMediationOrderResultListener {
                override fun onMediationOrderResult(mediationOrderResult: MediationOrderResult) {
                    CLog.d("JHCHOI_AD", "Exelbid onMediationOrderResult")
                    // An empty order reports failure at once. A non-empty order is stored, and its
                    // first entry is requested.
                    if(mediationOrderResult.getSize() > 0) {
                        mediationOrder = mediationOrderResult
                        loadNextMediation(adModel)
                    } else {
                        getDialog().onLoadFail(adModel)
                    }
                }

                override fun onMediationFail(errorCode: Int, errorMsg: String?) {
                    CLog.e("Mediation Fail : $errorCode, $errorMsg")
                    getDialog().onLoadFail(adModel)
                }
            }
        )

    }

    override fun isReady(): Boolean {
        // DT readiness is read from the spot at call time instead of a flag.
        return exelbidLoaded || adfitLoaded || digiTurbineSpot?.isReady == true
    }

    override fun show(container: ViewGroup) {
        // Nothing is attached unless some network has loaded.
        if(!isReady()) return

        showLayout(container)
        // DT is bound after the layout is attached, because its banner container lives inside that
        // layout.
        showDigiTurbineAd()
    }

    override fun prepare(adModel: FirebaseOpenAdConfig.KeysetModel, root: ViewGroup) {
    }

    fun showDigiTurbineAd(){
        if(digiTurbineSpot?.isReady == true) {
            CLog.d("JDI_LOG", "Show DT")
            // The controller renders the loaded DT ad into the banner view, and only then is the
            // container made visible.
            digiTurbineController?.bindView(binding?.digitalTurbineContainer?.banner)
            binding?.digitalTurbineContainer?.root?.visibility = View.VISIBLE
        }
    }

    private fun showLayout(root: ViewGroup) {
        binding?.adClose?.onThrottleClick {
            getDialog().dismissAllowingStateLoss()
        }
        binding?.progressCloseBtn?.onThrottleClick {
            getDialog().dismissAllowingStateLoss()
        }

        // Detach the layout from any previous parent before adding it again
        try {
            // removeAllViews clears every child of the previous parent, not only this layout. A
            // failure here is recorded to Crashlytics, and the layout is added anyway.
            binding?.root?.parent?.let { (it as ViewGroup).removeAllViews() }
        }catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        root.addView(binding?.root, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        // The visibility of each network view follows its load flag, so a network that never
        // loaded takes no space.
        binding?.exelbidView?.visibility = if(exelbidLoaded) View.VISIBLE else View.GONE
        binding?.adfitView?.visibility = if(adfitLoaded) View.VISIBLE else View.GONE
    }

    fun getDigiTurbineSpot() = digiTurbineSpot
    fun createDigiTurbine(digitalTargetAdId: String?, adTag: String?, adModel: FirebaseOpenAdConfig.KeysetModel){
        // A blank or missing id leaves all DT fields null. loadNextMediation then treats a DT
        // entry as unavailable.
        if(digitalTargetAdId.isNullOrBlank() || adTag.isNullOrBlank()) return
        CLog.d("JHCHOI_AD", "createDigitalTurbine $digitalTargetAdId $adTag")
        InneractiveAdManager.initialize(getActivity(), digitalTargetAdId)
        // The app package name is passed to the SDK as the user id.
        InneractiveAdManager.setUserId(BaseApplication2.getAppContext().packageName)
        this.digiTurbineRequest = InneractiveAdRequest(adTag)
        this.digiTurbineSpot = InneractiveAdSpotManager.get().createSpot()
        this.digiTurbineController = InneractiveAdViewUnitController()
        // The controller is attached to the spot so that a loaded ad can later be bound to a view
        // through it.
        this.digiTurbineSpot?.addUnitController(this.digiTurbineController)

        this.digiTurbineSpot?.setRequestListener(object: InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
                CLog.d("DigiralTurbine   onLoaded")
                // A reported success whose spot is not ready counts as a failure, and the next
                // network in the order is requested.
                if (getDigiTurbineSpot() != null && getDigiTurbineSpot()?.isReady == true) {
                    getDialog().onLoaded()
                } else {
                    loadNextMediation(adModel)
                }
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, error: InneractiveErrorCode) {
                CLog.d("DigiralTurbine   onFail : $error")
                loadNextMediation(adModel)
            }
        })

        if(digiTurbineController != null) {
            // Only clicks are passed on to the dialog; the other DT events are ignored.
            digiTurbineController?.eventsListener = object : InneractiveAdViewEventsListener {
                override fun onAdImpression(unitController: InneractiveAdSpot?) {
                }

                override fun onAdClicked(unitController: InneractiveAdSpot?) {
                    CLog.d("BannerExelBid   onClick")
                    getDialog().onClick()
                }

                override fun onAdWillCloseInternalBrowser(unitController: InneractiveAdSpot?) {
                }

                override fun onAdWillOpenExternalApp(unitController: InneractiveAdSpot?) {
                }

                override fun onAdEnteredErrorState(unitController: InneractiveAdSpot?, aderror: InneractiveUnitController.AdDisplayError?) {
                }

                override fun onAdExpanded(unitController: InneractiveAdSpot?) {
                }

                override fun onAdCollapsed(unitController: InneractiveAdSpot?) {
                }

                override fun onAdResized(unitController: InneractiveAdSpot?) {
                }
            }
        }
    }

    fun setupExelbid(mediKey: String, adModel: FirebaseOpenAdConfig.KeysetModel){
        // The mediation key also serves as the Exelbid banner's ad unit id.
        binding?.exelbidView?.setAdUnitId(mediKey)
        binding?.exelbidView?.setAdListener(object : OnBannerAdListener{
            override fun onAdFailed(errorcode: ExelBidError?, status: Int) {
                CLog.d("Exelbid onAdFailed : $errorcode, $status")

                binding?.exelbidView?.visibility = View.GONE
                // With no stored order there is nothing to fall back on, so the load fails
                // directly. Otherwise the next network is tried.
                if (mediationOrder == null) {
                    getDialog().onLoadFail(adModel)
                } else {
                    loadNextMediation(adModel)
                }
            }

            override fun onAdLoaded() {
                CLog.d("Exelbid onAdLoaded")
                getDialog().onLoaded()
                exelbidLoaded = true
            }

            override fun onAdClicked() { }
        })
    }

    fun setupAdfit(adfitUnitId: String, adModel: FirebaseOpenAdConfig.KeysetModel){
        binding?.adfitView?.setClientId(adfitUnitId)
        binding?.adfitView?.setAdListener(object : AdListener{
            override fun onAdFailed(codeError: Int) {
                // The next network is requested after an AdFit failure.
                loadNextMediation(adModel)
            }

            override fun onAdLoaded() {
                getDialog().onLoaded()
                adfitLoaded = true
            }

            override fun onAdClicked() { }
        })
    }

    // Requests the next network from the mediation order, or reports failure when none is left
    private fun loadNextMediation(adModel: FirebaseOpenAdConfig.KeysetModel){
        // Example with an order of EXELBID, ADFIT, DT (size 3). The first call polls EXELBID and
        // leaves 2 entries. Exelbid fails, so ADFIT is polled, leaving 1. AdFit fails, so DT is
        // polled, leaving 0. DT fails, the size is now 0, and onLoadFail is reported.
        if(mediationOrder != null && mediationOrder?.getSize() != 0) {
            CLog.d("JDI_LOG", "Mediation List size :: " + mediationOrder?.getSize())
            // Each entry is a pair whose first element is the network type. poll removes the entry
            // from the order.
            currentMediationType = mediationOrder?.poll()?.first as MediationType?
            CLog.d("JDI_LOG", "CurrentMediation Type : $currentMediationType")
            currentMediationType?.let {
                CLog.d("JDI_LOG", "$it :: Request...")
                when(it){
                    MediationType.EXELBID -> {
                        binding?.exelbidView?.loadAd()
                    }
                    MediationType.ADFIT -> {
                        // AdFit is skipped when no unit id was configured, since its view never
                        // received a client id.
                        if ((adModel.keySet["adfit_unit_id"] as String?) == null) loadNextMediation(adModel)
                        else binding?.adfitView?.loadAd()
                    }
                    MediationType.DT -> {
                        // A DT ad that is already loaded is unbound from the banner before the
                        // spot requests a new one.
                        if(digiTurbineSpot != null && digiTurbineSpot?.isReady == true) {
                            digiTurbineController?.unbindView(binding?.digitalTurbineContainer?.banner)
                        }
                        // With no DT spot the next network is tried. The following requestAd then
                        // does nothing, because the spot is null.
                        if (digiTurbineSpot == null) loadNextMediation(adModel)
                        digiTurbineSpot?.requestAd(digiTurbineRequest)
                    }
                    else -> {
                        // A network type without a branch ends the whole load as failed, and any
                        // entries still in the order go unused.
                        CLog.d("JDI_LOG", "$it :: Not Setting...")
                        getDialog().onLoadFail(adModel)
                    }
                }
            }
        }else{
            getDialog().onLoadFail(adModel)
        }
    }
}
