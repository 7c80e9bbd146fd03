/*
 * Loads an AdMob native ad and shows it in a wrapper view for the banner base class. bind sets the
 * layout variant from AdmobNativeMockup and resolves the ad key. attach2 then calls refreshAd,
 * which inflates the layout, adds it hidden to the wrapper, waits for SDK initialization in the
 * activity's lifecycle scope and calls loadNativeAd. A loaded ad replaces any earlier one on the
 * UI thread, is bound by populateNativeAdView and reports impressions, clicks and revenue through
 * event callbacks. onRelease destroys the held ad, waiting first if a click came within the last
 * 1500 ms.
 */
package lib.page.core.ad.banner

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.AdmobNativeMockup
import lib.page.core.connection.AdData
import lib.page.core.util.AdMobInit
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import java.util.Locale

/** AdMob 네이티브 광고 배너 */
class BannerAdmob_N(unit : String, model : AdData.KeysetModel) : AbstractBanner(unit, model) {
    @Volatile private var lastClickTime = 0L
    /**
     * The ad currently shown; this banner destroys it when a newer ad replaces it or on release.
     */
    private var nativeAd : NativeAd? = null
    /**
     * Stays null unless bind found a valid unit id, and refreshAd does nothing while it is null.
     */
    private var nativeKey : String? = null
    /**
     * When true, selects the V2 layout, tries the V2 key first, puts AdChoices at the top left and
     * hides zero or missing star ratings.
     */
    private var mockupV2 : Boolean = false
    /**
     * Read by resolveNativeKey during bind, so setNativeKeyName must be called before bind to take
     * effect.
     */
    private var nativeKeyName : String = "admob_native_key"
    private val errorLogTag = "devtagerr"

    /**
     * Serves both as the click window and as the length of the postponed destroy.
     */
    private val delayMillis = 1500L
    private val handler : Handler = Handler(Looper.getMainLooper())

    override fun onRelease() {
        super.onRelease()
        // The field is cleared before destroying, so a later load or release cannot destroy the
        // same ad a second time.
        val ad = nativeAd
        nativeAd = null
        if (ad == null) return

        // 클릭 직후에는 광고 파괴를 지연시킨다
        if (System.currentTimeMillis() - lastClickTime < delayMillis) {
            // Example: a click at t=1000 and a release at t=1800 give 800 < 1500, so destroy runs
            // about 1500 ms later, and runCatching absorbs any failure there.
            handler.postDelayed({
                runCatching { ad.destroy() }
            }, delayMillis)
        } else {
            ad.destroy()
        }
    }

    // NativeAdView 를 찾기 위해 뷰 계층을 재귀 탐색한다
    private fun findNativeAdView(view: View): NativeAdView? {
        // Depth-first search that returns the first NativeAdView met, or null if the tree has
        // none.
        if (view is NativeAdView) return view
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                val found = findNativeAdView(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    private fun initMockupAndKey() {
        // mockupV2 must be set before resolveNativeKey, because the key lookup depends on it.
        mockupV2 = AdmobNativeMockup.useV2()
        if (idHandler.isValid(unitId)) {
            CLog.d("nativeKeyName : ${nativeKeyName}, mockupV2 : $mockupV2")
            nativeKey = resolveNativeKey()
            // Set only for a valid unit id, and attach2 refuses to load while it is false.
            released = true
        }
    }

    /**
     * Must run before attach2, since attach2 relies on the flag and key set here.
     */
    override fun bind(activity: BaseActivity2): BannerAdmob_N {
        super.bind(activity)
        initMockupAndKey()
        return this
    }

    private fun loadNativeAd(nativeKey: String, adView: NativeAdView) {
        val requestBuilder = NativeAdRequest.Builder(
            nativeKey,
            listOf(NativeAd.NativeAdType.NATIVE)
        )
        if (mockupV2) {
            requestBuilder.setAdChoicesPlacement(AdChoicesPlacement.TOP_LEFT)
        }
        val adRequest = requestBuilder.build()

        // The callbacks hop to the UI thread before touching the activity or any views.
        NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(ad: NativeAd) {
                    mActivity.runOnUiThread {
                        // 액티비티 파괴/변경 중이면 광고를 폐기하고 바인딩, 콜백 세팅을 모두 생략한다
                        if (mActivity.isDestroyed || mActivity.isFinishing || mActivity.isChangingConfigurations) {
                            ad.destroy()
                            return@runOnUiThread
                        }
                        // Any earlier ad is destroyed before the new one is stored, so only one ad
                        // is held at a time.
                        nativeAd?.destroy()
                        nativeAd = ad
                        populateNativeAdView(ad, adView)
                        onLoaded2()

                        // The event callback is attached only after the views are bound and
                        // onLoaded2 has run.
                        ad.setAdEventCallback(object : NativeAdEventCallback {
                            override fun onAdImpression() {
                                mActivity.runOnUiThread { logImpression() }
                            }

                            override fun onAdClicked() {
                                lastClickTime = System.currentTimeMillis()
                                mActivity.runOnUiThread { onClicked2() }
                            }

                            override fun onAdPaid(adValue: AdValue) {
                                // Revenue is logged straight from the callback thread, with no
                                // UI-thread hop.
                                AdRevenueLogger.log(adValue, ad, "native", unitId)
                            }
                        })
                    }

                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mActivity.runOnUiThread {
                        onLoadFailed("code: ${adError.code}, message: ${adError.message}")
                        CLog.e("DEVTAG_ADMOB", adError.message.toString())
                    }
                }
            })
    }

    /** NativeAdView 의 각 자산 뷰를 바인딩한다. */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // The asset views must be assigned before their contents are set and before
        // registerNativeAd is called.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline

        val adMediaView = adView.findViewById<MediaView>(R.id.ad_media)

        // A missing body or call to action uses INVISIBLE, which keeps its space in the layout,
        // while a missing icon uses GONE.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView?)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button?)?.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else if (adView.iconView != null) {
            val icon = adView.iconView as ImageView
            // A ready drawable is used when present; otherwise Glide loads the icon from its uri.
            if (nativeAd.icon?.drawable == null) {
                Glide.with(icon).load(nativeAd.icon?.uri).into(icon)
            } else {
                icon.setImageDrawable(nativeAd.icon?.drawable)
            }
            icon.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.GONE
        } else {
            adView.priceView?.visibility = View.GONE
            (adView.priceView as TextView?)?.text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.GONE
        } else {
            adView.storeView?.visibility = View.GONE
            (adView.storeView as TextView?)?.text = nativeAd.store
        }

        run {
            adView.starRatingView?.let { v ->
                var star = nativeAd.starRating
                // Example: a rating of 0.0 is hidden (GONE) under V2, but under V1 it shows as
                // zero stars or "★ 0.0 / 5".
                if (mockupV2 && (star == null || star <= 0.0)) {
                    star = null
                }
                if (star == null) {
                    v.visibility = if (mockupV2) View.GONE else View.INVISIBLE
                } else {
                    if (v is RatingBar) {
                        v.rating = star.toFloat()
                    } else if (v is TextView) {
                        // Locale.US keeps the decimal point as a dot, so 4.5 becomes "★ 4.5 / 5".
                        v.text = String.format(Locale.US, "★ %.1f / 5", star)
                    }
                    v.visibility = View.VISIBLE
                }
            }
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.GONE
        } else {
            (adView.advertiserView as TextView?)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.GONE
        }

        adView.adChoicesView = adView.findViewById<AdChoicesView>(R.id.ad_choices)

        if (mockupV2) {
            val mgr = AdmobNativeMockup
            // The V2 layout is adjusted according to whether this ad has media.
            mgr.adjustLayout(adView, mgr.hasMedia(nativeAd))
        }

        // Registration comes last, so the SDK sees the fully bound asset views and the media view.
        adView.registerNativeAd(nativeAd, adMediaView)
    }

    private fun refreshAd(wrapper: ViewGroup) {
        val key = nativeKey ?: return
        // A banner that already has a view skips the inflate and request, which prevents duplicate
        // loads.
        if (this.view != null) return

        val mgr = AdmobNativeMockup
        mgr.reportVariant(mActivity, mockupV2)
        val adViewContainer = mActivity.layoutInflater.inflate(mgr.layoutFor(mockupV2), null)
        val adView = findNativeAdView(adViewContainer)
        if (adView == null) {
            onLoadFailed("NativeAdView not found in view_native_admob")
            return
        }
        // The container is added while invisible, before any ad has loaded.
        adViewContainer.visibility = View.INVISIBLE
        addViewToBottom(wrapper, adViewContainer)
        // The view is set before the async load starts, so repeated calls hit the guard above and
        // return early.
        this.view = adViewContainer

        mActivity.lifecycleScope.launch {
            // If initialization is not confirmed, the load is reported as failed and no request is
            // made.
            if (!AdMobInit.ensureInitialized(mActivity)) {
                onLoadFailed("MobileAds init timeout")
                return@launch
            }
            loadNativeAd(key, adView)
        }
    }

    /**
     * Lookup order: the V2 key when V2 is on and it is not blank, then the nativeKeyName resource,
     * then admob_native_key if that is blank. Example: with V1 and a custom name whose value is
     * blank, the result is the admob_native_key value.
     */
    private fun resolveNativeKey(): String? {
        if (mockupV2) {
            val v2 = lookupString("admob_native_key_v2")
            if (v2.isNotBlank()) return v2
            CLog.w(errorLogTag, "admob_native_key_v2 없음 → v1 키로 폴백 (v2 레이아웃은 유지)")
        }
        val primary = lookupString(nativeKeyName)
        return primary.ifBlank { lookupString("admob_native_key") }
    }

    /** 기본 admob_native_key 대신 다른 키 리소스를 사용하고 싶을 때 사용 */
    fun setNativeKeyName(name: String) {
        nativeKeyName = name
    }

    override fun attach2(wrapper: ViewGroup): View? {
        super.attach2(wrapper)
        CLog.w("Attach Admob")
        // With no valid unit id from bind, this reports a failure and returns null without
        // loading.
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }
        refreshAd(wrapper)
        return getView()
    }

    /**
     * Fixed type tag for this banner kind.
     */
    override fun getAdType(): String {
        return "admob_n"
    }
}
