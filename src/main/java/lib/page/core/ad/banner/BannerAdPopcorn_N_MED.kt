/*
 * Shows an AdPopcorn SSP native ad inside a banner slot, with the SDK mediating across several ad
 * networks. bind reads the placement and app keys. attach2 then either builds and loads the ad
 * right away, or first waits for the SDK to initialize while a 2000 ms watcher reports failure.
 * Once the SDK is ready, createAdView inflates a fresh layout and attachAdView registers a view
 * binder per network, starts a load timeout, adds the layout to the parent and calls loadAd. Load
 * results go through the listener to onLoaded2 and onLoadFailed, and hide and onRelease cancel the
 * timer and drop the ad.
 */
package lib.page.core.ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telvilia.ads.CoupangAds
import com.telvilia.ads.custom.AdsNativeView
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.AppLovinMaxViewBinder
import com.igaworks.ssp.part.nativead.binder.CoupangViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.ad.CoupangIdentityLog
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerAdPopcorn_N_MED(unit: String, model: AdData.KeysetModel): AbstractBanner(unit, model) {

    /**
     * adView and nativeAd point to the same instance after createAdView. cancelLoadJob clears
     * adView, but nativeAd keeps its own reference, so destroyNativeAd can still destroy the ad
     * later.
     */
    private var adView: AdPopcornSSPNativeAd? = null
    private var nativeAd: AdPopcornSSPNativeAd? = null
    private var adLayout: RelativeLayout? = null
    private var bannerKey: String? = null
    private var nativeAppKey: String? = null
    /**
     * This coroutine reports a mediation timeout. It is replaced on each attachAdView and
     * cancelled when a load result arrives or the banner is hidden.
     */
    private var loadJob: Job? = null

    /**
     * Keys are read here, so bind must run before attach2. If it doesn't, bannerKey and
     * nativeAppKey stay null.
     */
    override fun bind(activity: BaseActivity2): BannerAdPopcorn_N_MED {
        super.bind(activity)
        initAdKeys()
        return this
    }

    private fun initAdKeys() {
        // When the unit is not enabled, both keys stay null, and attach2 passes null to initSdk
        // and setPlacementId.
        if (idHandler.isEnabled(unitId)){
            bannerKey = lookupString("adpopcorn_native_banner_key")
            nativeAppKey = lookupString("adpopcorn_native_app_key")
            if (AdPopcornSSP.isInitialized(mActivity)){
                CLog.i("BannerAdPopcorn_N 이미 잇음" )
                released = true
            }

            CoupangAds.init(mActivity, mActivity.getString(R.string.coupang_ads_affiliate_id), mActivity.getString(R.string.coupang_ads_sub_id))

        }
        CLog.e("BannerKey : $bannerKey")
    }

    /**
     * Returns the current value of view right away. When the SDK is not yet initialized, the ad
     * layout is attached later from the init callback, so this may be the previous view or null.
     */
    override fun attach2(parent: ViewGroup): View? {
        super.attach2(parent)
        // This single timestamp is shared by the watcher coroutine and attachAfterInit, so both
        // measure the same 2000 ms window.
        val isInitTime = System.currentTimeMillis()
        val self = this

        if (AdPopcornSSP.isInitialized(mActivity)){
            CLog.w("isInit true")
            createAdView()
            attachAdView(parent)
        }else{
            CLog.w("isInit false")

            // 타임 아웃 설정
            val job = mActivity.lifecycleScope.launch(Dispatchers.Default) {

                // Polls every 500 ms and stops early once the SDK is initialized. For example, if
                // init finishes at 700 ms, the loop ends at the check near 1000 ms.
                while (!AdPopcornSSP.isInitialized(mActivity) && (System.currentTimeMillis() - isInitTime < 2000)) {
                    delay(500L)
                    CLog.w("JDI222 : delay loop")
                }
                if (isActive){

                    // 타임 아웃
                    if (System.currentTimeMillis() - isInitTime > 2000){
                        // 초기화 로드 실패
                        CLog.w("JDI333 : fail init")
                        withContext(Dispatchers.Main){
                            onLoadFailed("AdPopcorn Init Timeout")
                        }
                    }
                }
            }

            // The callback builds the ad only if it arrives within the same 2000 ms window, and it
            // cancels the watcher job before attaching.
            AdPopcornInitializer.initSdk(mActivity, nativeAppKey) {
                attachAfterInit(isInitTime, self, job, parent)
            }
        }

        return view

    }

    private fun createAdView() {
        // Skips rebuilding when an existing layout has no parent and its Coupang view is missing
        // or never left INITIALIZED.
        if (isViewDetached()) return
        // 이전 네이티브 광고 인스턴스를 먼저 파기
        destroyNativeAd()
        // 기존 view가 부모에 남아있으면 뷰 트리에서 먼저 분리
        try {
            (view?.parent as? ViewGroup)?.removeView(view)
        } catch (t: Throwable) { CLog.e("BannerAdPopcorn_N_MED", "detach old adView failed: $t") }
        // Inflated without a parent. attachAdView adds it to the target ViewGroup later.
        adLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_adpopcorn_native_mediation, null) as RelativeLayout
        adView = adLayout?.findViewById(R.id.adpopcorn_native_ad)
        nativeAd = adView
    }

    fun attachAdView(parent: ViewGroup) {
        val reqKey = bannerKey

        // Each binder maps one network's rendered ad onto view ids. The ad view uses whichever
        // binder matches the network that wins mediation.
        val apssp = AdPopcornSSPViewBinder.Builder(R.id.apssp_native_ad_view)
            .iconImageViewId(R.id.apssp_native_ad_icon_image1)
            .descViewId(R.id.apssp_native_ad_desc1)
            .mainImageViewId(R.id.apssp_native_ad_main_image1)
            .titleViewId(R.id.apssp_native_ad_title1)
            .callToActionId(R.id.apssp_native_ad_ctatext1)
            .build()

        //팝콘 네이티브에서 해당  뷰  등록
        val adfit = AdFitViewBinder.Builder(R.id.adFitNativeAdView, R.layout.layout_adfit_native_by_adpopcorn)
            .titleViewId(R.id.adfit_title)   // 타이틀 TextView
            .bodyViewId(R.id.adfit_desc)     // 설명 TextView
            .profileIconViewId(R.id.profileIconView) // 아이콘 ImageView
            .callToActionButtonId(R.id.adfit_button)// 버튼 Button/TextView
            .mediaViewId(R.id.adfit_main_image)
            .testMode(false)
            .build()

        val pangle = PangleViewBinder.Builder(
            R.id.pangle_native_ad_view,
            R.layout.layout_pangle_native_from_adpopcorn
        )
            .titleViewId(R.id.ad_title)
            .descriptionViewId(R.id.ad_desc)
            .iconViewId(R.id.ad_icon)
            .mediaViewId(R.id.ad_video)
            .creativeButtonViewId(R.id.creative_btn)
            .build()


        val applovin = AppLovinMaxViewBinder.Builder(
            R.id.applovin_native_ad_view,
            R.layout.layout_applovin_native
        )
            .titleViewId(R.id.ad_title)
            .bodyViewId(R.id.ad_desc)
            .iconViewId(R.id.ad_image)
            .mediaViewId(R.id.ad_video)
            .ctaViewId(R.id.creative_btn)
            .build()

        val coupang = CoupangViewBinder.Builder(R.id.coupang_native_ad_view, R.layout.layout_coupang_native)
            .logoViewId(R.id.ad_icon)
            .callToActionViewId(R.id.call_to_action)
            .mainImageViewId(R.id.main_image)
            .priceViewId(R.id.price)
            .titleViewId(R.id.title)
            .build()



        CLog.e("JDI_0409", "Init : $this")
        released = true
        CLog.i("BannerAdPopcorn_N try to attach()!!   $bannerKey ${Thread.currentThread()}, $reqKey")
        adView?.setPlacementId(bannerKey)
        adView?.setAdPopcornSSPViewBinder(apssp)
        adView?.setAdFitViewBinder(adfit)
        adView?.setPangleViewBinder(pangle)
        adView?.setAppLovinMaxViewBinder(applovin)
        adView?.setCoupangViewBinder(coupang)
        // The timeout comes from preferences and defaults to 2000 ms.
        val timeout = SharedPreferenceManager.getLong("adpopcorn_timeout", 2000L)
        val startTime = System.currentTimeMillis()
        // Cancels any earlier timer so a repeated attach does not leave two timers that could both
        // report failure.
        loadJob?.cancel()
        loadJob = mActivity.lifecycleScope.launch(Dispatchers.Default) {

            // The loop waits in 500 ms steps until the timeout has passed. With 2000 ms it wakes
            // near 500, 1000, 1500 and 2000 ms, then exits just after 2000 ms, so spend usually
            // exceeds timeout.
            while (System.currentTimeMillis() - startTime < timeout) {
                CLog.w("JDI222 : delay loop")
                delay(500L)
            }
            if (isActive){
                // 타임 아웃
                val spend = System.currentTimeMillis() - startTime
                if (spend > timeout){
                    withContext(Dispatchers.Main){
                        onLoadFailed("AdPopcorn Mediation Timeout")
                    }
                }
            }
        }
        adView?.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
            // Cancels the timeout first, so a late timer cannot report failure after a success.
            override fun onNativeAdLoadSuccess() {
                adView?.visibility = View.VISIBLE
                cancelLoadJob()
                onLoaded2()
                CoupangIdentityLog.log("adpopcorn_cpg_banner[${unitId}]", "success")
                val spend = System.currentTimeMillis() - startTime

                CLog.e("Load Duration : ${this@BannerAdPopcorn_N_MED} ${spend}")


            }

            // Cancels the timer, then hides the ad view and passes the SDK error message, which
            // may be null, to onLoadFailed.
            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                cancelLoadJob()
                CLog.e("onNativeAdLoadFailed : ${this@BannerAdPopcorn_N_MED} ${errorCode?.errorMessage}")
                CoupangIdentityLog.log("adpopcorn_cpg_banner[${unitId}]", "fail")
                adView?.visibility = View.INVISIBLE
                onLoadFailed(errorCode?.errorMessage)
            }

            override fun onAdHidden() {}

            override fun onClicked() {
                onClicked2()
            }

            override fun onImpression() {
                CLog.e("Impression Duration : ${System.currentTimeMillis() - startTime}")
                CLog.d("BannerAdPopcorn_N  onImpression  ::  네이티브 광고가 화면에 노출되었을 때 ")
                logImpression()
            }
        })

        // The layout is added as GONE. The success callback only changes the inner ad view's
        // visibility.
        adLayout?.visibility = View.GONE
        try {
            addViewToBottom(parent, adLayout)
            view = adLayout
        } catch (e: IllegalStateException) {
            CLog.e("BannerAdPopcorn_N_MED", "addView failed: ${e.message}")
            adLayout = null
            adView = null
            onLoadFailed("addView failed: ${e.message}")
            return
        }

        // loadAd is called last, after the placement id, the binders and the listener are set and
        // the layout is attached.
        adView?.loadAd()
    }

    /**
     * Returns true only when the layout and ad view both exist, the layout has no parent, and the
     * Coupang view is either absent or its lifecycle is still INITIALIZED.
     */
    private fun isViewDetached(): Boolean {
        if (adLayout == null) return false
        if (adView == null) return false
        if (adLayout?.parent == null) {
            val coupangView = adLayout?.findViewById<AdsNativeView>(R.id.coupang_native_ad_view)
            return coupangView == null || coupangView.lifecycle.currentState == Lifecycle.State.INITIALIZED
        }
        return false
    }

    /**
     * The SDK-wide destroy runs only when the adpopcorn_destroy preference is true and the current
     * view is an AdPopcornSSPBannerAd.
     */
    override fun hide() {
        val current = view
        if (current is AdPopcornSSPBannerAd) {
            if (SharedPreferenceManager.getBoolean("adpopcorn_destroy", false)){
                AdPopcornSSP.destroy()
            }
            current.stopAd()
        }
        cancelLoadJob()
        super.hide()
    }

    /**
     * Destroys the ad through nativeAd, since adView may already have been cleared by
     * cancelLoadJob.
     */
    override fun onRelease() {
        super.onRelease()


        destroyNativeAd()
        adView = null
        adLayout = null
    }

    /**
     * Besides stopping the timer, this clears adView and adLayout, so later listener calls that
     * use adView do nothing to the view.
     */
    fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
        adView = null
        adLayout = null
    }

    private fun destroyNativeAd() {
        // Destroy errors are logged and swallowed, so nativeAd is cleared even when destroy
        // throws.
        try { nativeAd?.destroy() } catch (t: Throwable) { CLog.e("BannerAdPopcorn_N_MED", "nativeAd destroy failed: $t") }
        nativeAd = null
    }

    override fun getAdType(): String {
        return "adpopcorn_n"
    }

    companion object {
        /**
         * Runs from the SDK init callback. It reaches the banner through self because it lives in
         * the companion object.
         */
        private fun attachAfterInit(isInitTime: Long, self: BannerAdPopcorn_N_MED, job: Job, parent: ViewGroup) {

            // Past the 2000 ms window, the watcher has already reported the timeout, so no ad is
            // built.
            if (System.currentTimeMillis() - isInitTime > 2000){
                CLog.w("JDI444 : TimeOut")
            }else{
                val delta = System.currentTimeMillis() - isInitTime
                CLog.e("Init Time : $delta")
                self.mActivity.lifecycleScope.launch {

                    // 광고 로딩 전에 Activity가 이미 죽었을 수 있으므로 재검증
                    if (self.mActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        self.createAdView()
                        job.cancel()
                        self.attachAdView(parent)
                    }
                }
            }
        }
    }
}
