/*
 * Shows an AdPopcorn SSP 320x50 banner centered in the root passed to attach2. bind must run
 * first: it sets the activity and reads appKey, which attach2 needs. If the SDK is already
 * initialized, attach2 loads at once. Otherwise it starts SDK init and also starts a coroutine
 * that polls readiness every 500 ms and reports a failure once 2 seconds pass. When the init
 * callback arrives within 2 seconds, it cancels that coroutine and loads. loadAdInto creates the
 * view only once and loads it again on every call, and onRelease stops it.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telvilia.ads.CoupangAds
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerAdPopcorn_MED(unitId: String, keyset: AdData.KeysetModel) : AbstractBanner(unitId, keyset) {
    private var appKey: String? = null
    private var bannerKey: String? = null

    /**
     * Stops the view only when it holds an AdPopcornSSPBannerAd; a null view or any other view
     * type is left as is.
     */
    override fun onRelease() {
        super.onRelease()
        (view as? AdPopcornSSPBannerAd)?.let { adView ->
            adView.stopAd()
        }
    }

    /**
     * Called by the timeout coroutine in attach2, on the main thread.
     */
    private fun onInitTimedOut(banner: AbstractBanner) = banner.onLoadFailed("fail init")

    /**
     * For a unit ID that idHandler rejects, this returns before anything is set, so appKey stays
     * null. Otherwise it reads appKey for the later initSdk call and starts the other imported ad
     * SDK with IDs from string resources.
     */
    private fun initAdSdk() {
        if (!idHandler.isValid(unitId)) return
        appKey = lookupString("adpopcorn_app_key")
        if (AdPopcornSSP.isInitialized(activity)) {
            released = true
        }

        // Coupang SDK 초기화 활성화
        val affiliateId = activity.getString(R.string.coupang_ads_affiliate_id)
        val subId = activity.getString(R.string.coupang_ads_sub_id)
        CoupangAds.init(activity, affiliateId, subId)
    }

    override fun bind(activity: BaseActivity2): BannerAdPopcorn_MED {
        super.bind(activity)
        initAdSdk()
        return this
    }

    override fun attach2(root: ViewGroup): View? {
        super.attach2(root)
        CLog.e("JDI_0409", "onAttach isInit : " + released)

        if (AdPopcornSSP.isInitialized(activity)) {
            loadAdInto(root)
        } else {
            // The timeout coroutine and loadAfterInit both measure from this same start time.
            val startTime = System.currentTimeMillis()
            CLog.w("JDI222 : isInit false")
            // SDK 초기화를 최대 2초 동안 기다림
            val job = activity.lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    // Example: with a start time of 0, the loop checks at about 0, 500, 1000, 1500
                    // and 2000 ms. It exits at the first check that sees the SDK ready or 2000 ms
                    // elapsed.
                    if (AdPopcornSSP.isInitialized(activity) || System.currentTimeMillis() - startTime >= 2000) break
                    delay(500)
                    CLog.w("JDI222 : delay loop")
                }
                // A failure is reported only if the coroutine was not cancelled and the deadline
                // has passed. If the loop ended because the SDK became ready, the time check fails
                // and nothing is reported.
                if (isActive && System.currentTimeMillis() - startTime > 2000) {
                    CLog.w("JDI333 : fail init")
                    withContext(Dispatchers.Main) {
                        onInitTimedOut(this@BannerAdPopcorn_MED)
                    }
                }
            }
            // The callback passes the same start time and coroutine job, so loadAfterInit can
            // decide whether it is still in time.
            AdPopcornInitializer.initSdk(activity, appKey) {
                loadAfterInit(startTime, job, root)
            }
        }
        CLog.i("AdPopcorn try to attach()!!")
        return view
    }

    /**
     * After 2 seconds this only logs, because the timeout coroutine handles the failure. Within
     * time, it cancels that coroutine so no failure is sent, then loads.
     */
    private fun loadAfterInit(startTime: Long, job: Job, root: ViewGroup) {
        if (System.currentTimeMillis() - startTime > 2000) {
            // AdPopcornSSP가 초기화되지 않은 경우,
            CLog.w("JDI444 : TimeOut")
        } else {
            job.cancel()
            loadAdInto(root)
        }
    }

    /**
     * Launched on the lifecycle scope's default main dispatcher, so view creation and the
     * addViewToCenter call run on the UI thread. Later calls skip creation and only call loadAd on
     * the stored view.
     */
    fun loadAdInto(root: ViewGroup) {
        activity.lifecycleScope.launch {
            if (view == null) {
                val adView = createBannerAd()
                adView.setBannerEventCallbackListener(BannerAdPopcornEventListener(this@BannerAdPopcorn_MED))
                addViewToCenter(root, adView)
                view = adView
            }
            (view as AdPopcornSSPBannerAd).loadAd()
        }
    }

    private fun createBannerAd(): AdPopcornSSPBannerAd {
        bannerKey = lookupString("adpopcorn_banner_key")
        val bannerAd = AdPopcornSSPBannerAd(activity).apply {
            setPlacementId(bannerKey)
            setAdSize(AdSize.BANNER_320x50)
            setRefreshTime(-1)
            setBannerAnimType(BannerAnimType.NONE)
        }

        return bannerAd
    }

    override fun getAdType(): String {
        return "adpopcorn"
    }
}
