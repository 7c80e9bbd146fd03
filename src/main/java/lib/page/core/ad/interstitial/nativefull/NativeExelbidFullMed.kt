/*
 * Shows a full-screen native ad inside an AdDialog by asking ExelBid for a mediation order and
 * trying each network in turn until one loads. load inflates the shared mediation layout, sets up
 * the ExelBid native ad and, when an adfit unit id is given, an AdFit loader, then fetches the
 * order. loadNextMediation takes one entry at a time, and both networks' failure callbacks call it
 * again, so a failure moves on to the next entry until the queue is empty and dialog.onLoadFail is
 * reported. A successful load calls dialog.onLoaded; show then attaches the layout to the given
 * root and binds the loaded ad. onDestroy releases both networks and clears the AdFit loader so
 * late AdFit results are dropped.
 */
package lib.page.core.ad.interstitial.nativefull

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeAsset
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import com.onnuridmc.exelbid.common.OnMediationOrderResultListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType

import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.databinding.LayoutAdfitNativeFullBinding
import lib.page.core.databinding.LayoutExelbidNativeFullMediationBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.onThrottleClick

class NativeExelbidFullMed(activity: BaseActivity2, dialog: AdDialog, duration: Long, action: String?) : BaseNativeAd(activity, dialog, duration, action) {
    
    /**
     * Created by initExelbid on each load and null before it; readable from outside but set only
     * here.
     */
    var exelBidNative: ExelBidNative? = null
        private set
    /**
     * Queue of networks not yet tried; set only when ExelBid returns a non-empty order, and poll
     * removes its head.
     */
    private var mediationOrderResult: MediationOrderResult? = null    
    private var mediationType: MediationType? = null
    
    /**
     * The AdFit listener, request and loader are created together in initAdfit and only for a
     * non-blank adfit id, so when the id is absent all three stay null and ADFIT entries are
     * skipped.
     */
    private var adfitLoadListener: AdFitNativeAdLoader.AdLoadListener? = null
    private var adfitRequest: AdFitNativeAdRequest? = null
    var adfitLoader: AdFitNativeAdLoader? = null
        private set
    /**
     * Set only in onAdLoaded; a non-null value makes isReady true and lets bindAdfitView draw the
     * ad.
     */
    private var adfitBinder: AdFitNativeAdBinder? = null

    /**
     * Inflated once per load; holds both the ExelBid and AdFit containers and is the view that
     * show attaches.
     */
    var mediationBinding: LayoutExelbidNativeFullMediationBinding? = null
        private set

    /**
     * Example: with order [ADFIT, EXELBID] and no adfit id, ADFIT is polled, the loader is null so
     * it recurses, then EXELBID is polled and loadAd runs; if ExelBid then fails, onFailed calls
     * this again, size is 0 and onLoadFail is reported.
     */
    private fun loadNextMediation(adModel: KeysetModel) {
        val size = mediationOrderResult?.size
        if (size == null || size == 0) {
            dialog.onLoadFail(adModel); return
        }
        CLog.d("JDI_LOG", "Mediation List size :: " + size.toString())
        // Removes the head entry and casts its first element to the network type.
        mediationType = mediationOrderResult?.poll()?.first as MediationType?
        CLog.d("JDI_LOG", "CurrentMediation Type : " + mediationType)
        when (mediationType) {
            null -> return
            MediationType.EXELBID -> {
                if (exelBidNative != null)
                    exelBidNative?.loadAd()
            }
            MediationType.ADFIT -> {
                if (adfitLoader != null)
                    // The request and listener were set alongside the loader, so the non-null
                    // assertions hold whenever the loader exists.
                    adfitLoader!!.loadAd(adfitRequest!!, adfitLoadListener!!)
                else {
                    // Each call polls one entry, so this recursion ends once the queue empties.
                    loadNextMediation(adModel)
                }
            }
            else -> {
                // Any type other than EXELBID or ADFIT ends the whole attempt instead of skipping
                // to the next entry.
                CLog.d("JDI_LOG", "$mediationType :: Not Setting...")
                dialog.onLoadFail(adModel); return
            }
        }
        CLog.d("JDI_LOG", "$mediationType :: Request...")
    }

    /**
     * Called from show; does nothing until an AdFit ad has loaded, then inflates a fresh AdFit
     * layout into the AdFit container and maps its views for the binder.
     */
    fun bindAdfitView() {
        if (adfitBinder != null) {
            val adfitBinding = LayoutAdfitNativeFullBinding.inflate(LayoutInflater.from(activity), null, false)
            mediationBinding?.adfitNativeContainer?.addView(adfitBinding.root)

            val adFitNativeAdLayout = AdFitNativeAdLayout.Builder(adfitBinding.containerView)
                    .setTitleView(adfitBinding.titleTextView)
                    .setBodyView(adfitBinding.bodyTextView)
                    .setProfileIconView(adfitBinding.profileIconView)
                    .setProfileNameView(adfitBinding.profileNameTextView)
                    .setMediaView(adfitBinding.mediaView)
                    .setCallToActionButton(adfitBinding.callToActionButton)
                    .build()

            //Close Icon OnClick
            adfitBinding.adClose.onThrottleClick { dialog.dismissAllowingStateLoss() }
            adfitBinding.progressCloseBtn.onThrottleClick { dialog.dismissAllowingStateLoss() }

            // Attaches the loaded ad to the views mapped above.
            adfitBinder?.bind(adFitNativeAdLayout)
        }
    }

    override fun onDestroy() {
        CLog.w("JDI_LOG", "Exelbid NativeFull Med Destroy")
        exelBidNative?.onDestroy()
        adfitBinder?.unbind()
        // Clearing the loader is what makes a late onAdLoaded return early.
        adfitLoader = null // onAdLoaded ignores results once the loader is cleared
    }

    override fun load(adModel: KeysetModel) {
        CLog.e("JDI_LOG", "NativeExelbid Init : $adModel")
        // Prefers ad_unit_id and falls back to mediation_key; when both are missing the load fails
        // before any layout is inflated.
        var adKey = adModel.keySet.get("ad_unit_id") as String?
        if (adKey == null) {
            adKey = adModel.keySet.get("mediation_key") as String?
            if (adKey == null) {
                dialog.onLoadFail(adModel); return
            }
        }

        // Must come before initExelbid and initAdfit, which read containers from this binding;
        // otherwise their safe calls would skip the close handlers and view binder.
        this.mediationBinding = LayoutExelbidNativeFullMediationBinding.inflate(LayoutInflater.from(activity), null, false)
        initExelbid(adKey, adModel)
        initAdfit(adModel.keySet.get("adfit_unit_id") as String?, adModel)

        // Asynchronous; only the order result starts the waterfall.
        ExelBid.getMediationData(activity, adKey, null, object : OnMediationOrderResultListener {
                override fun onMediationFail(errorCode: Int, errorMessage: String?) {
                    dialog.onLoadFail(adModel)
                }
                override fun onMediationOrderResult(mediationOrderResult: MediationOrderResult) {
                    CLog.d("JHCHOI_AD", "Exelbid onMediationOrderResult")
                    if (mediationOrderResult.size > 0) {
                        this@NativeExelbidFullMed.mediationOrderResult = mediationOrderResult
                        loadNextMediation(adModel)
                    } else {
                        // An empty order counts as a failed load.
                        dialog.onLoadFail(adModel)
                    }
                }
            })
    }

    override fun isReady(): Boolean {
        // True when either network holds a loaded ad.
        return (exelBidNative != null && exelBidNative!!.isReady()) || adfitBinder != null
    }

    override fun show(root: ViewGroup) {
        if (isReady()) {
            try {
                // The layout may still sit in a root from an earlier show; clearing that parent
                // lets addView below attach it again, and any error here is reported to
                // Crashlytics instead of stopping the show.
                if (mediationBinding?.root?.parent != null) {
                    (mediationBinding!!.root.parent as ViewGroup).removeAllViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // -1 is MATCH_PARENT for both width and height.
            val exelLp = RelativeLayout.LayoutParams(-1, -1)
            root.addView(mediationBinding?.root, exelLp)
            exelBidNative?.show()
            bindAdfitView()
        }
    }

    /**
     * Left empty; this ad draws itself in show.
     */
    override fun bindContainer(adModel: KeysetModel, container: ViewGroup) {

    }

    fun initAdfit(adfitId: String?, adModel: KeysetModel) {
        CLog.w("InitAdFit : $adfitId")
        // A null or blank id leaves the loader null.
        if (adfitId != null && adfitId.isNotBlank()) {
            // Captured at init time for the listener below.
            val adfitContainer = mediationBinding?.adfitNativeContainer
            adfitLoader = AdFitNativeAdLoader.create(activity, adfitId)
            adfitRequest = AdFitNativeAdRequest.Builder()
                .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
                .build()
            adfitLoadListener = object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoadError(errorCode: Int) {
                    CLog.e("JDI_LOG", "onAdLoadError, $errorCode")
                    // Hides the AdFit area and moves on to the next network.
                    adfitContainer?.visibility = View.GONE
                    loadNextMediation(adModel)
                }

                override fun onAdLoaded(adBinder: AdFitNativeAdBinder) {
                    CLog.e("JDI_LOG", "onAdLoaded")
                    if (adfitLoader == null) return
                    // Any earlier binder is unbound before being replaced.
                    if (adfitBinder != null)
                        adfitBinder!!.unbind()
                    adfitContainer?.visibility = View.VISIBLE
                    // Old views are cleared; bindAdfitView adds a fresh layout when shown.
                    adfitContainer?.removeAllViews()
                    adfitBinder = adBinder
                    dialog.onLoaded()
                }
            }
        }
    }

    fun initExelbid(adKey: String, adModel: KeysetModel) {
        CLog.w("InitExelbid : $adKey")
        // The listener drives the ExelBid side of the waterfall: success reports onLoaded, failure
        // advances to the next network.
        exelBidNative = ExelBidNative(activity, adKey, object : OnAdNativeListener {
            override fun onLoaded() {
                mediationBinding?.exelbidNativeContainer?.root?.visibility = View.VISIBLE
                CLog.e("JDI_LOG", "NativeExelbid Loaded")
                dialog.onLoaded()
                // Shown right after loading; show(root) calls show again when the dialog displays
                // it.
                exelBidNative?.show()
            }

            override fun onShow() {}

            override fun onClick() {}

            override fun onFailed(error: ExelBidError, statusCode: Int) {
                CLog.e("JDI_LOG", "NativeExelbid Fail :$error, $statusCode")
                loadNextMediation(adModel)
            }
        })
        // Requests live ads rather than test ads.
        exelBidNative!!.setTestMode(false)

        // Both close controls dismiss the dialog, allowing state loss.
        mediationBinding?.exelbidNativeContainer?.adClose?.onThrottleClick { dialog.dismissAllowingStateLoss() }
        mediationBinding?.exelbidNativeContainer?.progressCloseBtn?.onThrottleClick { dialog.dismissAllowingStateLoss() }

        // NativeViewBinder built
        exelBidNative?.setNativeViewBinder(NativeViewBinder.Builder(mediationBinding?.root)
                .mainImageId(R.id.media_view)
                .callToActionButtonId(R.id.cta)
                .titleTextViewId(R.id.primary)
                .textTextViewId(R.id.body)
                .iconImageId(R.id.icon)
                .adInfoImageId(R.id.ad_icon)
                .build())

        // Required Assets built
        exelBidNative?.setRequiredAsset(arrayOf(
                NativeAsset.TITLE,
                NativeAsset.CTATEXT,
                NativeAsset.ICON,
                NativeAsset.MAINIMAGE,
                NativeAsset.DESC))
    }
}
