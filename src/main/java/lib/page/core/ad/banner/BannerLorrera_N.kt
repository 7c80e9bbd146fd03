/*
 * Shows a native banner in a new FrameLayout that joins the host layout only after the SDK reports
 * a successful load. bind reads the unit id and runs initSdk, which sets released only while the
 * activity is alive. attach refuses to start without released, tears down any previous container
 * and listener, builds a new LorreraNativeAdView over the new container and starts the load. SDK
 * callbacks pass through runIfActive, so onLoaded2, onClicked2 and onLoadFailed run on the UI
 * thread and only while the activity is neither finishing nor destroyed. onRelease clears the
 * listener, detaches the container and drops all three view references.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorrera.sdk.LorreraNativeAdView
import com.lorrera.sdk.callback.iBannerCallback
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

/**
 * 모비위드 네이티브 배너 광고
 */

class BannerLorrera_N(unit: String, keysetModel: AdData.KeysetModel) : AbstractBanner(unit, keysetModel) {

    /**
     * Labels the CLog error entries written by this class.
     */
    private val TAG = "BannerMobon"

    /** 모비위드 네이티브 광고 View */
    private var nativeAdView: LorreraNativeAdView? = null

    /**
     * Host handed to LorreraNativeAdView; attach creates a new one on each call, and it becomes
     * the banner's view only after a successful load.
     */
    private var nativeContainer: FrameLayout? = null

    /**
     * Filled in by bind; attach passes it to both the LorreraNativeAdView constructor and
     * setUnitId, so bind must run before attach.
     */
    private var nativeUnitId = ""

    /** 광고 정상 로드 완료 여부 */
    private var isLoaded = false

    /**
     * Must precede attach: it stores the unit id and, through initSdk, sets the released flag that
     * attach checks.
     */
    override fun bind(activity: BaseActivity2?): BannerLorrera_N {
        super.bind(activity)

        nativeUnitId = lookupText("lorrera_native_unit_id", "10896207")
        initSdk()
        return this
    }

    /**
     * SDK 초기화
     */
    private fun initSdk() {
        // A missing, finishing or destroyed activity reports a load failure and returns before
        // released is set, so a later attach stops with "SDK not initialized".
        mActivity?.let { act ->
            if (act.isDestroyed || act.isFinishing) {
                onLoadFailed("Activity is null")
                return
            }
        } ?: run {
            onLoadFailed("Activity is null")
            return
        }

        try {
            // Nothing else is initialised here; setting released is what lets attach go on.
            released = true
        } catch (e: Exception) {
            CLog.e(TAG, "initSdk error: ${e.message}")
            onLoadFailed("SDK init failed: ${e.message}")
        }
    }

    override fun hide() {
        super.hide()
    }

    override fun onRelease() {
        super.onRelease()

        // The listener is cleared first, so this banner's callback object is no longer registered
        // with the old ad view.
        runCatching { nativeAdView?.setAdListener(null) }
            .onFailure { CLog.e(TAG, "lorrera listener clear failed: $it") }

        // nativeContainer is emptied and detached so that the host layout stops holding the ad view.
        runCatching {
            nativeContainer ?.removeAllViews()
            (nativeContainer ?.parent as? ViewGroup) ?.removeView(nativeContainer )
        }.onFailure {
            CLog.e(TAG, "detach container failed: $it")
        }

        // All three references are dropped so the released views are not held and a later attach
        // starts from empty.
        nativeAdView = null
        view = null
        nativeContainer  = null
    }

    override fun getAdType(): String {
        return "lorrera_n"
    }

    /** 액티비티가 살아 있을 때만 UI 스레드에서 실행 */
    fun runIfActive(block: () -> Unit) {
        val act = mActivity ?: return
        if (act.isDestroyed || act.isFinishing) return
        act.runOnUiThread {
            if (act.isDestroyed || act.isFinishing) return@runOnUiThread
            block()
        }
    }

    /**
     * 네이티브 광고 View 생성 및 로드 시작
     *
     * @param viewGroup 광고를 추가할 부모 레이아웃
     * @return 생성된 네이티브 배너 (null 가능)
     */
    override fun attach(viewGroup: ViewGroup?): View? {
        super.attach(viewGroup)

        if (viewGroup == null) {
            onLoadFailed("Layout is Null")
            return null
        }

        // released is set only by initSdk from bind; without it no ad view is created.
        if (!released) {
            onLoadFailed("SDK not initialized")
            return null
        }

        if (mActivity == null || (mActivity?.isDestroyed == true || mActivity?.isFinishing == true)) {
            onLoadFailed("Activity is null")
            return null
        }

        isLoaded = false

        try {
            // Clears the previous ad view's listener and detaches the previous container, as
            // onRelease does, so a repeated attach does not leave an earlier container in the host
            // layout.
            runCatching { nativeAdView?.setAdListener(null) }
                .onFailure { CLog.e(TAG, "lorrera listener clear failed: $it") }
            runCatching {
                nativeContainer ?.removeAllViews()
                (nativeContainer ?.parent as? ViewGroup) ?.removeView(nativeContainer )
            }.onFailure {
                CLog.e(TAG, "detach container failed: $it")
            }
            // The container is not added to viewGroup here; onLoadedAdInfo adds it once the SDK
            // reports a fill.
            nativeContainer = FrameLayout(mActivity)

            // The ad view renders into nativeContainer using layout_native_lorrera and the listed
            // child ids, so those ids must exist in that layout.
            nativeAdView = LorreraNativeAdView(
                mActivity,
                nativeUnitId,
                nativeContainer!!,
                R.layout.layout_native_lorrera,
                R.id.mediaContainerView,
                R.id.imageViewAD,
                R.id.imageViewLogo,
                R.id.textViewTitle,
                R.id.textViewDesc,
                R.id.buttonGo,
                R.id.infoViewLayout,
                R.id.imageViewInfo
            )

            nativeAdView?.setUnitId(nativeUnitId)

            nativeAdView?.setAdListener(object : iBannerCallback {
                // The parameter isLoaded shadows the class field, so this branch reads the SDK's
                // result. On success the container is made visible, added at the bottom of
                // viewGroup and stored as view before onLoaded2 runs; otherwise the SDK message
                // goes to onLoadFailed.
                override fun onLoadedAdInfo(isLoaded : Boolean, message : String?) {
                    runIfActive {
                        if (isLoaded) {
                            // Read again at callback time because onRelease or another attach may
                            // have replaced or nulled it since the load started.
                            val container = nativeContainer
                            if (container != null) {
                                container.visibility = View.VISIBLE
                                addViewToBottom(viewGroup, container)
                                view = container
                                onLoaded2()
                            } else {
                                onLoadFailed("Container is null")
                            }
                        } else {
                            onLoadFailed(message)
                        }
                    }
                }

                override fun onAdClicked() {
                    runIfActive { onClicked2() }
                }
            })

            nativeAdView?.loadAd()

        } catch (e: Exception) {
            CLog.e(TAG, "attach error: ${e.message}")
            onLoadFailed("Attach failed: ${e.message}")
        }

        // view is assigned only in the load callback, so this does not return the container
        // created above.
        return view
    }
}
