/*
 * Shows a Pangle mediation native ad as one inflated layout, view_native_pangle, placed inside a
 * parent the caller supplies. bind stores the activity and starts SDK initialization. attach2 then
 * launches a main-thread coroutine that waits up to 1000 ms for the SDK to report ready, and only
 * then does requestNativeAd load an ad. On load, populateNativeAd fills the layout, registers it
 * for interaction and adds it to the parent. The current ad and layout are kept in fields so a
 * later load can replace them and onRelease can unregister, detach and drop both.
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
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.PangleMediationSdk
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

/**
 * Pangle 미디에이션 네이티브 ad 를 하나의 레이아웃 안에 모두 묶어서 표시하는 타입입니다.
 */
class BannerPangleMediNative(
    unit: String,
    model: AdData.KeysetModel
) : AbstractBanner(unit, model) {

    /**
     * Assigned in bind; reading it before bind throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Ad whose views are currently registered; replaced on every successful load and cleared in
     * onRelease.
     */
    private var nativeAd: PAGNativeAd? = null
    /**
     * Coroutine from attach2; onRelease cancels it so a release during the init wait never reaches
     * requestNativeAd.
     */
    private var attachJob: Job? = null

    override fun getAdType(): String {
        return "pangle_medi_n2"
    }

    /**
     * The job is cancelled first so no new load starts during teardown, then the ad is
     * unregistered before its reference is dropped, then the layout is detached.
     */
    override fun onRelease() {
        super.onRelease()
        attachJob?.cancel()
        attachJob = null
        // Any Throwable from unregistering is swallowed so the view cleanup below still runs.
        try {
            nativeAd?.unregisterView()
        } catch (_: Throwable) {
        }
        nativeAd = null
        // Empties the layout and removes it from its parent; a failure is only logged, and view is
        // still set to null afterwards.
        try {
            (view as? ViewGroup)?.removeAllViews()
            (view?.parent as? ViewGroup)?.removeView(view)
        } catch (e: Throwable) {
            CLog.e("BannerPangleMediNative", "detach adView failed: $e")
        }
        view = null
    }

    /**
     * super.bind runs first, then the context is stored, then SDK init starts; returns this so
     * calls can be chained.
     */
    override fun bind(activity: BaseActivity2): BannerPangleMediNative {
        super.bind(activity)
        context = activity
        initPangleSdk()
        return this
    }

    // --- Pangle init ---
    private fun initPangleSdk() {
        idHandler.register(unitId)
        // The !! makes bind throw NullPointerException when this key yields null, before the SDK
        // init call is made.
        val appId = lookupString("pangle_med_app_id")
        PangleMediationSdk.initSdk(mActivity, appId!!) { success, msg ->
            onSdkInitResult(success, msg)
        }
    }

    /**
     * The result is only logged; readiness is detected separately by attachResult polling, not by
     * this callback.
     */
    private fun onSdkInitResult(success: Boolean, msg: String?) {
        if (success) {
            CLog.v("onSuccess")
        } else {
            CLog.e("init fail: $msg")
        }
    }

    // --- Native ad request ---
    private fun requestNativeAd(parent: ViewGroup) {
        val request = PAGNativeRequest()
        PAGNativeAd.loadAd(
            lookupString("pangle_med_native_placement_id"),
            request,
            object : PAGNativeAdLoadListener {
                override fun onAdLoaded(ad: PAGNativeAd?) {
                    CLog.e("onAdLoaded")
                    // A null ad inside a success callback is treated as a load failure.
                    if (ad == null) {
                        onLoadFailed("success load but empty ad")
                        return
                    }

                    // [DEBUG] 로드 시점 진단
                    try {
                        // Diagnostic logging only; wrapped so a failure reading the ecpm fields
                        // cannot block display.
                        val loadWin = ad.winEcpm
                        CLog.d("PANGLE_BOOST", "pangle_medi2 winEcpm raw: cpm='${loadWin?.cpm}' revenue='${loadWin?.revenue}' precision='${loadWin?.precision}' currency='${loadWin?.currency}' biddingType=${loadWin?.biddingType} adn='${loadWin?.adnName}' adUnit='${loadWin?.adUnit}'")
                        CLog.d("PANGLE_BOOST", "pangle_medi2 mediaExtraInfo: ${ad.mediaExtraInfo}")
                    } catch (_: Throwable) {
                    }
                    nativeAd?.winEcpm

                    try {
                        // The previous ad is unregistered only when it is a different object, so a
                        // repeat delivery of the same ad is not unregistered just before it is
                        // registered again.
                        nativeAd?.takeIf { it !== ad }?.unregisterView()
                    } catch (_: Throwable) {
                    }
                    nativeAd = ad
                    // onLoaded2 runs only on success; populateNativeAd already calls onLoadFailed
                    // on failure, so nothing is reported twice here.
                    if (populateNativeAd(parent, ad)) {
                        onLoaded2()
                    }
                }

                override fun onError(code: Int, message: String?) {
                    CLog.e("loadError : $code, $message")
                    onLoadFailed("code=$code,message=$message")
                }
            })
    }


    /**
     * Returns true once the layout is filled, registered and attached to layout; returns false
     * after calling onLoadFailed, either for missing nativeAdData or for any Exception thrown
     * while building.
     */
    fun populateNativeAd(layout: ViewGroup, ad: PAGNativeAd): Boolean {
        try {
            // Missing data fails before anything is inflated, so the previous layout in view is
            // left untouched.
            val data = ad.nativeAdData ?: run {
                onLoadFailed("empty nativeAdData")
                return false
            }

            val inflater = LayoutInflater.from(mActivity)
            // Inflated with a null root, so the root's layout_ attributes from XML are not
            // applied.
            val adView = inflater.inflate(R.layout.view_native_pangle, null)
            // Each inflated layout becomes view. A layout from an earlier load is detached first,
            // so onRelease clears and detaches the current one.
            view?.let { old -> (old.parent as? ViewGroup)?.removeView(old) }
            this.view = adView

            // ---- 기본 컴포넌트 바인딩 ----
            val titleView = adView.findViewById<View>(R.id.ad_title) as TextView
            // Each cast throws if the id is missing or the view has another type; the outer catch
            // turns that into onLoadFailed.
            val descView = adView.findViewById<View>(R.id.ad_desc) as TextView
            val iconView = adView.findViewById<View>(R.id.ad_icon) as ImageView
            val ctaButton = adView.findViewById<View>(R.id.creative_btn) as Button
            val removeBtn = adView.findViewById<View>(R.id.ad_logo) as RelativeLayout
            val imageView = adView.findViewById<View>(R.id.ad_image) as ImageView
            val videoView = adView.findViewById<View>(R.id.ad_video) as FrameLayout

            titleView.text = data.title.orEmpty()
            descView.text = data.description.orEmpty()

            // 아이콘 (nullable 방어)
            val iconUrl: String? = try {
                // Any Throwable while reading the icon counts as no icon, which hides iconView
                // below.
                data.icon?.imageUrl
            } catch (_: Throwable) {
                null
            }
            if (!iconUrl.isNullOrEmpty()) {
                try {
                    // Glide ties the request to adView's lifecycle; a load exception is recorded
                    // to Crashlytics and leaves the icon view empty but visible.
                    Glide.with(adView).load(iconUrl).into(iconView)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                iconView.visibility = View.GONE
            }

            // Null or blank text falls back to a fixed label, e.g. "  " becomes "view".
            ctaButton.text = data.buttonText?.takeIf { it.isNotBlank() } ?: "view"

            // ---- "Ad" 로고 박스에 PAG 기본 로고 뷰를 넣어줌 ----
            val pagLogoView = (try {
                // The logo is added only when the SDK returns an ImageView; any other type, or an
                // exception, leaves the logo box empty.
                data.adLogoView
            } catch (_: Throwable) {
                null
            }) as? ImageView
            if (pagLogoView != null) {
                removeBtn.addView(pagLogoView, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                ))
            }

            // 이미지
            imageView.visibility = View.GONE
            // Video (nullable 방어)
            val mediaView: PAGMediaView? = try {
                data.mediaView
            } catch (_: Throwable) {
                null
            }
            if (mediaView != null) {
                videoView.visibility = View.VISIBLE
                // The media view is added only when it has no parent, since addView throws
                // IllegalStateException for a view that already has one; otherwise the container
                // is neither cleared nor refilled.
                if (mediaView.parent == null) {
                    videoView.removeAllViews()
                    videoView.addView(mediaView)
                }
            } else {
                videoView.visibility = View.GONE
            }

            // ---- 뷰 바인딩 & 상호작용 등록 ----
            val binder = PAGViewBinder
                .Builder(adView as ViewGroup)
                .titleTextView(titleView)
                .descriptionTextView(descView)
                .iconImageView(iconView)
                .callToActionButtonView(ctaButton)
                .mediaContentViewGroup(videoView)
                .logoViewGroup(removeBtn)
                .build()

            // Clicks on the listed views go to onClicked2 and shows go to logImpression; dismiss
            // is ignored and revenue is only logged. imageView is not in the clickable list.
            ad.registerViewForInteraction(
                binder,
                listOf<View>(titleView, descView, iconView, videoView, ctaButton),
                object : PAGNativeAdInteractionCallback {
                    override fun onAdClicked() {
                        onClicked2()
                    }

                    override fun onAdDismissed() {
                    }

                    override fun onAdShowed() {
                        CLog.v("PANGLE_BOOST", "onAdShowed")
                        logImpression()
                    }

                    override fun onAdReturnRevenue(ecpmInfo: PAGAdEcpmInfo?) {
                        CLog.d("PANGLE_BOOST", "native onAdReturnRevenue: cpm='${ecpmInfo?.cpm}' adn='${ecpmInfo?.adnName}' precision='${ecpmInfo?.precision}'")
                    }
                }
            )

            // Adding is skipped when the layout is already a child, so repeated calls do not add
            // it twice.
            if (layout.indexOfChild(adView) == -1) {
                addViewToCenter(layout, adView)
            }
            return true
        } catch (e: Exception) {
            // By this point view may already hold the new layout even though it was never added,
            // so onRelease still detaches it.
            FirebaseCrashlytics.getInstance().recordException(e)
            onLoadFailed("populate failed: ${e.message}")
            return false
        }
    }

    override fun hide() {
        super.hide()
    }

    /**
     * Returns view as it is when called, before the coroutine has loaded anything; a newly loaded
     * layout reaches layout later, through populateNativeAd.
     */
    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        CLog.i("BannerPangleMediNative try to attach()!!")
        // Runs on Main because the load path touches views; the job is stored so onRelease can
        // cancel it.
        attachJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // withTimeoutOrNull yields null after 1000 ms; since attachResult can only return
                // true, any result other than true means the wait timed out.
                withTimeoutOrNull(1000) {
                    attachResult()
                }.also {
                    CLog.v("result : $it")
                    if (it == true) {
                        // SDK 준비 완료: 이제 로드
                        requestNativeAd(layout)
                    } else {
                        onLoadFailed("Init Timeout")
                    }
                }
            } catch (t: Throwable) {
                // Cancellation is rethrown so a cancel from onRelease ends the coroutine without
                // being reported as a load failure.
                if (t is CancellationException) throw t
                onLoadFailed("Exception : ${t.message}")
            }
        }

        return view
    }


    /** Waits until the Pangle SDK that initPangleSdk started is initialized; the caller bounds the wait. */
    private suspend fun attachResult(): Boolean {
        // Checks every 50 ms, so a 1000 ms bound allows about 20 checks before the timeout.
        while (!lib.page.core.ad.PangleMediationSdk.isInitialized()) kotlinx.coroutines.delay(50)
        return true
    }
}
