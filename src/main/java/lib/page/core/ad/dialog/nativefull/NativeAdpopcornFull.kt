/*
 * Loads a native ad through the AdPopcorn SDK and shows it inside a full-screen dialog by
 * attaching the inflated layout to a given container. load makes sure the SDK is initialized,
 * polling for up to two seconds after requesting init, then loadAd inflates the layout, binds its
 * views and waits for the SDK's load callback under a timeout read from shared preferences.
 * Results go back to the dialog through onLoaded or onLoadFail, and impressions and clicks through
 * onShowFromAdModule and onClick. The binding field is the shared state that isAdLoaded, show and
 * destroy read, so show only attaches anything after a successful loadAd.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutAdpopcornNativeFullMediationBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.ViewExtensions

/**
 * ADPOPCORN 네이티브 광고를 로드한 뒤 `binding.root` 를 컨테이너에 부착하는 전면 광고.
 */
internal class NativeAdpopcornFull(
    val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {

    /**
     * Set by load from the key set and passed to the SDK view as its placement id in loadAd; null
     * when the key is absent.
     */
    private var adUnitId: String? = null
    /**
     * Holds the layout created by the latest loadAd call; null before loading, after destroy, and
     * after a failed show.
     */
    private var binding: LayoutAdpopcornNativeFullMediationBinding? = null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // The cast accepts a missing key as null but throws if the stored value is not a String.
        adUnitId = adModel.keySet["ad_unit_id"] as String?
        CLog.d("Load Start : $this")

        // SDK가 초기화되지 않았으면 초기화를 요청하고 최대 2초까지 기다린 뒤 로드
        if (AdPopcornSSP.isInitialized(context)) {
            loadAd(adModel)
            return
        }

        val appKey = AdPopcornInitializer.findAppKey(adModel.keySet)
        AdPopcornInitializer.initSdk(context, appKey)

        // Polls on the main dispatcher; delay suspends rather than blocks. If init finishes at 350
        // ms, the checks at 0, 100, 200 and 300 ms fail and the one near 400 ms passes, so loading
        // starts then; past 2000 ms the block yields null.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withTimeoutOrNull(2000L) {
                    while (!AdPopcornSSP.isInitialized(context)) {
                        delay(100L)
                    }
                    true
                }
                // result is either true or null, so any non-true value means the init wait timed
                // out.
                if (result == true) {
                    loadAd(adModel)
                } else {
                    dialog.onLoadFail(adModel, "init_timeout")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    private fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val inflaterNative = LayoutAdpopcornNativeFullMediationBinding.inflate(LayoutInflater.from(context))
        binding = inflaterNative
        // The builder takes the root ad view id plus the child view ids, so the SDK knows where to
        // put the icon, description, main image, title and call-to-action text.
        val adPopcornSSPViewBinder = AdPopcornSSPViewBinder.Builder(
            R.id.adpopcorn_native_ad_view
        ).iconImageViewId(inflaterNative.adpopcornNativeAdView.apsspNativeAdIconImage1.id)
            .descViewId(inflaterNative.adpopcornNativeAdView.apsspNativeAdDesc1.id)
            .mainImageViewId(inflaterNative.adpopcornNativeAdView.apsspNativeAdMainImage1.id)
            .titleViewId(inflaterNative.adpopcornNativeAdView.apsspNativeAdTitle1.id)
            .callToActionId(inflaterNative.adpopcornNativeAdView.apsspNativeAdCtatext1.id).build()

        // Both close buttons dismiss without a state-loss check, so they still work after the
        // activity has saved its state.
        ViewExtensions.onThrottleClick(inflaterNative.adpopcornNativeAdView.adClose) {
            dialog.dismissAllowingStateLoss()
        }
        ViewExtensions.onThrottleClick(inflaterNative.adpopcornNativeAdView.progressCloseBtn) {
            dialog.dismissAllowingStateLoss()
        }

        CLog.e("JDI_0409", "Init : $inflaterNative")
        inflaterNative.adpopcornNativeAd.setPlacementId(adUnitId)
        inflaterNative.adpopcornNativeAd.setAdPopcornSSPViewBinder(adPopcornSSPViewBinder)
        // Falls back to 2000 ms when the preference has not been stored.
        val loadTimeout = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000L)
        val ms = System.currentTimeMillis()
        CLog.i("NativeFull ADpopcorn try to attach()!!   $adUnitId ${Thread.currentThread()}, $adUnitId, loadTimeout : $loadTimeout")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val loaded = withTimeout(loadTimeout) {
                    // Bridges the SDK callbacks into one suspended result. The listener is
                    // registered before loadAd is called below, so the load callbacks cannot
                    // arrive before a listener exists.
                    suspendCancellableCoroutine { continuation ->
                        inflaterNative.adpopcornNativeAd.setNativeAdEventCallbackListener(object :
                            INativeAdEventCallbackListener {
                            // Fires outside the load wait and reports each impression to the
                            // dialog, separately from the load result.
                            override fun onImpression() {
                                CLog.e("Impression Duration : ${System.currentTimeMillis() - ms}")
                                CLog.d("BannerAdPopcorn_N  onImpression  ::  네이티브 광고가 화면에 노출되었을 때 ")
                                dialog.onShowFromAdModule(adModel)
                            }

                            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                                CLog.v(
                                    "AD_JDI",
                                    "onNativeAdLoadFailed : ${errorCode?.errorMessage}"
                                )
                                // 이미 재개된 경우에는 무시
                                continuation.tryResumeWithException(Exception(errorCode?.errorMessage))
                                    ?.let { continuation.completeResume(it) }
                            }

                            override fun onNativeAdLoadSuccess() {
                                CLog.v(
                                    "AD_JDI",
                                    "onNativeAdLoadSuccess : adpopcornNativeAd.isLoaded = ${inflaterNative.adpopcornNativeAd.isLoaded}"
                                )

                                // A success arriving after the timeout gets a null token here and
                                // is ignored in the same way.
                                continuation.tryResume(true)?.let { continuation.completeResume(it) }
                            }

                            override fun onClicked() {
                                CLog.e("AD_JDI", "ClickFromAdPopcornListener")
                                dialog.onClick(adModel)

                            }

                            override fun onAdHidden() {
                            }
                        })
                        inflaterNative.adpopcornNativeAd.loadAd()
                    }
                }

                if (loaded) {
                    // The SDK view is made visible only after a successful load.
                    inflaterNative.adpopcornNativeAd.visibility = View.VISIBLE
                    dialog.onLoaded(adModel)
                } else {
                    inflaterNative.adpopcornNativeAd.visibility = View.INVISIBLE
                    dialog.onLoadFail(adModel, "load_result_false")
                }
            } catch (e: Throwable) {
                // Catches both the timeout and the exception raised by a load failure; either way
                // the dialog gets an "exception:" reason carrying the message.
                when (e) {
                    is TimeoutCancellationException -> {
                        CLog.v("AD_JDI", "Timeout : ${System.currentTimeMillis() - ms}")
                    }

                    else -> {
                        CLog.v("AD_JDI", "Exception : $e")
                    }
                }
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    /**
     * True only when a layout exists and its SDK view reports that an ad is loaded.
     */
    override fun isAdLoaded(): Boolean = binding?.adpopcornNativeAd?.isLoaded == true

    override fun show(container: ViewGroup, activity: Activity?) {
        if (isAdLoaded()) {
            // 이미 다른 부모에 붙어 있으면 addView가 IllegalStateException을 던짐 → 안전 처리
            try {
                // Attaches the whole inflated layout, close buttons included, not just the ad
                // view.
                binding?.root?.let { container.addView(it) }
            } catch (e: IllegalStateException) {
                CLog.e("NativeAdpopcornFull", "addView failed: ${e.message}")
                // Releases the ad and clears the binding so that later isAdLoaded calls return
                // false before the dialog closes.
                binding?.adpopcornNativeAd?.destroy()
                binding = null
                dialog.dismissAllowingStateLoss()
                return
            }
        } else {
            // With nothing loaded there is nothing to show, so the dialog closes itself.
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        // Safe to call twice in a row: the second call finds binding null and does nothing.
        binding?.adpopcornNativeAd?.destroy()
        binding = null
    }
}
