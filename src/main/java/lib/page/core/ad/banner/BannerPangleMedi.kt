/*
 * Loads a banner through the Pangle mediation setup wrapped by PangleMediationSdk and shows it
 * centered in a RelativeLayout, using the pangle_medi keyset entries. bind starts initialization
 * for units listed in idHandler, and attach2 polls PangleMediationSdk.isInitialized every 100 ms
 * for up to 1 second before it loads. The chosen size is inline adaptive when configured and the
 * screen width is known, and 320x50 otherwise. The eCPM of the loaded ad and revenue callbacks are
 * logged under the PANGLE_BOOST tag, and the show callback only writes a log line. initFailed
 * links the init callback and the polling coroutine, and onRelease cancels the wait and destroys
 * the ad.
 */
package lib.page.core.ad.banner

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.BaseActivity2
import lib.page.core.ad.PangleMediationSdk
import lib.page.core.connection.AdData
import lib.page.core.util.AdBannerHeight
import lib.page.core.util.CLog

class BannerPangleMedi(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    lateinit var context: Context
    var bannerAd: PAGBannerAd? = null
    @Volatile
    private var initFailed = false
    /**
     * Held so onRelease can cancel the wait-then-load coroutine.
     */
    private var initJob: Job? = null

    /**
     * Clicks go to onClicked2; every eCPM field is read through safe calls, so a null revenue logs
     * "null" values.
     */
    private fun bindInteraction(layout: ViewGroup, ad: PAGBannerAd) {
        ad.setAdInteractionCallback(object : PAGBannerAdInteractionCallback() {
            override fun onAdShowed() {
                CLog.d("pangleMedi onAdShow()")
            }

            override fun onAdDismissed() { }

            override fun onAdClicked() {
                CLog.d("pangleMedi onAdClicked()")
                onClicked2()
            }

            override fun onAdReturnRevenue(revenue: PAGAdEcpmInfo?) {
                CLog.d(
                    "PANGLE_BOOST",
                    "pangle_medi2 onAdReturnRevenue: cpm='${revenue?.cpm}' adn='${revenue?.adnName}' precision='${revenue?.precision}'"
                )
            }
        })
    }

    /**
     * Window width in pixels divided by density, e.g. 1440 px / 3.5 = 411 dp; returns 0 on any
     * exception, which forces the 320x50 size.
     */
    private fun getScreenWidthDp(): Int {
        return try {
            val dm = mActivity.resources.displayMetrics
            val px =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) mActivity.windowManager.currentWindowMetrics.bounds.width()
                else dm.widthPixels
            (px / dm.density).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Success is not acted on here; attach2 notices it through PangleMediationSdk.isInitialized.
     */
    private fun initSdk() {
        if (idHandler.contains(unitId)) {
            val appId = lookupString("pangle_medi_app_id")
            PangleMediationSdk.init(mActivity, appId!!) { success, _ ->
                if (!success) {
                    initFailed = true
                    onLoadFailed("init Failed")
                }
            }
        } else {
            onLoadFailed("Not In IdHandler")
        }
    }

    private fun loadBanner(layout :ViewGroup){
        val placementId = lookupString("pangle_medi_placement_id")
        (layout as RelativeLayout).gravity = Gravity.CENTER
        // If the lookup throws, the key becomes an empty string, so the fixed size is used.
        val adSizeKey = try { lookupString("pangle_medi_banner_adsize") } catch (_: Throwable) { "" }
        val screenWidthSp = getScreenWidthDp()
        // Adaptive needs both the exact key "adaptive" and a positive width; otherwise 320x50.
        val bannerSize: PAGBannerSize = if (adSizeKey == "adaptive" && screenWidthSp > 0) {
            CLog.v("try pangle adaptive")
            PAGBannerSize.getInlineAdaptiveBannerAdSize(
                screenWidthSp,
                AdBannerHeight.targetDp(mActivity)
            )
        } else {
            CLog.v("try pangle 320x50")
            PAGBannerSize.BANNER_W_320_H_50
        }
        CLog.v("pangleMedi bannerSize : ${bannerSize.width}x${bannerSize.height} (adsize key=$adSizeKey)")

        PAGBannerAd.loadAd(placementId, PAGBannerRequest(bannerSize), object : PAGBannerAdLoadListener {
            override fun onAdLoaded(ads: PAGBannerAd?) {
                if (ads == null) {
                    onLoadFailed("success load but empty ad")
                    return
                }
                // Reading winEcpm is wrapped so that a failure while logging it does not stop the
                // ad from being shown.
                try {
                    val ecpm = ads.winEcpm
                    CLog.d(
                        "PANGLE_BOOST",
                        "pangle_medi2 loaded ecpm='${ecpm?.cpm}' adn='${ecpm?.adnName}' precision='${ecpm?.precision}'"
                    )
                } catch (_: Throwable) { }
                bannerAd = ads
                bannerAd?.let { ad ->
                    bindInteraction(layout, ad)
                    // The banner view becomes the base class's view before it is centered and
                    // success is reported.
                    view = ad.bannerView
                    addViewToCenter(layout, view)
                    onLoaded2()
                } ?: run {
                    onLoadFailed("success load but empty ad")
                }
            }

            override fun onError(code: Int, message: String?) {
                onLoadFailed("code=$code,message=$message")
            }
        })
    }

    /**
     * Hiding releases the ad as well.
     */
    override fun hide() {
        super.hide()
        onRelease()
    }

    override fun onRelease() {
        // Cancels a pending wait so it cannot go on to loadBanner after release.
        initJob?.cancel()
        bannerAd?.destroy()
        super.onRelease()
    }

    /**
     * Must run before attach2, whose coroutine only waits for the init started here.
     */
    override fun bind(activity: BaseActivity2): BannerPangleMedi {
        super.bind(activity);
        context = activity
        initSdk()
        return this
    }

    override fun attach2(layout: ViewGroup): View {
        super.attach2(layout)
        CLog.i("BannerPangleMedi try to attach()!!, init : ${PangleMediationSdk.isInitialized()}")
        initJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Null means 1000 ms passed; true means the loop ended because init either
                // completed or failed, which the initFailed check below separates.
                val result = withTimeoutOrNull(1000L) {
                    // wait until the mediation SDK reports a finished initialization
                    while (!PangleMediationSdk.isInitialized() && !initFailed) {
                        delay(100L)
                    }
                    true
                }
                CLog.v("result : $result")
                if (result == true && !initFailed) {
                    loadBanner(layout)
                } else if (!initFailed) {
                    onLoadFailed("Init Timeout")
                }

            } catch (e: Throwable) {
                // Cancellation is rethrown so cancelling from onRelease is not reported as a load
                // failure.
                if (e is CancellationException) throw e
                onLoadFailed("Exception : ${e.message}")
            }
        }
        // The banner view is set later in onAdLoaded, so this returns the view the base class
        // holds now.
        return this.view
    }

    /**
     * Type label that tells this mediation banner apart from the direct Pangle banner,
     * "new_pangle".
     */
    override fun getAdType() = "pangle_medi2"
}
