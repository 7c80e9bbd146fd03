/*
 * Shows an AdMob native ad as a banner inside a host layout. bind reads the v2 mockup switch,
 * resolves the ad unit key and sets released when the unit id is valid. attach2 then inflates one
 * layout, adds it to the host invisible and, once MobileAds is initialized, loads a native ad. The
 * loaded ad is bound to the layout's asset views and registered, and its callbacks report clicks,
 * impressions and paid value. bind must run before attach2, otherwise attach2 fails with "NOT init
 * SDK"; onRelease destroys the held ad, later if a click was recent.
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView

import java.util.Locale

import kotlinx.coroutines.launch

import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.AdmobNativeMockup
import lib.page.core.connection.AdData
import lib.page.core.util.AdMobInit
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog

class BannerAdmob_UNLOCK_N(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    /**
     * Set from the SDK click callback and read in onRelease, so the volatile keeps the read
     * current.
     */
    @Volatile private var lastClickTime = 0L
    /**
     * Main-thread handler that postpones destroying the ad after a recent click.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Serves both as the window after a click in which onRelease defers destruction and as the
     * length of that delay.
     */
    private val clickDelayMillis = 1500L

    private val errorLogTag = "gmlduserr"

    // UI 모크업 v2 사용 여부
    private var mockupEnabled: Boolean = false

    private var nativeKeyName = "admob_native_key"
    /**
     * Stays null until initNativeSettings runs with a valid unit id; refreshAd does nothing while
     * it is null.
     */
    private var resolvedNativeKey: String? = null
    /**
     * The only ad this banner owns: a newer load destroys the previous one, and onRelease destroys
     * the last.
     */
    private var loadedAd: NativeAd? = null

    private fun destroyAdSafely(owner: BannerAdmob_UNLOCK_N, ad: NativeAd) {
        try { ad.destroy() } catch (_: Throwable) {}
    }

    /**
     * Example: with v2 on and a blank v2 key, it falls back to the nativeKeyName lookup; if that
     * is blank too, it returns the "admob_native_key" value, which may also be blank.
     */
    private fun resolveNativeKey(): String {
        // v2 우선. 비어있으면 v1 키로 fallback.
        if (mockupEnabled) {
            val v2 = lookupString("admob_native_key_v2")
            if (v2.isNotBlank()) return v2
            CLog.w(errorLogTag, "admob_native_key_v2 없음 → v1 키로 폴백 (v2 레이아웃은 유지)")
        }
        var key = lookupString(nativeKeyName)
        if (key.isBlank()) {
            key = lookupString("admob_native_key")
        }
        return key
    }

    override fun bind(activity: BaseActivity2?): BannerAdmob_UNLOCK_N {
        super.bind(activity)
        initNativeSettings()
        return this
    }

    /**
     * The key is resolved only here, so a later setNativeKeyName call has no effect until this
     * runs again.
     */
    fun initNativeSettings() {
        mockupEnabled = AdmobNativeMockup.useV2()

        if (idHandler.isValid(unitId)) {
            CLog.d("nativeKeyName : ${nativeKeyName}, mockupV2 : ${mockupEnabled}")
            resolvedNativeKey = resolveNativeKey()
            released = true
        }
    }

    override fun getAdType(): String = "admob_n_unlock"

    fun setNativeKeyName(key: String) {
        this.nativeKeyName = key
    }

    override fun attach2(layout: ViewGroup?): View? {
        super.attach2(layout)

        CLog.w("Attach Admob")

        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }

        // refreshAd can return without creating a view (no key, or no NativeAdView in the layout),
        // so the result may be null or a view from an earlier call.
        refreshAd(layout)
        return view
    }

    override fun onRelease() {
        super.onRelease()
        val ad = loadedAd ?: return
        loadedAd = null
        // 클릭 직후에는 바로 파기하지 않고 지연 후 파기
        if (System.currentTimeMillis() - lastClickTime < clickDelayMillis) {
            handler.postDelayed({ destroyAdSafely(this, ad) }, clickDelayMillis)
        } else {
            ad.destroy()
        }
    }

    private fun refreshAd(layout: ViewGroup?) {
        val adUnitId = resolvedNativeKey ?: return
        // One inflated layout per banner, so repeated attach2 calls reuse it and start no second
        // load.
        if (view != null) return

        val mockup = AdmobNativeMockup
        mockup.reportVariant(activity, mockupEnabled)

        val adLayout = activity.layoutInflater.inflate(mockup.layoutFor(mockupEnabled), null)
        val adView = findNativeAdView(adLayout)
            ?: run {
                onLoadFailed("NativeAdView not found in view_native_admob")
                return
            }

        adLayout.visibility = View.INVISIBLE
        addViewToBottom(layout, adLayout)
        // Setting view before the asynchronous load makes later refreshAd calls stop at the check
        // above.
        view = adLayout

        // Runs in the activity's lifecycle scope, so the coroutine is cancelled if the activity is
        // destroyed before initialization finishes.
        activity.lifecycleScope.launch {
            if (AdMobInit.ensureInitialized(activity)) {
                loadNativeAd(adUnitId, adView)
            } else {
                onLoadFailed("MobileAds init timeout")
            }
        }
    }

    /**
     * Depth-first search that returns the root itself or the first NativeAdView found among its
     * descendants.
     */
    private fun findNativeAdView(v: View): NativeAdView? {
        if (v is NativeAdView) return v
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                findNativeAdView(v.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun loadNativeAd(unitId: String, adView: NativeAdView) {
        val requestBuilder = NativeAdRequest.Builder(unitId, listOf(NativeAd.NativeAdType.NATIVE))
        if (mockupEnabled) {
            requestBuilder.setAdChoicesPlacement(AdChoicesPlacement.TOP_LEFT)
        }
        val adRequest = requestBuilder.build()

        NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Both loader callbacks switch to the UI thread before touching views or
                    // banner state.
                    activity.runOnUiThread {
                        onLoadFailed("code: ${adError.code}, message: ${adError.message}")
                        CLog.e("JHCHOI_ADMOB", adError.message.toString())
                    }
                }

                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    activity.runOnUiThread {
                        // An ad that arrives after the activity has ended, or during a
                        // configuration change, is destroyed at once and never bound.
                        if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                            nativeAd.destroy()
                            return@runOnUiThread
                        }

                        loadedAd?.destroy()
                        loadedAd = nativeAd

                        bindNativeAdView(nativeAd, adView)
                        onLoaded2()

                        // The callback is attached only after bindNativeAdView has registered the
                        // ad with the view.
                        nativeAd.adEventCallback = object : NativeAdEventCallback {
                            override fun onAdClicked() {
                                lastClickTime = System.currentTimeMillis()
                                activity.runOnUiThread { onClicked2() }
                            }
                            override fun onAdImpression() {
                                activity.runOnUiThread { logImpression() }
                            }
                            override fun onAdPaid(adValue: AdValue) {
                                // Logged on the callback's own thread, without switching to the UI
                                // thread.
                                AdRevenueLogger.log(adValue, nativeAd, "native", this@BannerAdmob_UNLOCK_N.unitId)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Maps each asset view by id, fills or hides it according to the ad's fields, and finally
     * registers the ad with the view.
     */
    private fun bindNativeAdView(nativeAd: NativeAd, adView: NativeAdView?) {
        adView?.headlineView = adView?.findViewById(R.id.ad_headline)
        adView?.bodyView = adView?.findViewById(R.id.ad_body)
        adView?.callToActionView = adView?.findViewById(R.id.ad_call_to_action)
        adView?.iconView = adView?.findViewById(R.id.ad_app_icon)
        adView?.priceView = adView?.findViewById(R.id.ad_price)
        adView?.starRatingView = adView?.findViewById(R.id.ad_stars)
        adView?.storeView = adView?.findViewById(R.id.ad_store)
        adView?.advertiserView = adView?.findViewById(R.id.ad_advertiser)

        (adView?.headlineView as TextView).text = nativeAd.headline

        // A missing body or call to action keeps its space as INVISIBLE, while a missing icon
        // collapses with GONE.
        adView?.bodyView?.let { body ->
            if (nativeAd.body == null) body.visibility = View.INVISIBLE
            else {
                body.visibility = View.VISIBLE
                (body as TextView).text = nativeAd.body
            }
        }

        adView?.callToActionView?.let { cta ->
            if (nativeAd.callToAction == null) cta.visibility = View.INVISIBLE
            else {
                cta.visibility = View.VISIBLE
                (cta as Button).text = nativeAd.callToAction
            }
        }

        adView?.iconView?.let { icon ->
            if (nativeAd.icon == null) icon.visibility = View.GONE
            else {
                // A drawable supplied by the ad is used directly; otherwise Glide loads the image
                // from the icon uri.
                if (nativeAd.icon?.drawable == null) {
                    Glide.with(icon).load(nativeAd.icon?.uri).into(icon as ImageView)
                } else {
                    (icon as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                }
                icon.visibility = View.VISIBLE
            }
        }

        adView?.priceView?.let { price ->
            if (nativeAd.price == null) price.visibility = View.GONE
            else { price.visibility = View.GONE; (price as TextView).text = nativeAd.price }
        }

        adView?.storeView?.let { store ->
            if (nativeAd.store == null) store.visibility = View.GONE
            else { store.visibility = View.GONE; (store as TextView).text = nativeAd.store }
        }

        adView?.starRatingView?.let { stars ->
            val rating = nativeAd.starRating?.takeIf { !mockupEnabled || it > 0 }
            if (rating == null) {
                stars.visibility = if (mockupEnabled) View.GONE else View.INVISIBLE
            } else {
                when (stars) {
                    is RatingBar -> stars.rating = rating.toFloat()
                    is TextView -> stars.text = String.format(Locale.US, "★ %.1f / 5", rating)
                }
                stars.visibility = View.VISIBLE
            }
        }

        adView?.advertiserView?.let { advertiser ->
            if (nativeAd.advertiser == null) advertiser.visibility = View.GONE
            else {
                (advertiser as TextView).text = nativeAd.advertiser
                advertiser.visibility = View.GONE
            }
        }

        if (adView != null) {
            adView.adChoicesView = adView.findViewById(R.id.ad_choices)

            val adMediaView = adView.findViewById<MediaView?>(R.id.ad_media)
            val mockup = AdmobNativeMockup
            val hasMedia = mockup.hasMedia(nativeAd)
            // Layout adjustment applies only to the v2 layout.
            if (mockupEnabled) mockup.adjustLayout(adView, hasMedia)

            if (mockupEnabled && hasMedia && adMediaView != null) {
                // Example: a missing or 1.0 ratio clamps up to 1.5 and gives "W,1.5:1"; 2.0 clamps
                // down to about 1.778; 1.6 is kept.
                val rawRatio = nativeAd.mediaContent?.aspectRatio?.takeIf { it > 0f } ?: 1.0f
                val ratio = rawRatio.coerceIn(1.5f, 16f / 9f)
                (adMediaView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.dimensionRatio = "W,$ratio:1"
                    adMediaView.layoutParams = params
                }
                adMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }

            // adMediaView may be null when the layout has no R.id.ad_media.
            adView.registerNativeAd(nativeAd, adMediaView)
        }
    }
}
