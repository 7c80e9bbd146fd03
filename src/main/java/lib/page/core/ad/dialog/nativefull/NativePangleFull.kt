/*
 * Loads a Pangle native ad and shows it inside an AdFullDialog as a full-screen layout. load reads
 * the app and placement ids from the keyset, then initialises the SDK on a background coroutine
 * under a timeout. On success it requests the ad, and bindAd fills a newly inflated layout and
 * registers its views for clicks and impressions. nativeAd and binding are the shared state: show
 * adds the bound layout to the container only while nativeAd is set, otherwise it dismisses the
 * dialog. Every failure on the way is reported through dialog.onLoadFail with a short reason
 * string.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPangleNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.ViewExtensions

class NativePangleFull(
    val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {

    /**
     * Set in bindAd and cleared on a bind error or in destroy; hasAd depends only on this field.
     */
    private var nativeAd: PAGNativeAd? = null
    /**
     * Holds the inflated layout between bindAd and show; show attaches its root view.
     */
    private var binding: LayoutPangleNativeFullBinding? = null

    override fun hasAd(): Boolean {
        return nativeAd != null
    }

    /**
     * Only the ad reference is cleared, so hasAd turns false and a later show dismisses the dialog
     * instead of adding the layout.
     */
    override fun destroy() {
        nativeAd = null
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A null result from getKeysetValue ends the load at once with a reason, and no SDK call
        // is made.
        val appID = getKeysetValue(adModel, "pangle_app_id", "YOUR_PANGLE_APP_ID") ?: run {
            dialog.onLoadFail(adModel, "empty_app_id")
            return
        }

        val unitID = getKeysetValue(adModel, "pangle_native_placement_id", "YOUR_PANGLE_PLACEMENT_ID") ?: run {
            dialog.onLoadFail(adModel, "empty_placement_id")
            return
        }

        CLog.v("appKey : $appID, unitId: $unitID")

        val startTime = System.currentTimeMillis()
        // Timeout in milliseconds for SDK init only; when the preference is absent, init gets 2000
        // ms before a TimeoutCancellationException is thrown.
        val timeout = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000)
        // The init wait and the calls that follow it run on a Dispatchers.Default thread, so the
        // dialog callbacks on this path are not made on the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val result = withTimeout(timeout) {
                    // Turns the callback-based PAGSdk.init into a suspending Boolean result, so
                    // withTimeout can cancel it.
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        val config = PAGConfig.Builder()
                            .appId(appID)
                            .supportMultiProcess(false)
                            .build()
                        PAGSdk.init(context, config, object : PAGSdk.PAGInitCallback
                        {
                            // Resume only once; callbacks arriving after completion are ignored
                            override fun success() {
                                continuation.tryResume(true)?.let { continuation.completeResume(it) }
                            }
                            override fun fail(code: Int, msg: String?) {
                                continuation.tryResume(false)?.let { continuation.completeResume(it) }
                            }
                        })
                    }
                }
                // The ad request starts only after init reports success; a failed init ends the
                // load without a request.
                if (result) {
                    requestNativeAd(adModel, unitID)
                } else {
                    dialog.onLoadFail(adModel, "sdk_init_fail")
                }
            } catch (e: Throwable) {
                // Only the log line depends on the exception type; timeouts and other errors lead
                // to the same failure report below.
                if (e is TimeoutCancellationException) {
                    val endTime = System.currentTimeMillis()
                    CLog.v("AD_JDI", "Timeout : ${endTime - startTime}")
                } else
                    CLog.v("AD_JDI", "Exception : $e")

                // For a timeout the reason is "exception:" followed by the exception's message.
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    /**
     * The outcome is reported through the listener: a null ad and an error each lead to
     * onLoadFail, and a non-null ad is bound.
     */
    private fun requestNativeAd(adModel: FirebaseOpenAdConfig.KeysetModel, unitId: String) {
        val request = PAGNativeRequest()
        PAGNativeAd.loadAd(unitId, request, object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ads: PAGNativeAd?) {
                if (ads == null) {
                    dialog.onLoadFail(adModel, "ads_null")
                } else {
                    bindAd(adModel, ads)
                    // bindAd clears nativeAd and reports the failure itself when it throws, so
                    // this check keeps onLoaded from following that onLoadFail.
                    if (hasAd()) dialog.onLoaded(adModel)
                }
            }

            override fun onError(code: Int, msg: String?) {
                CLog.w("AD_JDI", "onError : $code, $msg")
                dialog.onLoadFail(adModel, "$code:$msg")
            }

        })
    }

    /**
     * Takes the loaded ad into the layout. Any throw along the way undoes the ad reference and
     * records the exception with Crashlytics.
     */
    fun bindAd(adModel: FirebaseOpenAdConfig.KeysetModel, ads: PAGNativeAd) {
        try {
            // From here hasAd() returns true, unless a later step in this method throws.
            nativeAd = ads

            val inflater = LayoutInflater.from(context)
            // Inflated with no parent and not attached, so the root stays detached until show adds
            // it to a container.
            binding = LayoutPangleNativeFullBinding.inflate(inflater, null, false)

            binding?.textTitle?.text = ads.nativeAdData.title
            binding?.textDesc?.text = ads.nativeAdData.description

            val iconUrl: String = ads.nativeAdData.icon.imageUrl
            // A blank icon URL skips the Glide load and leaves the icon view unchanged.
            if (iconUrl.isNotBlank()) {
                binding?.imgIcon?.let {
                    Glide.with(context).load(iconUrl).into(it)
                }
            }

            // Both close controls dismiss the dialog through a throttled click handler.
            binding?.btnClose?.let {
                ViewExtensions.onThrottleClick(it) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            binding?.progressCloseBtn?.let {
                ViewExtensions.onThrottleClick(it) {
                    dialog.dismissAllowingStateLoss()
                }
            }

            // -1 is MATCH_PARENT in both dimensions, so the SDK's logo view fills the adLogo
            // container.
            binding?.adLogo?.addView(ads.nativeAdData.adLogoView, RelativeLayout.LayoutParams(-1, -1))

            if (ads.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
                binding?.fieldVideo?.visibility = View.VISIBLE
                binding?.imageMain?.visibility = View.GONE

                val mediaView = ads.nativeAdData.mediaView
                // A view that already has a parent cannot be added to another ViewGroup, so the
                // media view is added only while it is detached.
                if (mediaView != null && mediaView.parent == null) {
                    binding?.fieldVideo?.addView(mediaView)
                }
            } else {
                binding?.fieldVideo?.visibility = View.GONE
                binding?.imageMain?.visibility = View.VISIBLE
            }

            // These views are passed to the SDK as click views: the call-to-action, the title and
            // the icon.
            val clickViews = ArrayList<View>()
            binding?.btnCta?.let { clickViews.add(it) }
            binding?.textTitle?.let { clickViews.add(it) }
            binding?.imgIcon?.let { clickViews.add(it) }

            // Only the media slot that matches the ad type is registered as creative, the same one
            // made visible above.
            val creativeViews = ArrayList<View>()
            if (ads.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
                binding?.fieldVideo?.let { creativeViews.add(it) }
            } else {
                binding?.imageMain?.let { creativeViews.add(it) }
            }

            binding?.root?.let {
                // The SDK tracks interaction on the root layout and forwards clicks and
                // impressions to the dialog; onAdDismissed does nothing.
                ads.registerViewForInteraction(it, creativeViews, clickViews, null, object : PAGNativeAdInteractionListener {
                    override fun onAdClicked() {
                        dialog.onClick(adModel)
                    }

                    override fun onAdShowed() {
                        dialog.onShowFromAdModule(adModel)
                    }

                    override fun onAdDismissed() {
                    }
                })
            }
        } catch (e: Throwable) {
            nativeAd = null
            dialog.onLoadFail(adModel, "exception:${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Call after a successful load; the layout is stretched to fill the container.
     */
    override fun show(container: ViewGroup, activity: Activity?) {
        if (hasAd()) {
            binding?.root?.let {
                container.addView(it, RelativeLayout.LayoutParams(-1, -1))
            }
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }
}
