/*
 * Shows a 300x250 PubMatic OpenWrap banner inside an AdFullDialog and reports every outcome back
 * to that dialog. load starts SDK initialization and a 2-second countdown coroutine on the
 * dialog's lifecycleScope. onSuccess reads the countdown job's own state to tell whether the
 * timeout has already reported "fail_init". initBanner inflates the layout, makes both close
 * controls dismiss the dialog, and requests the banner; the banner's listener marks the load as
 * done and reports to the dialog. show does not check the loaded flag itself, and before
 * initBanner has run, binding is still null.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPubmaticMrecBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.ViewExtensions

/**
 * One instance serves one dialog. Its binding exists only after SDK init succeeds and initBanner
 * has run.
 */
class PubmaticMrecFull(private val context: Context,
                        private val dialog: AdFullDialog
) : BaseAdFull() {
    /**
     * Changed only through setLoaded, which is called from onAdReceived or from outside. isLoaded
     * reads it, but show does not.
     */
    private var loaded: Boolean = false
    private val tag = "NativeStandardcontext"
    /**
     * Timeout failure report with the reason "fail_init", distinct from the "code:message" reasons
     * used for SDK and banner errors.
     */
    private fun initFailed(full: PubmaticMrecFull, adModel: FirebaseOpenAdConfig.KeysetModel) = full.dialog.onLoadFail(adModel, "fail_init")
    /**
     * Used for both the SDK config in load and the banner init in initBanner, so both calls use
     * the same publisher and profile.
     */
    private val publisherId: String = "163200"
    private val profileId: Int = 10054
    /**
     * Null until initBanner inflates it after a successful SDK init.
     */
    private var binding: LayoutPubmaticMrecBinding? = null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("Load Start ${adModel.adSize}: $this")
        // A missing key or a null value fails at once with "empty_key" and never touches the SDK.
        val adUnitId = adModel.keySet["ad_unit_id"] as String?
        if (adUnitId != null) {
            OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)

            // The 2-second timeout starts here, before OpenWrapSDK.initialize is called.
            val startTime = System.currentTimeMillis()
            // Wakes every 500 ms, at about 500, 1000, 1500 and 2000 ms, then exits once 2000 ms
            // have passed. Running in lifecycleScope ties it to the dialog's lifecycle.
            val pollingJob: Job = dialog.lifecycleScope.launch(Dispatchers.Default) {
                // 초기화 타임 아웃 시간 설정
                while (System.currentTimeMillis() - startTime < 2000) {
                    delay(500)
                    CLog.w("GHLEE_AD : delay loop")
                }
                // isActive is false once onSuccess or onFailure has cancelled the job, so a
                // finished init suppresses the timeout report.
                if (isActive && (System.currentTimeMillis() - startTime > 2000)) {
                    CLog.w("GHLEE_AD : fail init")
                    // onLoadFail runs on the main thread, the thread where the dialog's other
                    // callbacks are expected.
                    withContext(Dispatchers.Main) {
                        initFailed(this@PubmaticMrecFull, adModel)
                    }
                }
            }

            // 설정 초기화
            val config = OpenWrapSDKConfig.Builder(publisherId, listOf(profileId))
                .build()

            // SDK 초기화
            OpenWrapSDK.initialize(
                BaseApplication2.getAppContext(), config,
                object : OpenWrapSDKInitializer.Listener {
                    // Within load, only these callbacks cancel the job, so a job that completed
                    // without being cancelled means the 2-second wait ended first.
                    override fun onSuccess() {
                        // The timeout already ran to the end and reported a failure for this load.
                        if (pollingJob.isCompleted && !pollingJob.isCancelled) return
                        // Cancelling before initBanner stops a countdown that is still waiting
                        // from reporting "fail_init" over a successful load.
                        pollingJob.cancel()
                        initBanner(adUnitId, adModel)
                    }

                    override fun onFailure(error: POBError) {
                        pollingJob.cancel()
                        // Failure is reported as "code:message", the same format onAdFailed uses.
                        dialog.onLoadFail(adModel, "${error.errorCode}:${error.errorMessage}")
                    }
                }
            )
        } else {
            dialog.onLoadFail(adModel, "empty_key")
        }
    }

    /** 커스텀배너 inflate */
    private fun initBanner(adUnitId: String, adModel: FirebaseOpenAdConfig.KeysetModel) {
        // 스토어 url 지정
        val applicationInfo = POBApplicationInfo()
        try {
            applicationInfo.storeURL = URL("https://play.google.com/store/apps/details?id=${context.packageName}")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)

        // inflate view
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Both close controls call dismissAllowingStateLoss, which does not throw if the dialog's
        // state is already saved.
        binding = LayoutPubmaticMrecBinding.inflate(layoutInflater).also {
            ViewExtensions.onThrottleClick(it.adClose) {
                onCloseClick()
            }
        }
        binding?.progressCloseBtn?.apply {
            ViewExtensions.onThrottleClick(this) {
                onProgressCloseClick()
            }
        }

        // The banner is always requested at the fixed 300x250 size.
        val bannerSize=  POBAdSize.BANNER_SIZE_300x250

        // init comes first, then the listener, then loadAd, so every result of this request
        // reaches the dialog.
        binding?.banner?.apply {
            init(publisherId, profileId, adUnitId, bannerSize)
        }
        binding?.banner?.setListener(POBBannerViewListener(adModel))

        binding?.banner?.loadAd()
    }

    private fun onCloseClick() {
        dialog.dismissAllowingStateLoss()
    }

    private fun onProgressCloseClick() {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * An inner class, so it can call the outer setLoaded and dialog. Each instance keeps the
     * adModel of the load that created it.
     */
    inner class POBBannerViewListener(private val adModel: FirebaseOpenAdConfig.KeysetModel) : POBBannerView.POBBannerViewListener() {
        private val logTag = "POBBannerViewListener"

        /**
         * Called when an ad is successfully rendered in the banner view.
         */
        override fun onAdReceived(view: POBBannerView) {
            CLog.d(logTag, "onAdReceived")
            // Marked loaded before dialog.onLoaded, so code run from that callback sees isLoaded
            // as true.
            setLoaded(true)
            dialog.onLoaded(adModel)
        }

        override fun onAdOpened(view: POBBannerView) {
            CLog.d(logTag, "onAdOpened")
        }

        override fun onAdClosed(view: POBBannerView) {
            CLog.d(logTag, "onAdClosed")
        }

        /**
         * Called when ad can't be fetched due to error.
         */
        override fun onAdFailed(view: POBBannerView, error: POBError) {
            CLog.e(logTag, "onAdFailed : Ad failed with error - $error")
            CLog.e("GHLEE_AD", "onAdFailed : Ad failed with error - $error")
            dialog.onLoadFail(adModel, "${error.errorCode}:${error.errorMessage}")
        }

        override fun onAdClicked(view: POBBannerView) {
            CLog.d(logTag, "onAdClicked")
            dialog.onClick(adModel)
        }

        override fun onAppLeaving(view: POBBannerView) {
            CLog.d(logTag, "onAppLeaving")
        }
    }

    /**
     * Attaches the view whenever it is called, without checking loaded.
     */
    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("show Pubmatic Full")
        // A view can have only one parent, so an earlier parent is emptied first; all of its
        // children are removed, not only the root. Failures are printed and sent to Crashlytics,
        // and the add below still runs.
        try {
            binding?.root?.apply {
                (parent as ViewGroup?)?.removeAllViews()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        container.addView(
            binding?.root,
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Only the banner view is released. binding and loaded keep their values.
     */
    override fun destroy() {
        CLog.d("Destory")
        // 자원 해제
        binding?.banner?.apply {
            destroy()
        }
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Lets callers reset the flag from outside, for example to false, so that isLoaded reports
     * false again.
     */
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun getDialog(): AdFullDialog {
        return dialog
    }
}
