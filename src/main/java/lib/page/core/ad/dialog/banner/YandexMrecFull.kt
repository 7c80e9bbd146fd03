/*
 * Loads a Yandex inline banner sized for a full-screen dialog and reports each stage to the owning
 * AdFullDialog. load waits on the main thread for SDK initialization, then loadBanner inflates the
 * layout, wires the close buttons and the banner listener, and requests the ad. The listener's
 * onAdLoaded sets the loaded flag, which show checks before attaching the inflated root to the
 * container; otherwise show dismisses the dialog. destroy releases the banner view held in
 * binding.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.YandexAds
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutYandexMrecFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.onThrottleClick

class YandexMrecFull(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Stays null until loadBanner inflates the layout, so show, destroy and computeAdSize read it
     * through safe calls.
     */
    private var binding: LayoutYandexMrecFullBinding? = null
    /**
     * Set only through setLoaded from onAdLoaded; nothing in this class resets it to false.
     */
    private var loaded = false

    @OptIn(InternalCoroutinesApi::class)
    override fun load(adModel: KeysetModel) {
        // Each call creates a new scope on Dispatchers.Main, so loadBanner inflates views on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                // Initialization gets at most 2000 ms. A timeout or error is reported through
                // onLoadFail, and loadBanner below is then skipped.
                withTimeout(2000) {
                    // Suspends until the initialization listener resumes it with true; on timeout,
                    // withTimeout cancels this continuation.
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        YandexAds.initialize(context, object : InitializationListener {
                            override fun onInitializationCompleted() {
                                // Resume only once, even if the callback fires again
                                continuation.tryResume(true)?.let { continuation.completeResume(it) }
                            }
                        })
                    }
                }
            }.onFailure {
                // runCatching catches any Throwable here, including the timeout exception, whose
                // message becomes part of the reason string.
                dialog.onLoadFail(adModel, "exception:${it.message}")
                return@launch
            }

            // Reached only after initialization completes.
            loadBanner(adModel)
        }

    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("show adpieMrec Full")
        if (isLoaded()) {
            // -1 is MATCH_PARENT, so the banner layout fills the container; loaded being true
            // implies binding was inflated.
            container.addView(binding?.root, RelativeLayout.LayoutParams(-1, -1))
        } else {
            // Closes the dialog rather than showing an empty container.
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        CLog.d("Destory")
        binding?.bannerView?.destroy()
    }


    fun loadBanner(model: KeysetModel) {
        try {
            // A null unit id is reported as empty_key, and nothing is inflated.
            val bannerUnitId = getUnitId(model, "yandex_banner_unit_id", "demo-banner-yandex")

            if (bannerUnitId == null) {
                dialog.onLoadFail(model, "empty_key")
                return
            }

            CLog.e("UnitId : $bannerUnitId")

            // Inflated without a parent so that show can attach the root to any container later.
            binding = LayoutYandexMrecFullBinding.inflate(LayoutInflater.from(context), null, false)
            binding?.apply {
                adClose?.onThrottleClick {
                    dialog.dismissAllowingStateLoss()
                }
                progressCloseBtn?.onThrottleClick {
                    dialog.dismissAllowingStateLoss()
                }
                bannerView?.apply {
                    // Runs right after inflation, before the root is laid out, so the root width
                    // is normally 0 and computeAdSize falls back to the screen width.
                    setAdSize(computeAdSize())
                    setBannerAdEventListener(object : BannerAdEventListener {
                        override fun onAdLoaded() {
                            setLoaded(true)
                            dialog.onLoaded(model)
                        }

                        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                            CLog.e("AD_JDI", "adRequestError : ${adRequestError.description}")
                            // The failure reason is formatted as "code:description".
                            dialog.onLoadFail(model, "${adRequestError.code}:${adRequestError.description}")
                        }

                        override fun onAdClicked() {
                            dialog.onClick(model)
                        }

                        override fun onImpression(impressionData: ImpressionData?) {
                            CLog.i("onImpression : $impressionData")
                            // The impression callback, not show, is what reports the ad as shown.
                            dialog.onShowFromAdModule(model)
                        }
                    })
                    val adRequest: AdRequest = AdRequest.Builder(bannerUnitId)
                        .build()
                    this.loadAd(adRequest)
                }
            }
        } catch (e: Exception) {
            // Catches exceptions from inflation or setup and reports them the same way as load
            // does.
            dialog.onLoadFail(model, "exception:${e.message}")
        }
    }

    /**
     * Example: heightPixels 2400, widthPixels 1080 and density 3.0 with an unmeasured root give
     * screenHeight 800 dp, adWidth 360 dp and adHeight 400 dp, so an inline size of 360 by 400 dp
     * is requested.
     */
    fun computeAdSize(): BannerAdSize {
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
        val adWidthPixels = binding?.root?.width ?: 0
        val widthPixels = if (adWidthPixels == 0) context.resources.displayMetrics.widthPixels else adWidthPixels
        val adWidth = (widthPixels / context.resources.displayMetrics.density).roundToInt()
        val adHeight = screenHeight / 2
        return BannerAdSize.inline(
            context,
            adWidth,
            adHeight
        )
    }

    /**
     * Called from the banner listener when the ad finishes loading.
     */
    fun setLoaded(value: Boolean) {
        loaded = value
    }

}
