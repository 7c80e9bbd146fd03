/*
 * Shows a PubMatic OpenWrap native ad in the banner slot in three stages: SDK initialization,
 * loading through POBNativeAdLoader, and rendering. attach2 parses the profile id, launches a job
 * on the IO dispatcher that runs bannerPubMaticNCancelJob with the start time and this banner, and
 * starts initialization. Either init outcome cancels that job. After a successful init, requestAd
 * creates the loader and keeps it and the received ad in fields for onRelease. The rendered ad
 * view is centered in the slot, stored in view and reported through onLoaded2.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.nativead.POBNativeAd
import com.pubmatic.sdk.nativead.POBNativeAdListener
import com.pubmatic.sdk.nativead.POBNativeAdLoader
import com.pubmatic.sdk.nativead.POBNativeAdLoaderListener
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData

/** PubMatic OpenWrap native ad (small template) in the banner slot; init gives up after 2 s. */
class BannerPubMatic_N(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    /**
     * Both fields are filled during the load, and onRelease destroys and clears them together.
     */
    private var loader: POBNativeAdLoader? = null
    private var nativeAd: POBNativeAd? = null

    override fun getAdType(): String = "pubmatic_n"

    override fun onRelease() {
        nativeAd?.destroy()
        loader?.destroy()
        nativeAd = null
        loader = null
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        // Must parse as an Int: 1234 gives 1234, but 3000000000 exceeds the Int range and gives
        // null, which fails the load with invalid_profile_id before anything starts.
        val profileId = lookupText("pubmatic_profile_id", "").toIntOrNull()
        if (profileId == null) {
            onLoadFailed("invalid_profile_id")
            return null
        }
        val publisherId = lookupText("pubmatic_publisher_id", "")
        val currentTime = System.currentTimeMillis()
        // Runs on the IO dispatcher with the time taken just before initialization begins.
        val cancelJob = activity.lifecycleScope.launch(Dispatchers.IO) { bannerPubMaticNCancelJob(currentTime, this@BannerPubMatic_N) }
        OpenWrapSDK.initialize(BaseApplication2.getAppContext(), OpenWrapSDKConfig.Builder(publisherId, listOf(profileId)).build(),
            object : OpenWrapSDKInitializer.Listener {
                override fun onSuccess() {
                    // The job is cancelled on both outcomes before the next step runs.
                    cancelJob.cancel()
                    requestAd(layout, publisherId, profileId)
                }

                override fun onFailure(error: POBError) {
                    cancelJob.cancel()
                    onLoadFailed("init fail : ${error.errorMessage}")
                }
            })
        // Loading is asynchronous, so this does not return the new ad view.
        return view
    }

    private fun requestAd(layout: ViewGroup, publisherId: String, profileId: Int) {
        val adLoader = POBNativeAdLoader(activity, publisherId, profileId, lookupText("pubmatic_openwrap_ad_unit_id", ""), POBNativeTemplateType.SMALL)
        loader = adLoader
        adLoader.setAdLoaderListener(object : POBNativeAdLoaderListener {
            override fun onAdReceived(nativeAdLoader: POBNativeAdLoader, ad: POBNativeAd) {
                nativeAd = ad
                // A received ad is shown only after renderAd succeeds; a render failure goes to
                // onLoadFailed.
                ad.renderAd(object : POBNativeAdListener {
                    override fun onNativeAdRendered(nativeAd: POBNativeAd) {
                        val adView = nativeAd.adView
                        addViewToCenter(layout, adView)
                        view = adView
                        onLoaded2()
                    }

                    override fun onNativeAdRenderingFailed(nativeAd: POBNativeAd, error: POBError) = onLoadFailed("render fail : ${error.errorMessage}")
                    override fun onNativeAdImpression(nativeAd: POBNativeAd) = logImpression()
                    override fun onNativeAdClicked(nativeAd: POBNativeAd) = onClicked2()
                })
            }

            override fun onFailedToLoad(nativeAdLoader: POBNativeAdLoader, error: POBError) {
                onLoadFailed("${error.errorCode}:${error.errorMessage}")
            }
        })
        adLoader.loadAd()
    }
}
