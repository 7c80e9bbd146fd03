/*
 * Loads a Yandex native ad, fills an inflated layout with its assets and adds that layout to the
 * host container once the Yandex SDK reports it is ready. bind starts SDK initialization, and the
 * init callback sets the inherited released flag. attach2 either requests at once or polls that
 * flag for up to 2 seconds and then requests anyway. On success, bindAd binds the views, sizes the
 * media view, registers impression and click listeners and inserts the view. onRelease cancels the
 * polling job and the loader and detaches the ad listener.
 */
package lib.page.core.ad.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.yandex.mobile.ads.common.AdBindingResult
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.connection.AdData
import lib.page.core.databinding.ViewNativeYandexBinding
import lib.page.core.util.CLog

class BannerYandex_N(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    /**
     * Assigned only after loadAd returns without throwing, so onRelease can cancel a load that is
     * still running.
     */
    private var loader: NativeAdLoader? = null
    /**
     * Kept only so onRelease can clear its event listener; set after a successful bind.
     */
    private var nativeAd: NativeAd? = null
    private var loadJob: Job? = null

    override fun onRelease() {
        super.onRelease()
        // The polling job is cancelled first so it cannot call requestAd on a released banner.
        loadJob?.cancel()
        loadJob = null
        loader?.cancelLoading()
        loader = null
        nativeAd?.setNativeAdEventListener(null)
        nativeAd = null
    }
    private fun initSdk() {
        CLog.d("Yandex_N Init Start")
        // The completion callback is the only place this class sets released to true; attach2
        // reads that flag as SDK readiness.
        YandexAds.initialize(activity) {
            released = true
        }
    }
    /**
     * Must run before attach2, since initSdk and requestAd both use the activity stored by
     * super.bind.
     */
    override fun bind(activity: BaseActivity2): BannerYandex_N {
        super.bind(activity)
        initSdk()
        return this
    }

    private fun requestAd(root: ViewGroup) {
        try {
            val unitId = lookupText("yandex_native_unit_id", "demo-native-app-yandex");
            CLog.d("Yandex_N UnitId : ${unitId}")
            val newLoader = NativeAdLoader(activity)
            // If lookupText returns null, !! throws and the catch below reports it through
            // onLoadFailed.
            newLoader.loadAd(AdRequest.Builder(unitId!!).build(),
                object : NativeAdLoadListener {
                    override fun onAdLoaded(ad: NativeAd) {
                        val current: Activity? = activity
                        // The callback can arrive after the screen has closed; in that case the ad
                        // is only logged, never bound, and no failure is reported.
                        if (current != null && !current.isDestroyed && !current.isFinishing) {
                            bindAd(ad, root)
                            return
                        }
                        CLog.e("Yandex_N loaded after destroy : $activity")
                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                        onLoadFailed(error.description)
                    }
                },
            )
            loader = newLoader
        } catch (ex: Exception) {
            onLoadFailed(ex.message)
        }
    }
    private fun bindAd(ad: NativeAd, root: ViewGroup) {
        val inflater = activity.layoutInflater
        val binding = ViewNativeYandexBinding.inflate(inflater, null, false)
        val adView = binding.root
        val viewBinder = NativeAdViewBinder.Builder(adView)
            .setAgeView(binding.age)
            .setBodyView(binding.body)
            .setDomainView(binding.domain)
            .setFaviconView(binding.favicon)
            .setFeedbackView(binding.feedback)
            .setIconView(binding.appIcon)
            .setMediaView(binding.mainImage)
            .setPriceView(binding.price)
            .setSponsoredView(binding.sponsored)
            .setTitleView(binding.title)
            .setWarningView(binding.warning)
            .build()
        // On a binding failure the inflated view is never added and view stays unchanged.
        val result = ad.bindNativeAd(viewBinder)
        if (result is AdBindingResult.Failure) {
            onLoadFailed(result.exception.message)
            return
        }
        if (ad.adAssets.icon != null) {
            binding.appIcon.visibility = View.VISIBLE
        } else {
            binding.appIcon.visibility = View.GONE
        }
        if (!ad.adAssets.sponsored.isNullOrEmpty()) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
        if (ad.adAssets.warning != null) {
            binding.warning.visibility = View.VISIBLE
        } else {
            binding.warning.visibility = View.GONE
        }
        // 미디어 폭은 광고 비율(0.8 ~ 1.91)에 맞춰 배너 높이 기준으로 계산
        run {
            // Example: a media ratio of 2.4 is clamped to 1.91, so with a 150 px banner height the
            // width is (150 × 1.91).toInt() = 286; an image of 300×600 gives 0.5, which becomes
            // 0.8 and a width of 120.
            val raw = ad.adAssets.media?.aspectRatio?.takeIf { it > 0f }
                ?: ad.adAssets.image?.takeIf { it.height > 0 }?.let { it.width.toFloat() / it.height }
                ?: 16f / 9f
            val aspect = raw.coerceIn(0.8f, 1.91f)
            val targetHeight = activity.resources.getDimensionPixelSize(R.dimen.height_ad_banner)
            val bitmapURL = binding.mainImage.layoutParams
            bitmapURL.width = (targetHeight * aspect).toInt()
            binding.mainImage.layoutParams = bitmapURL
        }
        nativeAd = ad
        nativeAd?.setNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpression(data: ImpressionData?) {
                CLog.i("Yandex_N onImpression : ${data}")
                logImpression()
            }

            override fun onAdClicked() {
                onClicked2()
            }
        })
        // view is set before insertion so that later attach2 calls return the loaded layout.
        this@BannerYandex_N.view = binding.root
        addViewToBottom(root, binding.root)
        onLoaded2()
    }

    /**
     * Returns view, which is still null on the first call because loading finishes asynchronously.
     */
    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        CLog.d("Yandex_N Attach : ${released}")
        if (released) {
            requestAd(layout)
        }
        else {
            // Example: checks run at roughly 0, 500, 1000 and 1500 ms; at 2000 ms the loop breaks
            // even if the SDK is not ready. The request then moves to Main because it creates the
            // loader and views.
            val startedAt = System.currentTimeMillis()
            loadJob = activity.lifecycleScope.launch(Dispatchers.Default) {
                while (!released) {
                    if (System.currentTimeMillis() - startedAt >= 2000) {
                        break
                    }
                    delay(500)
                }

                withContext(Dispatchers.Main) {
                    requestAd(layout)
                }
            }
        }
        return view
    }

    override fun getAdType(): String {
        return "yandex_new_n"
    }
}
