/*
 * Shows one ExelBid native ad in a banner slot. When top caching is on and this banner is first in
 * rotation, a loaded ad can outlive its screen. bind reads the unit id and the cache setting and
 * sets released, which attach2 requires. attach2 first tries to adopt the native ad of a fresh
 * BannerExelBid_N held in BaseApplication's banner cache; otherwise it inflates a layout, builds a
 * new ExelBidNative and requests an ad. The load callback either shows the ad or caches this
 * instance when the screen is gone, and hide and onRelease destroy the ad unless the cache still
 * needs it.
 */
package lib.page.core.ad.banner

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

/**
 * Native ExelBid banner whose loaded ad can be handed from one instance to a later one through
 * BaseApplication's banner cache.
 */
@SuppressLint
class BannerExelBid_N(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    /**
     * May be taken from a cached instance in attach2, so two instances can refer to the same
     * ExelBidNative.
     */
    lateinit var nativeAd: ExelBidNative
    var containerView: ViewGroup? = null

    var exelbidUnitId = ""
    /**
     * Set only in loadSettings; true only when the preference is on and this banner was first in
     * rotation at bind time.
     */
    private var shouldLoadFromCache = false
    /**
     * Set to true at each attach and to false by either load callback.
     */
    var loading = true

    /**
     * Destroy native ad or defer if loading
     */
    private fun destroyOrDefer() {
        // While a cacheable load is in flight (isBannerDirty), destroy is skipped because onLoaded
        // still needs this native ad to hand to BaseApplication.cacheBanner. In every other case
        // the native ad is destroyed, except while this instance is the cached banner and not stale.
        if ((shouldUseCache() && BaseApplication.isBannerDirty) || (BaseApplication.getCachedBanner() === this && !BaseApplication.isBannerStale())) {
            // 광고가 아직 로딩 중이면 destroy하지 않음 (onLoaded에서 캐시에 저장됨)
            CLog.d(TAG, "Skip destroy during loading - will cache on load complete")
        } else {
            nativeAd.onDestroy()
        }
    }

    /**
     * Rechecks rotation position at call time, so a banner that is no longer first stops using the
     * cache even though the flag is still set.
     */
    private fun shouldUseCache(): Boolean = shouldLoadFromCache && isFirstInRotation()

    /** 유닛 ID + 캐시 설정 읽기. */
    private fun loadSettings() {
        // For example, with top_cache_enable true and this banner first in rotation the flag is
        // true; if either is false, no caching happens for this instance.
        shouldLoadFromCache = SharedPreferenceManager.getBoolean("top_cache_enable", false) && isFirstInRotation()
        exelbidUnitId = lookupString("exelbid_adunit_id")
        // attach2 refuses to run until this is set, so bind must come before attach2.
        released = true
    }


    override fun hide() {
        if (::nativeAd.isInitialized) {
            nativeAd.onPause()
            CLog.v("pause : shouldUseCache=${shouldUseCache()}, isLoading=${BaseApplication.isBannerDirty}")
            destroyOrDefer()
        }
        super.hide()
    }


    override fun getAdType(): String = "exelbid"

    override fun onRelease() {
        super.onRelease()
        if (::nativeAd.isInitialized) {
            CLog.v("remove shouldUseCache=${shouldUseCache()}, isLoading=${BaseApplication.isBannerDirty}, childCount=${nativeAd.childCount}")
            destroyOrDefer()
        }
    }

    /**
     * Binds asset views directly on the given layout; only the cached-ad path uses it, while a
     * fresh load binds the inner itemView instead.
     */
    fun createBinder(layoutView: ViewGroup) = NativeViewBinder.Builder(layoutView)
        .callToActionButtonId(R.id.button)
        .titleTextViewId(R.id.title)
        .textTextViewId(R.id.desc)
        .adInfoImageId(R.id.info_img)
        .mainImageId(R.id.main_image)
        .iconImageId(R.id.imageView)
        .build()

    override fun bind(activity: BaseActivity2): BannerExelBid_N {
        super.bind(activity)
        loadSettings()
        return this
    }

    override fun attach2(root: ViewGroup?): View? {
        super.attach2(root)
        // Reached when attach2 runs before bind, which reports a load failure.
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }
        loading = true
        Log.i("PAGE_APP", "BannerExelBid try to attach()!!")

        val banner = BaseApplication.getCachedBanner()

        try {
            // The cache is used only on the first attach of this instance (view still null) and
            // only if the cached banner is this same class.
            if (shouldLoadFromCache && banner is BannerExelBid_N && view == null) {
                if (!BaseApplication.isBannerStale()) {
                    CLog.d(TAG, "Using cached Banner: ${banner.getAdType()}")
                    // Takes over the already loaded ad instead of requesting a new one; the cache
                    // is emptied right after so no other instance adopts it.
                    this.nativeAd = banner.nativeAd
                    BaseApplication.setCachedBanner(null)
                    val layout = LayoutInflater.from(BaseApplication2.appContext)
                        .inflate(R.layout.view_native_exelbid, null) as RelativeLayout
                    layout.visibility = View.VISIBLE
                    nativeAd.setNativeViewBinder(createBinder(layout))
                    containerView = root
                    addViewToBottom(root, layout)
                    this.view = layout
                    nativeAd.show()
                    // Returns before loadAd, so a cached ad is shown without a new network
                    // request.
                    onLoaded2()
                    return view
                } else {
                    CLog.d(TAG, "Cache expired, clearing and loading new ad")
                    // A stale cached ad is dropped and control falls through to a normal fresh
                    // load.
                    BaseApplication.clearBannerCache()
                }
            }
        } catch (e: Throwable) {
            // Any error in the cache path is recorded, and the fresh-load block below still runs
            // if no view was set.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        if (view == null) {
            this.exelbidUnitId = lookupString("exelbid_adunit_id")

            CLog.i("BannerExelBid mBannerKey   $exelbidUnitId")

            val rootView = LayoutInflater.from(BaseApplication2.appContext)
                .inflate(R.layout.view_native_exelbid, null)

            val adLayout = rootView as RelativeLayout
            val binderView = rootView.findViewById<LinearLayout>(R.id.itemView)
            val imageView = rootView.findViewById<ImageView>(R.id.main_image)

            // Marks a cacheable load as in flight; destroyOrDefer reads this to keep the ad alive
            // until onLoaded, and both callbacks clear it.
            if (shouldUseCache()) BaseApplication.setBannerDirty(true)

            nativeAd = ExelBidNative(activity, exelbidUnitId, object : OnAdNativeListener {
                override fun onFailed(error: ExelBidError?, statusCode: Int) {
                    CLog.v("onFailed")
                    loading = false
                    if (shouldUseCache()) BaseApplication.setBannerDirty(false)
                    onLoadFailed(error.toString())
                    adLayout.visibility = View.INVISIBLE
                }

                override fun onShow() {
                    CLog.v("onShow")
                    logImpression()
                }

                override fun onClick() {
                    CLog.d("BannerExelBid_N   onClick" + imageView?.width)
                    onClicked2()
                }

                override fun onLoaded() {
                    loading = false
                    if (shouldUseCache()) BaseApplication.setBannerDirty(false)
                    try {
                        CLog.d("state : ${activity.lifecycle.currentState.name}")
                        // True if root is null or off-window, or the activity is below STARTED
                        // (for example stopped after the user left the screen).
                        val notAttached = root?.isAttachedToWindow != true || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        if (shouldUseCache() && notAttached) {
                            CLog.d(TAG, "Layout detached, caching banner for later use")
                            // Stores the whole instance; a later attach2 of another
                            // BannerExelBid_N reads its nativeAd from the cache.
                            BaseApplication.cacheBanner(this@BannerExelBid_N)
                        } else {
                            CLog.d(TAG, "Layout attached : ${root?.isAttachedToWindow}")
                            nativeAd.show()
                            adLayout.visibility = View.VISIBLE
                            onLoaded2()
                        }
                    } catch (e: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            })

            nativeAd.setTestMode(false)
            nativeAd.setNativeViewBinder(NativeViewBinder.Builder(binderView)
                .callToActionButtonId(R.id.button)
                .titleTextViewId(R.id.title)
                .textTextViewId(R.id.desc)
                .adInfoImageId(R.id.info_img)
                .mainImageId(R.id.main_image)
                .iconImageId(R.id.imageView)
                .build())

            // Stays invisible until onLoaded makes it visible; onFailed keeps it invisible.
            adLayout.visibility = View.INVISIBLE
            containerView = root
            addViewToBottom(root, adLayout)
            this.view = adLayout
            nativeAd.setAdUnitId(exelbidUnitId)
        }

        // Runs for a fresh load, and also on a repeat attach when view already exists,
        // re-requesting on the existing native ad.
        nativeAd.loadAd()
        return view
    }

    companion object {
        private const val TAG = "BannerExelBid_N"
    }
}
