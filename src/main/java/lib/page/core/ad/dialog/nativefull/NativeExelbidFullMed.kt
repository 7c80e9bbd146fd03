/*
 * Loads a full-screen native ad by asking ExelBid for a mediation order, then trying the listed
 * networks one at a time, with ExelBid's own native ad and Kakao AdFit handled. load inflates the
 * shared layout, prepares both networks and fetches the order. requestMediation takes one entry at
 * a time, and each network's failure callback calls it again until the order is empty, which
 * reports a load failure to the dialog. Success on either network calls dialog.onLoaded, and show
 * later attaches the layout and binds whichever ad is present. The binding, loader, request and
 * binder are set up in load, so show and destroy expect load to have run first.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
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
import lib.page.core.R
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutAdfitNativeFullBinding
import lib.page.core.databinding.LayoutExelbidNativeFullMediationBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class NativeExelbidFullMed(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {

    /**
     * Built in initAdfit and reused by every AdFit attempt; stays null when no adfit_unit_id is
     * configured.
     */
    private var adfitRequest: AdFitNativeAdRequest? = null
    /**
     * Null when AdFit is not configured or after destroy; requestMediation then skips ADFIT
     * entries, and onAdLoaded ignores late results.
     */
    var adfitLoader: AdFitNativeAdLoader? = null
        private set
    var nativeAd: ExelBidNative? = null
        private set
    var binding: LayoutExelbidNativeFullMediationBinding? = null
        private set
    private var adfitLoadListener: AdFitNativeAdLoader.AdLoadListener?= null
    /**
     * Set by onAdLoaded; a non-null binder makes isAdReady true and is what bindAdfitView
     * attaches.
     */
    private var adfitBinder: AdFitNativeAdBinder? = null

    /**
     * Queue of networks still to try; each entry is a pair whose first element is the network
     * type, and polling removes it so each entry is tried once.
     */
    private var mediationOrder: MediationOrderResult? = null
    private var mediationType: MediationType? = null

    // Takes the next network from the mediation order and requests an ad from it.
    private fun requestMediation(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Covers both a missing order and one used up after every network failed.
        if (mediationOrder == null || mediationOrder?.size == 0) {
            dialog.onLoadFail(adModel, "empty_mediation_order")
            return
        }

        CLog.d("AD_LOG", "Mediation List size :: ${mediationOrder?.size}")

        mediationType = mediationOrder?.poll()?.first
        CLog.d("AD_LOG", "CurrentMediation Type : ${mediationType.toString()}")

        mediationType?.let {
            when (it) {
                MediationType.EXELBID -> {
                    // Clearing the order makes ExelBid the last attempt: if it then fails, the
                    // next requestMediation call reports empty_mediation_order.
                    mediationOrder = null
                    nativeAd?.loadAd()
                }
                MediationType.ADFIT -> {
                    // With no AdFit unit id the entry is skipped by recursing to the next one,
                    // e.g. order [ADFIT, EXELBID] goes straight to loading ExelBid.
                    if (adfitLoader == null) {
                        requestMediation(adModel)
                    } else {
                        // The non-null assertions rely on initAdfit setting the request and
                        // listener together with the loader.
                        adfitLoader?.loadAd(adfitRequest!!, adfitLoadListener!!)
                    }
                }
                else -> {
                    CLog.d("AD_LOG", "$it :: Not Setting...")
                    dialog.onLoadFail(adModel, "unsupported_mediation_type")
                    // Returning here skips the "Request..." log below.
                    return
                }
            }

            CLog.d("AD_LOG", "$mediationType :: Request...")
        }
    }

    @Override
    override fun destroy() {
        CLog.w("AD_LOG", "Exelbid NativeFull Med Destroy")
        nativeAd?.onDestroy()
        adfitLoader = null
        adfitBinder?.unbind()
        adfitBinder = null
    }

    override fun isAdReady(): Boolean {
        // Ready when either network has produced an ad.
        return if (nativeAd?.isReady() == true) true
        else if (adfitBinder != null) true
        else false
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.e("AD_LOG", "NativeExelbid Init : $adModel")

        // ad_unit_id is tried first, then mediation_key; with neither, the dialog gets empty_key
        // and nothing is initialised.
        val mAdKey = adModel.keySet["ad_unit_id"] as String? ?:
            adModel.keySet["mediation_key"] as String? ?: run {
            CLog.v("No AdKey")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // Inflated before initExelbid and initAdfit because both read views from this binding.
        binding = LayoutExelbidNativeFullMediationBinding.inflate(LayoutInflater.from(context), null, false)
        initExelbid(mAdKey, adModel)
        initAdfit(adModel.keySet["adfit_unit_id"] as String?, adModel)

        // The order arrives asynchronously, and no ad request starts until this callback runs.
        ExelBid.getMediationData(context, mAdKey, null, object: OnMediationOrderResultListener {

            override fun onMediationFail(errorCode: Int, errorMsg: String?) {
                CLog.e("onMediationFail :: ${errorMsg?:""}($errorCode)")
                dialog.onLoadFail(adModel, "${errorCode}:${errorMsg}")
            }

            override fun onMediationOrderResult(result: MediationOrderResult) {
                CLog.d("AD_DEBUG", "Exelbid onMediationOrderResult")

                // Only a non-empty order starts a request; a zero-size result reports a load
                // failure.
                if (result.size > 0) {
                    mediationOrder = result

                    requestMediation(adModel)
                } else {
                    dialog.onLoadFail(adModel, "empty_mediation_order")
                }
            }
        })
    }

    override fun show(root:ViewGroup, activity: Activity?) {
        if (isAdReady()) {
            try {
                // A view can have only one parent, so a layout left attached by an earlier show is
                // detached by clearing that parent.
                if (binding?.root?.parent != null) {
                    (binding?.root?.parent as ViewGroup).removeAllViews()
                }
                root.addView(binding?.root, RelativeLayout.LayoutParams(-1, -1))

                nativeAd?.show()

                // The AdFit view is bound only when a non-null activity is passed.
                activity?.apply {
                    bindAdfitView(this)
                }
            } catch (e : Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                dialog.dismissAllowingStateLoss()
            }
        } else {
            // No ad model is available here, so null is passed with the reason.
            dialog.onLoadFail(null, "not_loaded_on_show")
        }
    }

    fun initAdfit(mAdfitId: String?, adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.w("InitAdFit : $mAdfitId")

        // Leaving the loader null here is what makes requestMediation skip ADFIT entries.
        if (mAdfitId.isNullOrBlank()) return

        // Captured once, so the binding must already be inflated when this runs.
        val nativeContainer = binding?.adfitNativeContainer

        adfitLoader = AdFitNativeAdLoader.create(context, mAdfitId)
        adfitRequest = AdFitNativeAdRequest.Builder()
            .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
            .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
            .build()

        adfitLoadListener = object: AdFitNativeAdLoader.AdLoadListener {
            override fun onAdLoadError(errorCode: Int) {
                CLog.e("AD_LOG", "onAdLoadError, $errorCode, call NextMediation")
                // Hides the AdFit area and falls through to the next network in the order.
                nativeContainer?.visibility = View.GONE
                requestMediation(adModel)
            }

            override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                CLog.e("AD_LOG", "onAdLoaded")

                if (adfitLoader == null) return
                // A binder from an earlier load is unbound before it is replaced.
                if (this@NativeExelbidFullMed.adfitBinder != null) {
                    this@NativeExelbidFullMed.adfitBinder?.unbind()
                }

                nativeContainer?.visibility = View.VISIBLE
                // Clears the container; the AdFit views themselves are inflated later by
                // bindAdfitView during show.
                nativeContainer?.removeAllViews()
                this@NativeExelbidFullMed.adfitBinder = binder
                dialog.onLoaded(adModel)
            }
        }
    }

    fun initExelbid(adKey: String, adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.w("InitExelbid : $adKey")

        nativeAd = ExelBidNative(context, adKey, object : OnAdNativeListener {
            override fun onLoaded() {
                binding?.exelbidNativeContainer?.root?.visibility = View.VISIBLE
                CLog.e("AD_LOG", "NativeExelbid Loaded")
                dialog.onLoaded(adModel)

                // Shows as soon as it loads, in addition to the show call made from show().
                nativeAd?.show()
            }

            override fun onFailed(error: ExelBidError, statusCode: Int) {
                CLog.e("AD_LOG", "NativeExelbid Fail :$error, $statusCode")
                requestMediation(adModel)
            }

            override fun onShow() {
                dialog.onShowFromAdModule(adModel)
            }

            override fun onClick() {
               dialog.onClick(adModel)
            }


        })

        // Requests real ads rather than test ads.
        nativeAd?.setTestMode(false)

        // Both close controls in the ExelBid layout dismiss the dialog without state-loss checks.
        binding?.exelbidNativeContainer?.adClose?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        binding?.exelbidNativeContainer?.progressCloseBtn?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        // Maps view ids inside the root layout to ExelBid asset slots; setRequiredAsset below
        // lists the five assets an ad must supply.
        val viewBinder = NativeViewBinder.Builder(binding?.root)
            .mainImageId(R.id.media_view)
            .callToActionButtonId(R.id.cta)
            .titleTextViewId(R.id.primary)
            .textTextViewId(R.id.body)
            .iconImageId(R.id.icon)
            .adInfoImageId(R.id.ad_icon)
            .build()

        nativeAd?.setNativeViewBinder(viewBinder)
        nativeAd?.setRequiredAsset(
            arrayOf(
                NativeAsset.TITLE,
                NativeAsset.CTATEXT,
                NativeAsset.ICON,
                NativeAsset.MAINIMAGE,
                NativeAsset.DESC
                )
        )
    }

    fun bindAdfitView(activity: Activity) {

        if (adfitBinder == null) return

        // A fresh AdFit layout is inflated and added to the container on each call, then the
        // stored binder is bound to it.
        val nativeBinding = LayoutAdfitNativeFullBinding.inflate(LayoutInflater.from(activity), null, false)
        binding?.adfitNativeContainer?.addView(nativeBinding.root, RelativeLayout.LayoutParams(-1, -1))

        val nativeAdLayout = AdFitNativeAdLayout.Builder(nativeBinding.containerView)
            .setTitleView(nativeBinding.titleTextView)
            .setBodyView(nativeBinding.bodyTextView)
            .setProfileIconView(nativeBinding.profileIconView)
            .setProfileNameView(nativeBinding.profileNameTextView)
            .setMediaView(nativeBinding.mediaView)
            .setCallToActionButton(nativeBinding.callToActionButton)
            .build()

        // The AdFit layout has its own close controls, wired the same way as the ExelBid ones.
        nativeBinding.adClose.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }
        nativeBinding.progressCloseBtn.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        adfitBinder?.bind(nativeAdLayout)
    }
}
