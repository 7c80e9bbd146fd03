/*
 * Shows a Yandex sticky banner sized to the container's width. Binding initializes the SDK and
 * marks the banner ready. Attaching creates a new BannerAdView, requests an ad and adds the view
 * to the bottom of the container once it loads. Listener callbacks pass load, failure, click and
 * impression events to the base banner's reporting methods, and hiding destroys the current ad
 * view.
 */
package lib.page.core.ad.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAds

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerYandex(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    /**
     * Holds the polling coroutine started in attach2's waiting branch.
     */
    var loadJob: Job? = null
    var context: Context? = null

    /**
     * Destroys the current view only when it is a BannerAdView, then lets the base class hide it.
     */
    override fun hide() {
        (view as? BannerAdView)?.destroy()
        super.hide()
    }

    /**
     * released is set before the SDK's initialization callback runs, and set again inside that
     * callback.
     */
    private fun initSdk() {
        released = true
        CLog.e("Init Start")
        YandexAds.initialize(activity) {
            released = true
        }
    }

    override fun bind(activity: BaseActivity2?): BannerYandex {
        super.bind(activity)
        context = activity
        initSdk()
        return this
    }

    /**
     * Each call creates a new BannerAdView and stores it in view before the request is made, so
     * attach2 returns that view. The view is added to layout only in onAdLoaded, and any exception
     * during setup is reported as a load failure.
     */
    fun loadBanner(layout: ViewGroup) {
        try {
            val adView = BannerAdView(activity)
            view = adView
            val id = lookupText("yandex_banner_unit_id", "demo-banner-yandex")
            CLog.e("UnitId : $id")
            val displayMetrics = layout.resources.displayMetrics
            val rawWidth = layout.width
            // A width of 0 means the layout has not been measured yet, so the screen width is used
            // instead. Example: 1080 px at density 2.625 gives 411.43, rounded to 411 dp.
            val actualWidth = if (rawWidth == 0) displayMetrics.widthPixels else rawWidth
            val screenWidthDp = (actualWidth / displayMetrics.density).roundToInt()
            adView.setAdSize(BannerAdSize.sticky(activity, screenWidthDp))

            adView.setBannerAdEventListener(
                object : BannerAdEventListener {
                    override fun onAdLoaded() {
                        // If the activity is gone by the time the ad arrives, the view is
                        // destroyed instead of being added.
                        if (activity != null && activity?.isDestroyed != true) {
                            onLoaded2()
                            addViewToBottom(layout, adView)
                        } else {
                            CLog.e("Destroy : $activity")
                            adView.destroy()
                        }
                    }

                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        onLoadFailed(adRequestError.description)
                    }

                    override fun onAdClicked() {
                        onClicked2()
                    }

                    override fun onImpression(impressionData: ImpressionData?) {
                        CLog.i("onImpression : " + impressionData)
                        logImpression()
                    }
                },
            )

            val adRequest = AdRequest.Builder(id).build()
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            onLoadFailed(e.message)
        }
    }

    /**
     * Fails at once when released is false; otherwise it loads the banner directly. The returned
     * view is the ad view created by loadBanner unless its setup threw before the view was
     * assigned.
     */
    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        CLog.e("Attach Start : $released")
        if (!released) {
            CLog.e("Fail")
            onLoadFailed("NOT init SDK")
            return null
        }
        if (released) {
            loadBanner(layout)
        } else {
            val startTime = System.currentTimeMillis()
            CLog.w("JDI222 : isInit false")
            // Poll for SDK initialization for up to two seconds before giving up
            loadJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                while (!released && System.currentTimeMillis() - startTime < 2000) {
                    delay(500)
                    CLog.w("JDI222 : delay loop")
                }

                if (released) {
                    loadBanner(layout)
                } else if (isActive && System.currentTimeMillis() - startTime > 2000) {
                    CLog.w("JDI333 : fail init")
                    // Failure is reported on the main dispatcher because this coroutine runs on
                    // IO.
                    withContext(Dispatchers.Main) {
                        this@BannerYandex.onLoadFailed("NOT init SDK")
                    }
                }
            }
        }

        return view
    }

    override fun getAdType(): String {
        return "yandex_new_banner"
    }
}
