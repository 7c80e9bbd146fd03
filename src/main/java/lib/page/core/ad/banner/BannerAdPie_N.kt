/*
 * AdPie native banner that can hand a loaded ad over to a later attach through the application's
 * banner cache. Each bind runs initSdk, which decides whether caching applies and, for an enabled
 * unit, initializes AdPie once, reads the slot id and sets released. attach2 either takes the ad
 * and view out of a fresh cached BannerAdPie_N, or builds a new NativeAd in a hidden container and
 * loads it. If caching applies and the root is detached or the activity is below STARTED when the
 * load finishes, the banner stores itself in the cache instead of showing. The application's dirty
 * flag marks a caching load in progress, and destroyNativeAd keeps the ad while that load is
 * pending or while this banner is the fresh cached one.
 */
package lib.page.core.ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.NativeAd
import com.tellalin.adpie.sdk.nativeads.NativeAdView
import com.tellalin.adpie.sdk.nativeads.NativeAdViewBinder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

// AdPie native banner that can hand a loaded ad over to a later attach through the application's banner cache
class BannerAdPie_N(
    unit: String,
    model: AdData.KeysetModel,
) : AbstractBanner(unit, model) {
    /**
     * Either created in attach2 or taken over from the cached banner. destroyNativeAd nulls it
     * unless it skips.
     */
    private var nativeAd: NativeAd? = null
    private var adContainer: RelativeLayout? = null
    private var nativeAdView: NativeAdView? = null
    private var slotId: String? = null
    private var parentContainer: ViewGroup? = null
    /**
     * Recomputed on every bind. shouldUseCache also re-checks rotation position at each use.
     */
    private var useCache: Boolean = false

    private fun initSdk() {
        // Caching needs the "top_cache_enable" preference and this banner being first in rotation,
        // both at bind time.
        useCache = SharedPreferenceManager.getBoolean("top_cache_enable", false) && isFirstInRotation()

        if (idHandler.isEnabled(unitId)) {
            val mediaId = lookupString("adpie_media_id")
            // Skipped when AdPie already reports itself initialized, so repeated binds do not
            // initialize it again.
            if (!AdPieSDK.getInstance().isInitialized) {
                AdPieSDK.getInstance().initialize(BaseApplication2.getAppContext(), mediaId)
            }
            slotId = lookupString("adpie_native_slot_id")
            CLog.d("JDOE", "SLOT_KEY :: $slotId")

            // Stays false for a disabled unit, and attach2 then fails with "NOT init SDK".
            released = true
        }
    }

    override fun hide() {
        CLog.v("pause : shouldUseCache=${shouldUseCache()}, isLoading=${BaseApplication.isBannerDirty()}")
        destroyNativeAd()
        super.hide()
    }

    override fun onRelease() {
        super.onRelease()
        CLog.v("remove : shouldUseCache=${shouldUseCache()}, isLoading=${BaseApplication.isBannerDirty()}")
        destroyNativeAd()
    }

    /**
     * Maps the AdPie layout's view ids to ad fields. Only new loads in attach2 use it.
     */
    fun createBinder(): NativeAdViewBinder {
        return NativeAdViewBinder.Builder(R.layout.view_native_adpie)
            .setTitleId(R.id.native_ad_title)
            .setDescriptionId(R.id.native_ad_description)
            .setIconImageId(R.id.native_ad_icon)
            .setMainId(R.id.native_ad_main)
            .setCallToActionId(R.id.native_ad_cta)
            .setOptOutId(R.id.native_optout)
            .build()
    }

    fun destroyNativeAd() {
        // Destroy is skipped in two cases. The first is when caching applies and a load is still
        // running, since its result may be cached. The second is when this banner is the unexpired
        // cached one that a later attach will take over.
        if ((shouldUseCache() && BaseApplication.isBannerDirty()) || (BaseApplication.getCachedBanner() === this && !BaseApplication.isBannerStale())) {
            CLog.d("BannerAdPie_N", "Skip destroy during loading - will cache on load complete")
            return
        }
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Both conditions must hold at call time, so a change in rotation position after bind turns
     * caching off.
     */
    fun shouldUseCache(): Boolean = useCache && isFirstInRotation()

    override fun bind(activity: BaseActivity2): BannerAdPie_N {
        super.bind(activity)
        // initSdk runs after super.bind, on every bind.
        initSdk()
        return this
    }

    override fun getAdType(): String {
        return "adpie_n3"
    }

    override fun attach2(root: ViewGroup?): View? {
        super.attach2(root)
        parentContainer = root

        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }
        val companion = BaseApplication.Companion
        val cachedBanner = companion.getCachedBanner()
        runCatching {
            // Reuse only happens when this instance has no view yet and the cache holds an AdPie
            // native banner.
            if (shouldUseCache() && cachedBanner is BannerAdPie_N && adView == null) {
                if (!companion.isBannerStale()) {
                    CLog.d("BannerAdPie_N", "Using cached Banner: ${cachedBanner.getAdType()}")
                    nativeAd = cachedBanner.nativeAd
                    nativeAdView = cachedBanner.nativeAdView
                    // Nulling the cached instance's fields keeps its own destroyNativeAd from
                    // destroying the ad now owned here.
                    cachedBanner.nativeAd = null
                    cachedBanner.nativeAdView = null
                    companion.setCachedBanner(null)
                    val layoutInflater = LayoutInflater.from(BaseApplication2.getAppContext())
                    val adContainerByLayoutID = layoutInflater.inflate(R.layout.view_native_adpie, null) as RelativeLayout
                    adContainer = adContainerByLayoutID
                    // A new listener routes the moved ad's callbacks to this instance instead of
                    // the cached one.
                    nativeAd?.setAdListener(object : NativeAd.AdListener {
                        override fun onAdFailedToLoad(error: Int) = onLoadFailed(error.toString())
                        override fun onAdClicked() = this@BannerAdPie_N.onClicked2()
                        override fun onAdLoaded(adView: NativeAdView) = Unit
                        override fun onAdShown() = logImpression()
                    })
                    adView = adContainerByLayoutID
                    addViewToBottom(root, adContainerByLayoutID)
                    adContainer?.addView(nativeAdView)
                    onLoaded2()
                    // This return leaves attach2 itself, so loadAd below is not called for a
                    // reused ad.
                    return adView
                }
                CLog.d("BannerAdPie_N", "Cache expired, clearing and loading new ad")
                // A stale cache is cleared and execution falls through to a fresh load.
                companion.clearBannerCache()
            }
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }

        if (adView == null) {
            val binder = createBinder()
            val layoutInflater = LayoutInflater.from(BaseApplication2.getAppContext())
            val adContainerByLayoutID = layoutInflater.inflate(R.layout.view_native_adpie, null) as RelativeLayout
            adContainer = adContainerByLayoutID
            // Hidden until onAdLoaded shows it.
            adContainerByLayoutID.visibility = View.GONE

            if (shouldUseCache()) {
                // Set only when caching applies. Both load callbacks clear it again.
                companion.setBannerDirty(true)
            }

            nativeAd = NativeAd(activity, binder)
            nativeAd?.setSlotId(slotId)
            nativeAd?.setAdListener(object : NativeAd.AdListener {
                override fun onAdFailedToLoad(error: Int) {
                    if (shouldUseCache()) {
                        companion.setBannerDirty(false)
                    }
                    onLoadFailed(error.toString())
                    adContainer?.visibility = View.GONE
                }

                override fun onAdClicked() = this@BannerAdPie_N.onClicked2()

                override fun onAdLoaded(adView: NativeAdView) {
                    if (shouldUseCache()) {
                        companion.setBannerDirty(false)
                    }
                    val banner = this@BannerAdPie_N
                    runCatching {
                        // Counts as attached only if the root is on a window and the activity is
                        // at least STARTED.
                        val isLayoutAttached = (root?.isAttachedToWindow == true) && banner.activity.lifecycle.currentState.isAtLeast(
                            Lifecycle.State.STARTED
                        )
                        if (banner.shouldUseCache() && !isLayoutAttached) {
                            CLog.d("BannerAdPie_N", "Layout detached, caching banner for later use")
                            banner.nativeAdView = adView
                            companion.cacheBanner(banner)
                            // Returns from onAdLoaded only. onLoaded2 is not called and the
                            // container stays hidden until another banner takes the cached view.
                            return
                        }
                        // onLoaded2 runs before the container is shown and the ad view is added.
                        banner.onLoaded2()
                        banner.adContainer?.visibility = View.VISIBLE
                        banner.nativeAdView = adView
                        banner.adContainer?.addView(adView)
                    }.onFailure {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }

                override fun onAdShown() {
                    CLog.d("BannerAdPie_N", "onAdShown")
                    logImpression()
                }
            })
            this.adView = adContainerByLayoutID

            addViewToBottom(root, adContainerByLayoutID)
        }

        // Also runs when adView was already set by an earlier attach2, reloading whatever nativeAd
        // this instance still holds.
        nativeAd?.loadAd()

        return adView
    }
}
