/*
 * Shows a FIVE native ad by filling an inflated LayoutNativeLineBinding. bind starts SDK
 * initialization in a Main-dispatcher coroutine bounded by two seconds, and the inherited released
 * flag is set when that coroutine ends; attach2 refuses to load until then. loadAd creates a
 * FiveAdNative. On its load callback it inflates the layout, copies the title, description, button
 * text and main view, requests both icons asynchronously, registers the clickable views and adds
 * the root to the host layout. The FiveAdNativeEventListener callbacks only log.
 */
package lib.page.core.ad.banner

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdLoadListener
import com.five_corp.ad.FiveAdNative
import com.five_corp.ad.FiveAdNativeEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import lib.page.core.BaseActivity2
import lib.page.core.databinding.LayoutNativeLineBinding
import lib.page.core.util.CLog

@SuppressLint("StaticFieldLeak")
class BannerLine_N protected constructor(): AbstractBanner(null, null), FiveAdNativeEventListener {
    var nativeKey: String? = null
    private var logTag: String? = null
    private var nativeAd: FiveAdNative? = null
    private var binding: LayoutNativeLineBinding? = null

    /**
     * Detaching the root is wrapped so an exception while removing it is only logged, and the
     * references are still cleared.
     */
    override fun onRelease() {
        super.onRelease()
        nativeAd = null
        try {
            binding?.let {
                it.root.let { v ->
                    (v.parent as? ViewGroup)?.removeView(v)
                }
            }
        } catch (e: Throwable) {
            CLog.e(logTag, "detach adView failed: $e")
        }
        binding = null
        view = null
    }

    fun getBinding(): LayoutNativeLineBinding? {
        return binding
    }

    /**
     * Uses a new Main-dispatcher scope rather than the activity's lifecycle; a false from
     * initResult and a timeout both end in onLoadFailed.
     */
    fun initSdk () {
        val appKey = getAdKey("line_app_key")
        val config = FiveAdConfig(appKey)
        config.isTest = false
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                withTimeout(2000) {
                    if (!initResult(this@BannerLine_N, config)) {
                        throw Exception("InitFailed")
                    }
                }
            }.onFailure {
                onLoadFailed("line Init Error")
            }
            // The SDK is marked ready even when initialization failed
            released = true
        }
    }

    override fun bind(activity: BaseActivity2): BannerLine_N {
        super.bind(activity)
        initSdk()
        return this
    }

    fun loadAd(layout: ViewGroup?) {
        // Reads the native key on every call and builds a new FiveAdNative, replacing any earlier
        // one.
        nativeKey = getAdKey("line_native_key")
        nativeAd = FiveAdNative(mActivity, nativeKey)
        nativeAd?.setLoadListener(object : FiveAdLoadListener {
            override fun onFiveAdLoad(ad: FiveAdInterface) {
                // Cast to reach native-only members such as adMainView, adTitle and registerViews.
                val fan = ad as FiveAdNative
                // Inflated with no parent and added to layout only after it is filled.
                setBinding(LayoutNativeLineBinding.inflate(LayoutInflater.from(mActivity), null, false))
                getBinding()?.apply {

                    fan.adMainView?.let {
                        viewMainImage.removeAllViews()
                        viewMainImage.addView(it)
                    }

                    textTitle.text = fan.adTitle
                    textDesc.text = fan.descriptionText
                    btnCta.text = fan.buttonText
                    // Icon callbacks apply to this binding; a null bitmap leaves the image view
                    // unchanged.
                    fan.loadIconImageAsync { setProfileImage(this, it) }
                    fan.loadInformationIconImageAsync { setInfoImage(this, it) }

                    val clickableViews: List<View> = listOf(
                        btnCta,
                        viewMainImage,
                        textTitle,
                        textDesc,
                    )
                    // Only these four views and the root are passed as clickable; viewInfo, which
                    // shows the information icon, is passed as its own argument.
                    fan.registerViews(root, viewInfo, clickableViews)
                    // A null layout skips adding the root, yet view is still set and onLoaded2
                    // still called.
                    layout?.addView(root)
                    this@BannerLine_N.view = root
                    onLoaded2()
                }
            }
            override fun onFiveAdLoadError(ad: FiveAdInterface, errorCode: FiveAdErrorCode) {
                onLoadFailed("AdLoadError : $errorCode")
            }
        })
        nativeAd?.loadAdAsync()
    }

    private fun setProfileImage(binding: LayoutNativeLineBinding, bitmap: Bitmap?) {
        if (bitmap == null) return
        binding.imgProfile.setImageBitmap(bitmap)
    }

    private fun setInfoImage(binding: LayoutNativeLineBinding, bitmap: Bitmap?) {
        if (bitmap == null) return
        binding.viewInfo.setImageBitmap(bitmap)
    }

    fun setBinding(binding: LayoutNativeLineBinding) {
        this.binding = binding
    }

    override fun attach2(layout: ViewGroup?): View? {
        super.attach2(layout)
        // A call made before initSdk's coroutine has ended finds released false and fails with no
        // load started.
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }

        loadAd(layout)
        // The native root is added to layout and becomes the view inside the load callback, so
        // this returns it only when that callback has already run.
        return getView()
    }

    override fun getAdType(): String {
        return "line_n"
    }

    override fun onClick(nativeAd: FiveAdNative) {
        CLog.d("FiveSDK", "click")
    }
    override fun onImpression(nativeAd: FiveAdNative) {
        CLog.d("FiveSDK", "impression")
    }
    override fun onViewError(nativeAd: FiveAdNative, error: FiveAdErrorCode) {
        CLog.e("FiveSDK", "view error: $error")
    }

    /** Initializes the FIVE SDK for [banner] with [config] unless it already is; true once it is. */
    private suspend fun initResult(banner: BannerLine_N, config: FiveAdConfig): Boolean {
        if (!FiveAd.isInitialized()) FiveAd.initialize(banner.mActivity, config)
        // Reads the state again after initialize, so false means the SDK did not report ready.
        return FiveAd.isInitialized()
    }
}
