/*
 * Loads a Pangle native ad for a full-screen dialog and reports every outcome to the owning
 * AdFullDialog. load reads the app and placement ids, waits a bounded time for the mediation SDK
 * to initialize on a background coroutine, then startLoad requests the ad. bindAd stores the ad,
 * inflates the layout, fills it from the ad data and registers the views for clicks and
 * impressions; only then does the dialog hear onLoaded. show attaches the prepared layout to a
 * container, and destroy unregisters the ad. The nativeAd and binding fields carry state between
 * these steps, and a non-null nativeAd means ready.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.PangleMediationSdk
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPangleNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class PangleMediNativeFull(val context: Context, val dialog: AdFullDialog) :
    BaseAdFull() {

    /**
     * Filled by bindAd and read by show; cleared when binding throws, so show never attaches a
     * half-built layout.
     */
    private var binding: LayoutPangleNativeFullBinding? = null
    /**
     * Set first in bindAd and reset on a bind failure or in destroy, so readiness means a bind
     * that completed.
     */
    private var nativeAd: PAGNativeAd? = null

    override fun isAdReady(): Boolean {
        return nativeAd != null
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A null config value ends the load before any SDK call, with a reason naming the missing
        // id.
        val pangleAppKey = getConfigValue(adModel, "pangle_med_app_id", "YOUR_PANGLE_APP_ID") ?: return dialog.onLoadFail(adModel, "empty_app_id")
        val pangleUnitId = getConfigValue(adModel, "pangle_med_native_placement_id", "YOUR_PANGLE_PLACEMENT_ID") ?: return dialog.onLoadFail(adModel, "empty_placement_id")

        CLog.v(TAG, "appKey : $pangleAppKey, unitId: $pangleUnitId")
        val initStartTime = System.currentTimeMillis()
        // Milliseconds allowed for SDK init only, 2000 when nothing is stored; the ad request
        // itself is not bounded here.
        val timeout = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000L)
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val initSuccess = withTimeout(timeout) {
                    // Bridges the init callback to a suspend call; after a timeout cancels it,
                    // tryResume returns null, so a late callback resumes nothing.
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        PangleMediationSdk.init(context, pangleAppKey) { isSuccess, message ->
                            if (!isSuccess) {
                                CLog.w(TAG, "init fail: $message")
                            }
                            // Resume only once, even if the SDK reports more than one result
                            continuation.tryResume(isSuccess)?.let { token ->
                                continuation.completeResume(token)
                            }
                        }
                    }
                }
                // A false result from init becomes the sdk_init_fail reason rather than an
                // exception.
                if (initSuccess) {
                    startLoad(adModel, pangleUnitId)
                } else {
                    dialog.onLoadFail(adModel, "sdk_init_fail")
                }
            } catch (e: Throwable) {
                // With the default 2000 ms, an init still pending after that raises this
                // exception, and the elapsed time is logged.
                if (e is TimeoutCancellationException) {
                    CLog.v(TAG, "Timeout : ${System.currentTimeMillis() - initStartTime}")
                } else {
                    CLog.v(TAG, "Exception : $e")
                }
                // Timeouts and any other throwable reach the dialog as a reason prefixed with
                // exception:.
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    private fun startLoad(adModel: FirebaseOpenAdConfig.KeysetModel, unitId: String) {
        val request = PAGNativeRequest()
        PAGNativeAd.loadAd(unitId, request, object: PAGNativeAdLoadListener {
            override fun onAdLoaded(ad: PAGNativeAd?) {
                // A success callback without an ad is still reported as a failure.
                if (ad == null) {
                    dialog.onLoadFail(adModel, "ads_null")
                } else {
                    bindAd(adModel, ad)
                    // bindAd already reports its own failure and clears nativeAd, so this check
                    // keeps onLoaded from following a failure report.
                    if (isAdReady()) {
                        dialog.onLoaded(adModel)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                CLog.w(TAG, "onError : $code, $message")
                // The reason joins code and message, so code 3 with no message gives 3:null.
                dialog.onLoadFail(adModel, "$code:$message")
            }
        })
    }

    // 광고 바인드하기
    private fun bindAd(adModel: FirebaseOpenAdConfig.KeysetModel, ad: PAGNativeAd) {
        try {
            nativeAd = ad
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent; show attaches the root later with full-size parameters.
            val binding = LayoutPangleNativeFullBinding.inflate(inflater, null, false)
            this.binding = binding

            binding.run {
                // Layout fields are nullable, so each view is filled only if the layout has it,
                // and missing text becomes empty.
                textTitle?.text = ad.nativeAdData?.title ?: ""
                textDesc?.text = ad.nativeAdData?.description ?: ""

                // An exception while reading the icon counts as no icon, which hides the icon
                // view.
                val iconUrl = runCatching { ad.nativeAdData?.icon?.imageUrl }.getOrNull()
                if (iconUrl.isNullOrEmpty().not()) {
                    imgIcon?.let { Glide.with(context).load(iconUrl).into(it) }
                } else {
                    imgIcon?.visibility = View.GONE
                }

                // Both close views dismiss the dialog without state checks, so dismissal works
                // after state is saved.
                btnClose?.onThrottleClick {
                    dialog.dismissAllowingStateLoss()
                }
                progressCloseBtn?.onThrottleClick {
                    dialog.dismissAllowingStateLoss()
                }

                // The SDK logo view, if any, fills the adLogo container.
                runCatching { ad.nativeAdData?.adLogoView }.getOrNull()?.also { logo ->
                    adLogo?.addView(logo, RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    ))
                }

                // MainImage / MediaView
                imageMain?.visibility = View.GONE
                // addView throws for a view that already has a parent, so the media view is added
                // only when unattached; the branch below hides the video area when no media view
                // is available.
                runCatching { ad.nativeAdData?.mediaView }.getOrNull()?.also { mediaView ->
                    fieldVideo?.visibility = View.VISIBLE
                    if (mediaView.parent == null) {
                        fieldVideo?.addView(mediaView)
                    }
                } ?: run {
                    fieldVideo?.visibility = View.GONE
                }

                // Here the name binding refers to the root view that the SDK binder is built on.
                root?.also { binding ->
                    val viewBinder = PAGViewBinder.Builder(binding).run {
                        textTitle?.let { titleTextView(it) }
                        textDesc?.let { descriptionTextView(it) }
                        imgIcon?.let { iconImageView(it) }
                        btnCta?.let { callToActionButtonView(it) }
                        fieldVideo?.let { mediaContentViewGroup(it) }
                        adLogo?.let { logoViewGroup(it) }

                        build()
                    }

                    // Absent views are dropped; the close views are left out, so tapping them
                    // dismisses instead of counting as an ad click.
                    val clickViews = listOfNotNull(
                        textTitle,
                        textDesc,
                        imgIcon,
                        fieldVideo,
                        btnCta,
                    )

                    // Clicks and impressions flow back to the dialog through this callback.
                    ad.registerViewForInteraction(viewBinder, ArrayList(clickViews), object: PAGNativeAdInteractionCallback {
                        override fun onAdClicked() {
                            dialog.onClick(adModel)
                        }
                        override fun onAdDismissed() { }
                        override fun onAdReturnRevenue(ecpmInfo: PAGAdEcpmInfo?) {
                            CLog.d("PANGLE_BOOST", "native_full onAdReturnRevenue: cpm='${ecpmInfo?.cpm}' adn='${ecpmInfo?.adnName}' precision='${ecpmInfo?.precision}'")
                        }
                        override fun onAdShowed() {
                            dialog.onShowFromAdModule(adModel)
                        }
                    })
                }
            }
        } catch (e: Throwable) {
            // Clearing both fields makes isAdReady false, so a later show dismisses the dialog.
            nativeAd = null
            this.binding = null
            dialog.onLoadFail(adModel, "exception:${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        // Without a bound ad there is nothing to display, so the dialog closes instead.
        if (isAdReady()) {
            binding?.root?.also { root ->
                container.addView(root, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                ))
            }
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun destroy() {
        // Any exception from unregistering is swallowed; binding is kept, only the ad reference is
        // dropped.
        runCatching { nativeAd?.unregisterView() }
        nativeAd = null
    }

    companion object {
        private const val TAG = "PangleMediNativeFull"
    }
}
