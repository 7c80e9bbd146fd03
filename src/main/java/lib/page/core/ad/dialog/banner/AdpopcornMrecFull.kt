/*
 * Loads an AdPopcorn SSP 300x250 banner into a freshly inflated full-screen layout and reports the
 * result to the owning AdFullDialog. load reads the placement id and, if the SDK is not yet
 * initialised, starts it and polls for readiness before handing off to loadBanner. loadBanner
 * wires the close buttons and suspends on the banner's callbacks under a timeout. The shared ready
 * flag, set only by a success callback, decides whether show attaches the layout or dismisses the
 * dialog. destroy stops whatever banner the current binding holds.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutAdpopcornBannerFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.onThrottleClick

class AdpopcornMrecFull(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    var adUnitId: String? = null
    var binding: LayoutAdpopcornBannerFullBinding? = null

    /**
     * Set only in OnBannerAdReceiveSuccess and never reset here, so a later load keeps an earlier
     * true.
     */
    var ready: Boolean = false

    override fun destroy() {
        binding?.banner?.stopAd()
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun load(adModel: KeysetModel) {
        // A missing key leaves adUnitId null, and that null is passed unchanged to setPlacementId.
        adUnitId = adModel.keySet["ad_unit_id"]

        CLog.d("Load Start : $this")
        if (!AdPopcornSSP.isInitialized(context)) {
            // Initialise the SDK, then wait for it before loading.
            val videoAdKey = AdPopcornInitializer.findAppKey(adModel.keySet)
            AdPopcornInitializer.initSdk(context, videoAdKey)

            // Wait up to 2 seconds for the SDK to become initialised
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Checks every 100 ms. After 2000 ms, withTimeoutOrNull yields null, so there
                    // are at most about 20 checks before sdk_init_timeout is reported instead of
                    // loading.
                    val initialized = withTimeoutOrNull(2000) {
                        while (!AdPopcornSSP.isInitialized(context)) {
                            delay(100)
                        }
                        true
                    }
                    if (initialized == true) {
                        loadBanner(adModel)
                    } else {
                        dialog.onLoadFail(adModel, "sdk_init_timeout")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    dialog.onLoadFail(adModel, "exception:${ex.message}")
                }
            }
        } else {
            loadBanner(adModel)
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        // When not ready, the dialog is dismissed instead of attaching a banner that never loaded.
        if (isReady()) {
            binding?.root?.let {
                // The -1, -1 values are MATCH_PARENT, so the layout fills the container in both
                // directions.
                container.addView(it, RelativeLayout.LayoutParams(-1, -1))
            }
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun loadBanner(adModel: KeysetModel) {
        // Each call inflates a new layout and replaces any earlier binding. The previous banner is
        // not stopped here.
        this.binding = LayoutAdpopcornBannerFullBinding.inflate(LayoutInflater.from(context))
        this.binding ?.let {
            it.adClose.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
            it.progressCloseBtn.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
            it.banner.apply {
                setPlacementId(adUnitId)
                setAdSize(AdSize.BANNER_300x250)
            }
        }
        // The stored timeout in milliseconds, defaulting to 2000, bounds the whole wait for a
        // banner callback. When it expires, withTimeout throws TimeoutCancellationException, which
        // the catch below handles.
        val timeout = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000L)
        val startTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withTimeout(timeout) {
                    // The listener turns the SDK callbacks into the result of this suspension and
                    // is registered before loadAd is called.
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        binding?.banner?.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
                            override fun OnBannerAdClicked() {
                                CLog.v("AD_JDI", "OnBannerAdClicked")
                                // The listener stays on the banner, so clicks keep reaching the
                                // dialog after loading finishes.
                                dialog.onClick(adModel)
                            }

                            override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode) {
                                CLog.v("AD_JDI", "OnBannerAdReceiveFailed : ${sspErrorCode.errorMessage}")
                                // tryResumeWithException returns null once the continuation has
                                // completed or been cancelled, for example after the timeout, so
                                // late or repeated callbacks are ignored rather than resuming
                                // twice.
                                continuation.tryResumeWithException(Exception(sspErrorCode.errorMessage))?.let { token ->
                                    continuation.completeResume(token)
                                }
                            }

                            override fun OnBannerAdReceiveSuccess() {
                                ready = true
                                CLog.v("AD_JDI", "OnBannerAdReceiveSuccess")
                                continuation.tryResume(true)?.let { token ->
                                    continuation.completeResume(token)
                                }
                            }
                        })
                        binding?.banner?.loadAd()
                    }
                }.let {
                    if (it) {
                        dialog.onLoaded(adModel)
                    } else {
                        dialog.onLoadFail(adModel, "load_result_false")
                    }
                }
            } catch (ex: Throwable) {
                if (ex is TimeoutCancellationException) {
                    CLog.v("AD_JDI", "Timeout : ${System.currentTimeMillis()-startTime}")
                } else {
                    CLog.v("AD_JDI", "Exception : $ex")
                }
                dialog.onLoadFail(adModel, "exception:${ex.message}")
            }
        }
    }
}
