/*
 * Loads a 300 by 250 Pangle banner for a full-screen ad dialog and reports each outcome to that
 * dialog. load reads the app and unit keys, then initializes the SDK on an IO coroutine with a
 * time limit, and only after that calls requestLoad. A loaded banner is kept in ad and wrapped in
 * a layout held in binding. show attaches that layout to the caller's view, and destroy releases
 * the banner. Calling show before a successful load dismisses the dialog.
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
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.PangleMediationSdk
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPangleMrecFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.ViewExtensions

class PangleMediMrecFull(
    val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    /**
     * Non-null only between a successful onBannerLoaded and destroy. isAdLoaded reads nothing
     * else.
     */
    private var ad: PAGBannerAd? = null
    private var binding: LayoutPangleMrecFullBinding? = null

    /**
     * The opt-in covers tryResume and completeResume below, which kotlinx.coroutines marks as
     * internal API.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun load(adModel: KeysetModel) {
        // A null key ends the load with "empty_key" before any SDK work. The unit id below is
        // handled the same way.
        val appKey = getKeyValue(adModel, PANGLE_APP_KEY, "8331375") ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }
        val unitId = getKeyValue(adModel, PANGLE_UNIT_KEY, "981835807") ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.v(TAG, "appKey : $appKey, unitId: $unitId")

        val startTime = System.currentTimeMillis()
        // The wait limit is read from preferences and falls back to TIMEOUT, so with no stored
        // value the SDK gets 2000 ms.
        val timeout = SharedPreferenceManager.getLong(TIMEOUT_KEY, TIMEOUT)
        CoroutineScope(Dispatchers.IO).launch {
            run {
                try {
                    withTimeout(timeout) {
                        // This turns the SDK callback into a suspending Boolean. Once withTimeout
                        // has cancelled the wait, tryResume returns null. So with a 2000 ms limit,
                        // a callback at 2500 ms resumes nothing and never reaches requestLoad.
                        suspendCancellableCoroutine<Boolean> { cont ->
                            PangleMediationSdk.initialize(context, appKey) { success, msg ->
                                if (!success) {
                                    CLog.w(TAG, "init fail: $msg")
                                }
                                // Resume only if the continuation is still active
                                cont.tryResume(success)?.let { token ->
                                    cont.completeResume(token)
                                }
                            }
                        }
                    }.run {
                        if (this) {
                            requestLoad(adModel, unitId)
                        } else {
                            dialog.onLoadFail(adModel, "sdk_init_fail")
                        }
                    }
                } catch (ce: Throwable) {
                    // withTimeout throws TimeoutCancellationException when the limit passes. That
                    // exception and any other throwable end the same way, with "exception:" plus
                    // the message sent to the dialog. Only the log line differs.
                    when (ce) {
                        is TimeoutCancellationException -> {
                            val elapsedTime = System.currentTimeMillis() - startTime
                            CLog.v(TAG, "Timeout : $elapsedTime")
                        }
                        else -> {
                            CLog.v(TAG, "Exception : $ce")
                        }
                    }
                    dialog.onLoadFail(adModel, "exception:" + ce.message)
                }
            }
        }
    }

    private fun requestLoad(adModel: KeysetModel, unitId: String) {
        val bannerRequest = PAGBannerRequest(PAGBannerSize.BANNER_W_300_H_250)
        PAGBannerAd.loadAd(unitId, bannerRequest, object : PAGBannerAdLoadListener {
            override fun onAdLoaded(pagBannerAd: PAGBannerAd?) {
                if (pagBannerAd == null) {
                    dialog.onLoadFail(adModel, "null_ad")
                    return
                }
                // If building the view throws, onBannerLoaded clears ad and reports its own
                // failure. The isAdLoaded check then keeps onLoaded from following that failure.
                onBannerLoaded(adModel, pagBannerAd)
                if (isAdLoaded()) dialog.onLoaded(adModel)
            }

            override fun onError(code: Int, message: String) {
                CLog.w(TAG, "onError : $code, $message")
                // The failure reason is the SDK code and message joined by a colon.
                dialog.onLoadFail(adModel, "$code:$message")
            }
        })
    }

    override fun show(parentView: ViewGroup, activity: Activity?) {
        if (!isAdLoaded()) {
            dialog.dismissAllowingStateLoss()
            return
        }
        // The layout fills the parent. If binding is null, nothing is added and the dialog stays
        // open.
        binding?.root?.let { view ->
            parentView.addView(view, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun isAdLoaded(): Boolean {
        return ad != null
    }

    /**
     * Clearing ad makes isAdLoaded false, so a later show dismisses the dialog.
     */
    override fun destroy() {
        ad?.destroy()
        ad = null
    }

    private fun onBannerLoaded(adModel: KeysetModel, ad: PAGBannerAd) {
        try {
            // ad is stored first so that the catch below can clear it, leaving isAdLoaded false
            // after any failure.
            this.ad = ad
            // Impressions and clicks from the SDK go to the dialog with the key set used for
            // loading.
            ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                override fun onAdShowed() {
                    dialog.onShowFromAdModule(adModel)
                }

                override fun onAdClicked() {
                    dialog.onClick(adModel)
                }

                override fun onAdDismissed() {

                }
            })

            // Inflated without a parent so that show can attach the root later. Both close buttons
            // dismiss the dialog through a throttled click handler.
            binding = LayoutPangleMrecFullBinding.inflate(LayoutInflater.from(context), null, false).apply {
                ViewExtensions.onThrottleClick(progressCloseBtn) {
                    dialog.dismissAllowingStateLoss()
                }
                ViewExtensions.onThrottleClick(btnClose) {
                    dialog.dismissAllowingStateLoss()
                }
                banner.addView(ad.bannerView)
            }
        } catch (ce: Throwable) {
            this.ad = null
            dialog.onLoadFail(adModel, "exception:" + ce.message)
            // The failure is also recorded in Crashlytics as a non-fatal report.
            FirebaseCrashlytics.getInstance().recordException(ce)
        }
    }

    companion object {
        private const val TAG = "PangleMediMrecFull"
        private const val PANGLE_APP_KEY = "pangle_medi_app_id"
        private const val PANGLE_UNIT_KEY = "pangle_medi_native_placement_id"
        /**
         * Preference key for the initialization wait limit, in milliseconds.
         */
        private const val TIMEOUT_KEY = "adpopcorn_timeout"
        private const val TIMEOUT = 2000L
    }
}
