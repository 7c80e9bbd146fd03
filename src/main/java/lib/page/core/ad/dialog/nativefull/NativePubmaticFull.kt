/*
 * Loads a PubMatic OpenWrap native ad and shows it inside a full-screen ad dialog. load reads the
 * ad unit id, starts a two-second watchdog coroutine and initializes the SDK. Whichever finishes
 * first, the watchdog or the init callback, decides the outcome, and only a successful init leads
 * to requestAd. The loader listener renders the received ad into a freshly inflated template, and
 * the render listener stores the resulting view in adView, which makes isAdReady true and lets
 * show attach it. Impressions and clicks go to the dialog, and destroy releases the ad and the
 * loader.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.nativead.POBNativeAd
import com.pubmatic.sdk.nativead.POBNativeAdListener
import com.pubmatic.sdk.nativead.POBNativeAdLoader
import com.pubmatic.sdk.nativead.POBNativeAdLoaderListener
import com.pubmatic.sdk.nativead.POBNativeAdView
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType
import com.pubmatic.sdk.nativead.views.POBNativeAdMediumTemplateView
import com.pubmatic.sdk.nativead.views.POBNativeTemplateView

import java.net.MalformedURLException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseApplication2
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPubmaticNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class NativePubmaticFull(
    private val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Log tag used by the two listener classes; the other log calls here use CLog without a tag.
     */
    private val tag = "NativeStandardcontext"
    private val publisherId = "YOUR_PUBLISHER_ID"
    private val profileId = 0

    private var nativeAd: POBNativeAd? = null
    private var adLoader: POBNativeAdLoader? = null
    /**
     * Non-null only after a successful render; it is the only readiness signal for isAdReady and
     * the only view show attaches.
     */
    private var adView: POBNativeAdView? = null


    /**
     * Called only from the init success callback. The MEDIUM template type matches the medium
     * template view that inflateTemplateView casts its layout root to.
     */
    private fun requestAd(adUnitId: String, adModel: FirebaseOpenAdConfig.KeysetModel) {
        adLoader = POBNativeAdLoader(
            context,
            publisherId,
            profileId,
            adUnitId,
            POBNativeTemplateType.MEDIUM
        )
        val applicationInfo = POBApplicationInfo()
        // A MalformedURLException is only printed, so the application info is still registered,
        // just without a store URL.
        try {
            applicationInfo.storeURL = URL("https://play.google.com/store/apps/details?id=${context.packageName}")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)
        adLoader?.setAdLoaderListener(NativeAdLoaderListenerImpl(adModel))
        adLoader?.loadAd()
    }

    override fun destroy() {
        CLog.d("Destory")
        nativeAd?.destroy()
        adLoader?.destroy()
    }

    override fun isAdReady(): Boolean = adView != null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("Load Start : $this")

        // A missing ad_unit_id ends the load with the reason empty_key before the log level, the
        // watchdog or the SDK are set up.
        val keyAdUnit = adModel.keySet["ad_unit_id"] as String? ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)
        val triggeredTime = System.currentTimeMillis()
        // Reports a load failure when the SDK has not finished initializing within two seconds
        val cancelJob = dialog.lifecycleScope.launch(Dispatchers.IO) {
            // Polls every 500 ms, so after four iterations about 2000 ms have passed and the loop
            // exits; cancelling the job interrupts the delay and ends the loop early.
            while (System.currentTimeMillis() - triggeredTime < 2000) {
                delay(500)
                CLog.w("JDOE_AD : delay loop")
            }

            // isActive covers a cancel by an init callback that lands between the last delay and
            // this check; the failure is delivered on the main thread.
            if (isActive && System.currentTimeMillis() - triggeredTime > 2000) {
                CLog.w("JDOE_AD : fail init")
                withContext(Dispatchers.Main) { dialog.onLoadFail(adModel, "fail_init") }
            }
        }

        OpenWrapSDK.initialize(
            BaseApplication2.getAppContext(),
            OpenWrapSDKConfig.Builder(publisherId, listOf(profileId)).build(),
            object : OpenWrapSDKInitializer.Listener {
                override fun onSuccess() {
                    CLog.w("JDOE_AD : success init")
                    // cancelJob.isActive acts as a one-shot gate: if the watchdog has already
                    // finished and reported fail_init, a late success is only logged and no ad is
                    // requested.
                    if (cancelJob.isActive) {
                        cancelJob.cancel()
                        requestAd(keyAdUnit, adModel)
                    } else {
                        CLog.w("JDOE_AD : fail init by job")
                    }
                }

                override fun onFailure(error: POBError) {
                    CLog.w("JDOE_AD : failed pubmatix init")
                    // A failure that arrives after the watchdog has finished is dropped, because
                    // fail_init was already reported; otherwise the SDK error text becomes the
                    // reason.
                    if (cancelJob.isActive) {
                        cancelJob.cancel()
                        dialog.onLoadFail(adModel, error.toString())
                    }
                }
            }
        )
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("showNative Admob : $adView")
        // With no rendered view nothing is added and the container stays empty.
        if (adView != null) {
            container.addView(adView!!)
        }
    }

    inner class NativeAdLoaderListenerImpl(private val adModel: FirebaseOpenAdConfig.KeysetModel) : POBNativeAdLoaderListener {
        /**
         * Called when native ad was successfully loaded.
         * @param nativeAdLoader - [POBNativeAdLoader] that loaded this native ad.
         * @param nativeAd       - Reference of [POBNativeAd] instance to display ad in the app
         */
        override fun onAdReceived(nativeAdLoader: POBNativeAdLoader, nativeAd: POBNativeAd) {
            CLog.d(tag, "Ad Received")
            // Stored before rendering, so destroy can release it even if rendering never
            // completes.
            setNativeAd(nativeAd)
            // The render outcome arrives on NativeAdListenerImpl, so this callback does not set
            // readiness itself.
            nativeAd.renderAd(inflateTemplateView(), NativeAdListenerImpl(adModel))
        }

        /**
         * Called when native ad can not be loaded due to different reasons like no eligible ads available, network error, etc.
         * @param nativeAdLoader - [POBNativeAdLoader] that attempted to load ad.
         * @param error          - The [POBError] that occurred while attempting to load an ad through ad loader.
         */
        override fun onFailedToLoad(nativeAdLoader: POBNativeAdLoader, error: POBError) {
            CLog.e(tag, error.toString())
            // The reason joins code and message with a colon; for example, code 1002 with the
            // message No ads gives 1002:No ads.
            dialog.onLoadFail(adModel, error.errorCode.toString() + ":" + error.errorMessage)
        }
    }

    /**
     * Implemented to notify user regarding various native ads callback
     */
    inner class NativeAdListenerImpl(private val adModel: FirebaseOpenAdConfig.KeysetModel) : POBNativeAdListener {
        override fun onNativeAdRendered(nativeAd: POBNativeAd) {
            CLog.d(tag, "Ad Rendered")

            setNativeAd(nativeAd)
            setAdView(nativeAd.adView)
        }

        override fun onNativeAdImpression(nativeAd: POBNativeAd) {
            CLog.d(tag, "Ad recorded Impression")
            // Only the impression, not the render, is reported to the dialog as shown.
            dialog.onShowFromAdModule(adModel)
        }

        override fun onNativeAdClicked(nativeAd: POBNativeAd) {
            CLog.d(tag, "Ad Clicked")
            dialog.onClick(adModel)
        }

        override fun onNativeAdOpened(nativeAd: POBNativeAd) {
            CLog.d(tag, "Ad Opened")
        }

        override fun onNativeAdClosed(nativeAd: POBNativeAd) {
            CLog.d(tag, "Ad Closed")
        }

        override fun onNativeAdLeavingApplication(nativeAd: POBNativeAd) {
            CLog.d(tag, "App Leaving")
        }

        /**
         * adView stays null, so isAdReady() stays false, and onLoadFail is sent.
         */
        override fun onNativeAdRenderingFailed(nativeAd: POBNativeAd, error: POBError) {
            CLog.e(tag, error.toString())
            dialog.onLoadFail(adModel, error.errorCode.toString() + ":" + error.errorMessage)
        }

        /**
         * Per-asset clicks are only logged; dialog.onClick is sent from the single-argument click
         * callback.
         */
        override fun onNativeAdClicked(nativeAd: POBNativeAd, assetId: String) {
            CLog.d(tag, "Ad clicked for asset id - $assetId")
        }
    }

    /**
     * Builds a new template on each call and hands the binding's child views to the template slots
     * that the SDK fills. The cast throws ClassCastException unless the layout root is a
     * POBNativeAdMediumTemplateView.
     */
    private fun inflateTemplateView(): POBNativeTemplateView {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: LayoutPubmaticNativeFullBinding = LayoutPubmaticNativeFullBinding.inflate(inflater)
        val templateView = binding.root as POBNativeAdMediumTemplateView

        templateView.setAdIcon(binding.adIcon)
        templateView.setMediaView(binding.mainImage)

        templateView.setTitle(binding.title)
        templateView.setDescription(binding.description)
        templateView.setIconImage(binding.iconImage)
        templateView.setCta(binding.ctaText)

        // The close button is not an ad asset; it dismisses the dialog with state loss allowed,
        // and onThrottleClick limits repeated taps.
        binding.adClose.onThrottleClick { dialog.dismissAllowingStateLoss() }

        return templateView
    }


    fun setNativeAd(ad: POBNativeAd?) {
        nativeAd = ad
    }

    fun setAdView(adView: POBNativeAdView?) {
        this.adView = adView
    }

}
