/*
 * Loads one PubMatic OpenWrap native ad for AdDialog in three asynchronous steps: SDK
 * initialization, a request through POBNativeAdLoader with the MEDIUM template, and rendering into
 * a template view inflated here. A failure at any step reaches the dialog as onLoadFail with the
 * same adModel. Only a successful render sets adView, which isReady tests and show moves into the
 * container. The base destroy calls onDestroy, which releases the ad and the loader.
 */
package lib.page.core.ad.interstitial.nativefull

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.nativead.POBNativeAd
import com.pubmatic.sdk.nativead.POBNativeAdListener
import com.pubmatic.sdk.nativead.POBNativeAdLoader
import com.pubmatic.sdk.nativead.POBNativeAdLoaderListener
import com.pubmatic.sdk.nativead.POBNativeAdView
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType
import com.pubmatic.sdk.nativead.views.POBNativeAdMediumTemplateView
import com.pubmatic.sdk.nativead.views.POBNativeTemplateView

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.databinding.LayoutPubmaticNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.onThrottleClick

/**
 * One OpenWrap native ad in the MEDIUM template in AdDialog (key ad_unit_id). It is ready only once
 * the SDK has rendered it into a view.
 */
class NativePubmaticFull(activity: BaseActivity2, dialog: AdDialog, duration: Long, action: String?) : BaseNativeAd(activity, dialog, duration, action) {

    /**
     * The same pair configures the SDK in load and the loader in requestAd.
     */
    private val publisherId = "163200"
    private val profileId = 10054

    /**
     * nativeAd is set when the ad is received and adView only after rendering, so a received ad
     * that fails to render leaves adView null.
     */
    private var nativeAd: POBNativeAd? = null
    private var adLoader: POBNativeAdLoader? = null
    private var adView: POBNativeAdView? = null

    /**
     * Reached through the base destroy; either object can still be null if loading stopped early.
     */
    override fun onDestroy() {
        CLog.w("JDI_LOG", "Pubmatic NativeFull Destroy")
        nativeAd?.destroy()
        adLoader?.destroy()
    }

    override fun load(adModel: KeysetModel) {
        // Without ad_unit_id, load fails at once and the SDK is not initialized.
        val adUnitId = adModel.keySet["ad_unit_id"] as String? ?: return dialog.onLoadFail(adModel)
        // requestAd runs only from onSuccess, so the loader is always built after initialization.
        OpenWrapSDK.initialize(
            BaseApplication2.getAppContext(),
            OpenWrapSDKConfig.Builder(publisherId, listOf(profileId)).build(),
            object : OpenWrapSDKInitializer.Listener {
                override fun onSuccess() {
                    requestAd(adUnitId, adModel)
                }

                override fun onFailure(error: POBError) {
                    CLog.e("JDI_LOG", "Pubmatic init fail : $error")
                    dialog.onLoadFail(adModel)
                }
            }
        )
    }

    private fun requestAd(adUnitId: String, adModel: KeysetModel) {
        // Each call makes a new loader and replaces the one held in adLoader.
        adLoader = POBNativeAdLoader(activity, publisherId, profileId, adUnitId, POBNativeTemplateType.MEDIUM)
        adLoader?.setAdLoaderListener(object : POBNativeAdLoaderListener {
            override fun onAdReceived(nativeAdLoader: POBNativeAdLoader, nativeAd: POBNativeAd) {
                this@NativePubmaticFull.nativeAd = nativeAd
                // A new template view is inflated for each received ad and handed to the SDK to
                // render.
                nativeAd.renderAd(inflateTemplateView(), object : POBNativeAdListener {
                    override fun onNativeAdRendered(nativeAd: POBNativeAd) {
                        // Only a rendered ad makes isReady() true.
                        adView = nativeAd.adView
                        dialog.onLoaded()
                    }

                    // A render failure counts as a load failure, even though the ad itself was
                    // received.
                    override fun onNativeAdRenderingFailed(nativeAd: POBNativeAd, error: POBError) {
                        CLog.e("JDI_LOG", "Pubmatic NativeFull render fail : $error")
                        dialog.onLoadFail(adModel)
                    }

                    // Clicks are reported to the dialog only for an ad that has been rendered.
                    override fun onNativeAdClicked(nativeAd: POBNativeAd) {
                        dialog.onClick()
                    }
                })
            }

            // A failed request reaches the dialog the same way as a failed initialization or
            // render.
            override fun onFailedToLoad(nativeAdLoader: POBNativeAdLoader, error: POBError) {
                CLog.e("JDI_LOG", "Pubmatic NativeFull fail : $error")
                dialog.onLoadFail(adModel)
            }
        })
        adLoader?.loadAd()
    }

    override fun isReady(): Boolean = adView != null

    /**
     * Does nothing until a render has produced adView.
     */
    override fun show(root: ViewGroup) {
        val view = adView ?: return
        // A view has only one parent, so the ad view leaves an earlier container first.
        (view.parent as ViewGroup?)?.removeView(view)
        // Added without layout params, so the container's default params apply.
        root.addView(view)
    }

    /**
     * The base prepare calls this along with its other hooks, and all of them are empty here.
     */
    override fun bindContainer(adModel: KeysetModel, container: ViewGroup) {

    }

    /**
     * The layout's root must be a POBNativeAdMediumTemplateView, or the cast below throws.
     */
    private fun inflateTemplateView(): POBNativeTemplateView {
        val binding = LayoutPubmaticNativeFullBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // The setters tell the template which child views hold each part of the ad.
        val templateView = binding.root as POBNativeAdMediumTemplateView
        templateView.setAdIcon(binding.adIcon)
        templateView.setMediaView(binding.mainImage)
        templateView.setTitle(binding.title)
        templateView.setDescription(binding.description)
        templateView.setIconImage(binding.iconImage)
        templateView.setCta(binding.ctaText)
        // The close button dismisses the dialog whether or not the render succeeds.
        binding.adClose.onThrottleClick { dialog.dismissAllowingStateLoss() }
        return templateView
    }
}
