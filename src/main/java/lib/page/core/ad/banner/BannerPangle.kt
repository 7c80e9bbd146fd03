/*
 * Loads a Pangle banner ad and shows it centered in a RelativeLayout, reporting results through
 * the AbstractBanner callbacks. bind stores the activity and starts SDK initialization, but only
 * for units listed in idHandler. attach2 then starts a main-thread coroutine that polls the SDK's
 * init state every 100 ms for up to 1 second before it loads the banner. initFailed is shared
 * between the init failure callback and that coroutine, so an init failure that is already
 * reported does not also produce a timeout failure. hide and onRelease cancel the wait and destroy
 * the loaded ad.
 */
package lib.page.core.ad.banner

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.AdBannerHeight
import lib.page.core.util.CLog

class BannerPangle(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    lateinit var context: Context
    var bannerAd: PAGBannerAd? = null
    @Volatile
    private var initFailed = false
    /**
     * Job of the wait-then-load coroutine from attach2, kept so onRelease can cancel it.
     */
    private var initJob: Job? = null

    /**
     * From API 30 (R) the current window width is used, and before that the display width;
     * dividing by density gives dp, e.g. 1080 px / 2.75 = 392.7, truncated to 392. Any exception
     * yields 0, which makes loadBanner fall back to 320x50.
     */
    private fun getScreenWidthDp(): Int {
        return try {
            val dm = mActivity.resources.displayMetrics
            val px =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) mActivity.windowManager.currentWindowMetrics.bounds.width()
                else dm.widthPixels
            (px / dm.density).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * The success callback is empty because attach2 detects success by polling
     * PAGSdk.isInitSuccess.
     */
    private fun initSdk() {
        if (idHandler.contains(unitId)) {
            val appId = lookupString("pangle_app_id")

            PAGSdk.init(mActivity, PAGConfig.Builder()
                .appId(appId)
                .supportMultiProcess(false)
                .debugLog(true)
                .build(), object : PAGSdk.PAGInitCallback{
                override fun success() {
                }

                override fun fail(code: Int, message: String?) {
                    initFailed = true
                    onLoadFailed("init Failed")
                }

            })
        } else {
            onLoadFailed("Not In IdHandler")
        }
    }

    private fun loadBanner(layout: ViewGroup){
        val placementId = lookupString("pangle_placement_id")
        (layout as RelativeLayout).gravity = Gravity.CENTER
        // If the size key lookup throws, the key becomes an empty string, so the fixed 320x50 size
        // is chosen.
        val adSizeKey = try { lookupString("pangle_banner_adsize") } catch (_: Throwable) { "" }
        val screenWidthSp = getScreenWidthDp()
        // Adaptive only when the key is exactly "adaptive" and the width is known, e.g. 392 dp
        // wide with the height from AdBannerHeight.targetDp.
        val bannerSize: PAGBannerSize = if (adSizeKey == "adaptive" && screenWidthSp > 0) {
            PAGBannerSize.getInlineAdaptiveBannerAdSize(
                screenWidthSp,
                AdBannerHeight.targetDp(mActivity)
            )
        } else {
            PAGBannerSize.BANNER_W_320_H_50
        }
        CLog.v("pangle bannerSize : ${bannerSize.width}x${bannerSize.height} (adsize key=$adSizeKey)")

        PAGBannerAd.loadAd(placementId, PAGBannerRequest(bannerSize), object : PAGBannerAdLoadListener {
            override fun onAdLoaded(ads: PAGBannerAd?) {
                if (ads == null) {
                    onLoadFailed("success load but empty ad")
                    return
                }
                bannerAd = ads
                bannerAd?.let { ad ->
                    setInteractionListener(layout, ad)
                    // The banner view becomes the base class's view before it is centered in the
                    // layout and success is reported.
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
     * Hiding also releases the ad, so it must be loaded again to reappear.
     */
    override fun hide() {
        super.hide()
        onRelease()
    }

    override fun onRelease() {
        // Cancelling the coroutine stops a pending wait from going on to loadBanner after release.
        initJob?.cancel()
        bannerAd?.destroy()
        super.onRelease()
    }

    /**
     * Showing the ad logs an impression, and a click is reported through onClicked2.
     */
    fun setInteractionListener(layout :ViewGroup, ad: PAGBannerAd){
        ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
            override fun onAdShowed() {
                CLog.d("pangle onAdShow()")
                logImpression()
            }

            override fun onAdDismissed() { }

            override fun onAdClicked() {
                CLog.d("pangle onAdClicked()")
                onClicked2()
            }
        })
    }
    /**
     * Must run before attach2, because the coroutine there only waits for the init started here.
     */
    override fun bind(activity: BaseActivity2): BannerPangle {
        super.bind(activity);
        context = activity
        initSdk()
        return this
    }

    override fun attach2(layout: ViewGroup): View {
        super.attach2(layout)
        CLog.i("BannerPangle try to attach()!!, init : ${PAGSdk.isInitSuccess()}")
        initJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Returns null after 1000 ms; otherwise true once init has either succeeded or
                // failed, so initFailed is checked again below to tell the two apart.
                val result = withTimeoutOrNull(1000L) {
                    // wait until the SDK reports a finished initialization
                    while (!PAGSdk.isInitSuccess() && !initFailed) {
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
                // Cancellation from onRelease is rethrown so it ends the coroutine instead of
                // being reported as a load failure.
                if (e is CancellationException) throw e
                onLoadFailed("Exception : ${e.message}")
            }
        }
        // The banner view is assigned later in onAdLoaded, so this returns whatever view the base
        // class holds at this point.
        return this.view
    }

    override fun getAdType() = "new_pangle"
}
