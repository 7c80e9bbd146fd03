/*
 * Loads a Pangle 300x250 banner for a full-screen ad dialog and later places it in a container the
 * caller supplies. load reads the app id and placement id from the keyset, starts the SDK on an IO
 * coroutine under a timeout taken from preferences, then requests the banner. On success,
 * attachBannerAd keeps the ad, inflates a layout holding two close buttons and the banner view,
 * and the dialog gets onLoaded. Failures go to dialog.onLoadFail with a short reason string. show
 * only works after a successful load, and destroy releases the ad.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics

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
import lib.page.core.databinding.LayoutPangleMrecFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/**
 * Holds at most one banner at a time and reports load, show, click and failure events back to the
 * dialog it was built with.
 */
class PangleMrecFull(val context: Context, val dialog: AdFullDialog): BaseAdFull() {
    private var binding: LayoutPangleMrecFullBinding?=null
    private var bannerAd:PAGBannerAd?=null
    /**
     * True only after attachBannerAd has kept an ad without throwing, and until destroy clears it.
     */
    override fun isLoaded(): Boolean {
        return bannerAd!=null
    }

    override fun show(
        container: ViewGroup,
        activity: Activity?
    ) {
        // An unloaded ad dismisses the dialog rather than showing an empty container; a null
        // binding adds nothing.
        if(isLoaded()){
            binding?.root?.let {
                container.addView(
                    it, RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }else{
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * tryResume and completeResume below are internal coroutine API, which is why this opt-in is
     * needed.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A null key reports "empty_key" and stops before any SDK call; the placement id below is
        // checked the same way.
        var pangleAppKey = getKeyValue(adModel, "pangle_app_id", "YOUR_PANGLE_APP_ID")
        if(pangleAppKey==null){
            dialog.onLoadFail(adModel,"empty_key")
            return
        }
        var pangleNativeUnitId = getKeyValue(
            adModel,
            "pangle_native_placement_id",
            "YOUR_PANGLE_PLACEMENT_ID"
        )
        if(pangleNativeUnitId==null){
            dialog.onLoadFail(adModel,"empty_key")
            return
        }
        val TAG = "AD_JDI"
        CLog.v("appKey : $pangleAppKey, unitId: $pangleNativeUnitId")
        val beforeMillTime = System.currentTimeMillis()
        // Milliseconds, with 2000 used when the preference is unset.
        val pangleTimeoutVal = SharedPreferenceManager.getLong("adpopcorn_timeout",2000)
        // A new IO scope is created on each call, and this class never cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // If init has not called back within pangleTimeoutVal ms, withTimeout cancels the
                // wait and throws TimeoutCancellationException into the catch below. For example,
                // with the 2000 default, an init that takes 2500 ms logs a timeout of about 2000
                // ms and reports failure.
                val isInit = withTimeout(pangleTimeoutVal) {
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        val config = PAGConfig.Builder()
                            .appId(pangleAppKey)
                            .supportMultiProcess(false)
                            .debugLog(true)
                            .build()
                        PAGSdk.init(
                            context, config,
                            object : PAGSdk.PAGInitCallback {
                                // Resume only once, ignoring callbacks after the continuation is already completed
                                override fun fail(code: Int, msg: String) {
                                    // After a timeout has cancelled the continuation, tryResume
                                    // returns null, so a late callback does nothing.
                                    continuation.tryResume(false)?.let { continuation.completeResume(it) }
                                }

                                override fun success() {
                                    continuation.tryResume(true)?.let { continuation.completeResume(it) }
                                }
                            })
                    }
                }
                if (isInit) {
                    // This runs on the IO coroutine, not on the main thread.
                    loadBannerAd(adModel,pangleNativeUnitId)
                } else {
                    dialog.onLoadFail(adModel,"sdk_init_fail")
                }
            } catch (e: Throwable) {
                when (e) {
                    is TimeoutCancellationException -> {
                        val afterMillTime = System.currentTimeMillis();
                        CLog.v(
                            TAG,
                            "Timeout : ${(afterMillTime - beforeMillTime)}"
                        );
                    }

                    else -> {
                        CLog.v(TAG, "Exception : $e");
                    }
                }
                // Timeouts and all other exceptions both end here; a null message yields
                // "exception:null".
                dialog.onLoadFail(adModel,"exception:"+e.message)
            }
        }

    }

    private fun loadBannerAd(adModel: FirebaseOpenAdConfig.KeysetModel,nativeUnitId:String){
        // The size is fixed and does not depend on the keyset.
        val size = PAGBannerSize.BANNER_W_300_H_250
        PAGBannerAd.loadAd(
            nativeUnitId,
            PAGBannerRequest(size),
            object : PAGBannerAdLoadListener {
                override fun onAdLoaded(ad: PAGBannerAd?) {
                    if(ad==null){
                        dialog.onLoadFail(adModel,"null_ad")
                    }else{
                        attachBannerAd(adModel, ad)
                        // attachBannerAd may already have reported a failure and cleared bannerAd,
                        // so this check keeps the dialog from getting both onLoadFail and
                        // onLoaded.
                        if(isLoaded()) dialog.onLoaded(adModel)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    CLog.w("AD_JDI", "onError : $code, $msg")
                    dialog.onLoadFail(adModel,"$code:$msg")
                }
            }
        )
    }

    /**
     * The ad is stored before the layout is built. Any throw clears it again, reports the failure
     * and records the exception to Crashlytics.
     */
    private fun attachBannerAd(adModel: FirebaseOpenAdConfig.KeysetModel, ad: PAGBannerAd) {
        runCatching {
            bannerAd =ad
            bannerAd?.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                override fun onAdClicked() {
                    dialog.onClick(adModel)
                }

                override fun onAdDismissed() {
                }

                override fun onAdShowed() {
                    dialog.onShowFromAdModule(adModel)
                }

            })
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, so show can later add the root to the caller's container.
            binding = LayoutPangleMrecFullBinding.inflate(inflater, null, false)
            binding?.progressCloseBtn?.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
            binding?.btnClose?.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
            val adView = ad.bannerView
            binding?.banner?.addView(adView)
        }.onFailure {
            bannerAd = null
            dialog.onLoadFail(adModel, "exception:" + it.message)
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * After this, isLoaded is false, so a later show dismisses the dialog; binding is left as it
     * is.
     */
    override fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
