/*
 * Shows a Pangle native ad as a banner through the `AbstractBanner` lifecycle. `bind` stores the
 * context and starts SDK init, and the init callback completes `initResult`. `attach2` launches a
 * main-thread coroutine that waits up to one second for that result, then loads a native ad.
 * `inflateAdView` fills a layout with the ad's fields, registers its click and impression views
 * and adds it to the container. `bind` must come before `attach2`, because nothing else completes
 * `initResult`, and `onRelease` cancels the pending wait and detaches the view.
 */
package lib.page.core.ad.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerPangleNative(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    /**
     * Set in `bind`, so reading it before `bind` throws `UninitializedPropertyAccessException`.
     */
    lateinit var appContext: Context
    /**
     * Holds the ad from the latest successful load until `onRelease` clears it.
     */
    var nativeAd: PAGNativeAd? = null
    /**
     * Completed at most once by the init callback, and later awaits return that first value at
     * once; if the unit is not in the order list it is never completed.
     */
    private val initResult = CompletableDeferred<Boolean>()
    /**
     * The coroutine launched by `attach2`, kept so `onRelease` can cancel a wait or load still
     * pending.
     */
    private var initJob: Job? = null

    override fun getAdType(): String = "new_pangle_n"

    private fun initPangleSdk() {
        // Only units in the order list start SDK init; otherwise the failure is reported from
        // `bind`, before any attach.
        if (idHandler.isInOrderList(unitId)) {
            val appId = lookupString("pangle_app_id")
            val config = PAGConfig.Builder()
                .appId(appId)
                .supportMultiProcess(false)
                .debugLog(false)
                .build()
            // The init result is logged and handed to attach2, which waits on it.
            PAGSdk.init(mActivity, config, object : PAGSdk.PAGInitCallback {
                override fun success() {
                    CLog.i("Pangle init success")
                    initResult.complete(true)
                }

                override fun fail(code: Int, msg: String?) {
                    CLog.e("Pangle init fail : $code, $msg")
                    initResult.complete(false)
                }
            })
        } else {
            onLoadFailed("Not Exist in OrderList")
        }
    }

    /**
     * Reads the placement id, then reports the result only through the listener: a null ad or an
     * error becomes `onLoadFailed`, and an ad is stored and shown.
     */
    private fun loadNativeAd(container: ViewGroup) {
        val nativeAdRequest = PAGNativeRequest()
        val placementId = lookupString("pangle_native_placement_id")

        PAGNativeAd.loadAd(placementId, nativeAdRequest, object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ad: PAGNativeAd?) {
                CLog.e("onAdLoaded")

                if (ad == null) {
                    onLoadFailed("success load but empty ad")
                    return
                }

                // set ad
                nativeAd = ad
                // Inflating first sets `view` before `onLoaded2` runs.
                inflateAdView(container, ad)
                onLoaded2()
            }

            override fun onError(code: Int, message: String?) {
                CLog.e("loadError : $code, $message")

                onLoadFailed("code=$code,message=$message")
            }
        })
    }

    override fun hide() {
        super.hide()
    }

    /**
     * Cancels the job first, so an init finishing after release does not start a load; detach
     * errors are logged so `view` is still cleared.
     */
    override fun onRelease() {
        super.onRelease()
        initJob?.cancel()

        nativeAd = null

        try {
            (view as? ViewGroup)?.run {
                removeAllViews()
            }
            (view?.parent as? ViewGroup)?.run {
                removeView(view)
            }
        } catch (e: Throwable) {
            CLog.e("BannerPangleNative", "detach adView failed: $e")
        }
        view = null
    }

    /**
     * Init starts here, so the one-second wait in `attach2` only covers whatever init time is left
     * by then.
     */
    override fun bind(activity: BaseActivity2): BannerPangleNative {
        super.bind(activity)
        appContext = activity
        initPangleSdk()
        return this
    }

    /**
     * The layout is inflated with a null parent, and `view` is only set when still null, so a
     * later call adds its new root to `layout` while `view` keeps the first one.
     */
    fun inflateAdView(layout: ViewGroup, ad: PAGNativeAd) {
        val bannerLayoutId = lib.page.core.R.layout.view_native_pangle
        val rootAdView = LayoutInflater.from(mActivity).inflate(bannerLayoutId, null)
        if (view == null) view = rootAdView

        // Each cast throws if the layout lacks the id or holds another view type there.
        val adTitle = rootAdView.findViewById<View>(lib.page.core.R.id.ad_title) as TextView
        val adDesc = rootAdView.findViewById<View>(lib.page.core.R.id.ad_desc) as TextView
        val adIcon = rootAdView.findViewById<View>(lib.page.core.R.id.ad_icon) as ImageView
        val ctaBtn = rootAdView.findViewById<View>(lib.page.core.R.id.creative_btn) as Button
        val logoContainer = rootAdView.findViewById<View>(lib.page.core.R.id.ad_logo) as RelativeLayout
        val adImage = rootAdView.findViewById<View>(lib.page.core.R.id.ad_image) as ImageView
        val adVideo = rootAdView.findViewById<View>(lib.page.core.R.id.ad_video) as FrameLayout

        adTitle.text = ad.getNativeAdData().title
        adDesc.text = ad.getNativeAdData().description

        // icon
        val icon = ad.getNativeAdData().icon
        // The icon is skipped when missing or its URL is empty, and Glide errors are recorded to
        // Crashlytics rather than thrown.
        if (icon != null && icon.imageUrl.isNotEmpty()) {
            try {
                Glide.with(rootAdView)
                    .load(icon.imageUrl)
                    .into(adIcon)
            } catch (e: java.lang.Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // action
        if (ad.getNativeAdData().buttonText != null) {
            ctaBtn.text = ad.getNativeAdData().buttonText
        } else {
            ctaBtn.text = "view"
        }

        // logo
        val logoView = ad.getNativeAdData().adLogoView
        // Only an `ImageView` logo is added; -1 by -1 sizes it as `MATCH_PARENT` in its container.
        if (logoView is ImageView) {
            logoContainer.addView(logoView, RelativeLayout.LayoutParams(-1, -1))
        }

        // image
        if (ad.getNativeAdData().mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
            adVideo.visibility = View.VISIBLE
            adImage.visibility = View.GONE
            ad.getNativeAdData().mediaView?.run {
                if (parent == null) {
                    adVideo.removeAllViews()
                    adVideo.addView(this)
                }
            }
        } else {
            adVideo.visibility = View.GONE
            adImage.visibility = View.VISIBLE
        }

        // The button, title and icon count as click targets, and the visible media container is
        // passed as the creative.
        val clickViews = ArrayList<View>()
        clickViews.add(ctaBtn)
        clickViews.add(adTitle)
        clickViews.add(adIcon)
        val creatives = ArrayList<View>()
        if (ad.getNativeAdData().mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
            creatives.add(adVideo)
        } else {
            creatives.add(adImage)
        }
        // The cast requires the inflated layout's root to be a `RelativeLayout`.
        ad.registerViewForInteraction(
            rootAdView as RelativeLayout, creatives, clickViews, null,
            object : PAGNativeAdInteractionListener {
                override fun onAdClicked() {
                    onClicked2()
                }

                override fun onAdShowed() {
                    logImpression()
                }

                override fun onAdDismissed() {

                }
            })

        // Adds the root only when it is not already a child, so the same view is never added
        // twice.
        if (layout.indexOfChild(rootAdView) == -1) {
            addViewToCenter(layout, rootAdView)
        }
    }

    /**
     * The coroutine runs after this returns, so a view inflated by this call's load is not in the
     * returned value.
     */
    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        CLog.i("BannerPangle try to attach()!!")
        initJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // An already initialized SDK yields true at once; a failed init yields false; no
                // result within 1000 ms yields null.
                val res = withTimeoutOrNull(1000L) {
                    if (PAGSdk.isInitSuccess()) true else initResult.await()
                }
                CLog.v("result : $res")
                // Anything but true, including an init not finished within the timeout, is
                // reported as "Init Timeout".
                if (res == true) {
                    // success
                    loadNativeAd(layout)
                } else {
                    onLoadFailed("Init Timeout")
                }
            } catch (t: Throwable) {
                // Cancellation from `onRelease` is rethrown so it ends the coroutine without
                // reporting a load failure.
                if (t is CancellationException) throw t
                onLoadFailed("Exception : ${t.message}")
            }
        }
        return view
    }
}
