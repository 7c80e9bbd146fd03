/*
 * Loads a Yandex native ad for a full-screen ad dialog and, once it is loaded, renders it into a
 * container. The load first initializes the SDK, waiting up to two seconds, and only then requests
 * the ad with the unit id from the keyset. Each outcome is reported back to the dialog through
 * onLoaded or onLoadFail. The loaded ad is kept in nativeAd, which isLoaded checks and show later
 * binds to an inflated layout. Calls must go load, then show: show dismisses the dialog when no ad
 * is held. destroy drops the references.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yandex.mobile.ads.common.AdBindingResult
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutYandexNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class NativeYandexFull(
    val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    /**
     * A non-null value is what makes isLoaded true; it is set only in onAdLoaded.
     */
    var nativeAd: NativeAd? = null
    private var loader: NativeAdLoader? = null
    /**
     * Only clears the two held references and makes no SDK call, so show afterwards dismisses the
     * dialog.
     */
    override fun destroy() {
        CLog.d("destroy : $nativeAd")
        loader = null
        nativeAd = null
    }

    override fun isLoaded(): Boolean {
        return nativeAd != null
    }

    override fun load(
        adModel: FirebaseOpenAdConfig.KeysetModel,
    ) {
        CLog.v("load start init")
        // The new scope runs on the main thread, so the initialization wait and loadInternal both
        // run there.
        CoroutineScope(Dispatchers.Main).launch {
            // Wait up to 2 seconds for the SDK to initialize; on failure the ad is not requested
            try {
                withTimeout(2000) {
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        YandexAds.initialize(context, object : InitializationListener {
                            @OptIn(InternalCoroutinesApi::class)
                            override fun onInitializationCompleted() {
                                // tryResume returns null if the continuation was already resumed
                                // or cancelled (for example by the timeout), so completeResume
                                // runs at most once even if the listener fires again.
                                continuation.tryResume(true)?.let { continuation.completeResume(it) }
                            }
                        })
                    }
                }
            } catch (e: Throwable) {
                // A timeout lands here as well, so onLoadFail is reported and the ad is not
                // requested below.
                dialog.onLoadFail(adModel, "exception:" + e.message)
                return@launch
            }

            CLog.v("init complete")
            loadInternal(adModel)
        }
    }

    private fun loadInternal(
        adModel: FirebaseOpenAdConfig.KeysetModel,
    ) {
        // A missing key yields null, which is reported as "empty_key" instead of making a request.
        val adUnitId = adModel.keySet["ad_unit_id"] as String?
        if (adUnitId != null) {
            CLog.w("ad_unit_id : $adUnitId")
            // The loader is kept in a field while the request is in flight; destroy clears it.
            loader = NativeAdLoader(context)
            loader?.loadAd(AdRequest.Builder(adUnitId).build(), object : NativeAdLoadListener {
                override fun onAdLoaded(nativeAd: NativeAd) {
                    CLog.e("onAdLoaded")
                    // The ad is stored before dialog.onLoaded so that isLoaded already returns
                    // true inside that callback.
                    this@NativeYandexFull.nativeAd = nativeAd
                    dialog.onLoaded(adModel)
                    this@NativeYandexFull.nativeAd?.setNativeAdEventListener(
                        object : NativeAdEventListener {
                            override fun onAdClicked() {
                            }

                            override fun onLeftApplication() {
                            }

                            override fun onReturnedToApplication() {
                            }

                            override fun onImpression(impressionData: ImpressionData?) {
                            }
                        }
                    )
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    CLog.e("onAdFailedToLoad ${error.description}")
                    // The failure reason has the form code:description, such as 3:No fill.
                    dialog.onLoadFail(adModel, "${error.code}:${error.description}")
                }
            })
        } else {
            dialog.onLoadFail(adModel, "empty_key")
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.d("show : " + isLoaded())
        // Dismissing here avoids showing an empty dialog when load failed or destroy already ran.
        if (!isLoaded()) {
            dialog.dismissAllowingStateLoss()
            return
        }

        val inflater = LayoutInflater.from(context)

        // The layout is inflated with no parent and not attached, because it is added to the
        // container only after binding succeeds.
        val bind = LayoutYandexNativeFullBinding.inflate(inflater, null, false)
        val viewNativeAd = bind.viewNativead
        val nativeAdViewBinder = NativeAdViewBinder.Builder(viewNativeAd)
            .setBodyView(bind.textBody)
            .setCallToActionView(bind.cta)
            .setDomainView(bind.textDomain)
            .setFaviconView(bind.imgFav)
            .setFeedbackView(bind.imgFeedback)
            .setIconView(bind.icon)
            .setMediaView(bind.mediaView)
            .setPriceView(bind.textPrice)
            .setSponsoredView(bind.textSponsored)
            .setTitleView(bind.textTitle)
            .setWarningView(bind.textWarning)
            .build()

        // This binds the ad's assets to the views in the binder; on Failure the dialog closes
        // before any view is added.
        val bindResult = nativeAd?.bindNativeAd(nativeAdViewBinder)
        if (bindResult is AdBindingResult.Failure) {
            CLog.e(bindResult.exception.message)
            dialog.dismissAllowingStateLoss()
            return
        }

        bind.progressCloseBtn.onThrottleClick { dialog.dismissAllowingStateLoss() }
        bind.adClose.onThrottleClick { dialog.dismissAllowingStateLoss() }
        val feedback = bind.imgFeedback
        val layoutParams = feedback.layoutParams
        // LayoutParams sizes are in pixels, so the feedback icon is 70 by 70 pixels on every
        // screen density.
        layoutParams.width = 70
        layoutParams.height = 70
        feedback.layoutParams = layoutParams

        // -1 is MATCH_PARENT, so the ad view fills the container in both width and height.
        container.addView(bind.root, RelativeLayout.LayoutParams(-1, -1))
    }
}
