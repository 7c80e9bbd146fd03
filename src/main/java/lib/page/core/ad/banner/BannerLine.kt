/*
 * Shows a FIVE custom-layout banner inside a host ViewGroup and lets only the first load outcome
 * count. bind reads the app and banner keys and starts SDK initialization. attach2 then waits in
 * the activity's lifecycle scope, for at most two seconds, until checkInit sees the SDK ready, and
 * calls loadAd. loadAd builds a fresh FiveAdCustomLayout, starts a timeout job and registers
 * listeners. The timeout and both load callbacks share the loadHandled flag, so whichever runs
 * first wins and the others return early.
 */
package lib.page.core.ad.banner

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdCustomLayoutEventListener
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdLoadListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

@SuppressLint("StaticFieldLeak")
class BannerLine(unit: String, model: AdData.KeysetModel): AbstractBanner(unit, model) {
    private var attachJob: Job? = null
    private var timeoutJob: Job? = null
    /**
     * Set by the first of the timeout or the load callbacks to run, and reset at the start of each
     * loadAd.
     */
    private var loadHandled: Boolean = false
    private var bannerKey: String? = null
    private var adLayout: FiveAdCustomLayout? = null
    private var appKey = ""
    val logTag = "BannerLine"

    /**
     * Cancelling both jobs first keeps a pending init wait or timeout from calling loadAd or
     * onLoadFailed on a released banner; the layout is then detached and emptied before the
     * references are dropped.
     */
    override fun onRelease() {
        super.onRelease()
        attachJob?.cancel()
        timeoutJob?.cancel()
        adLayout?.apply {
            (parent as? ViewGroup)?.removeView(this)
            removeAllViews()
        }

        adLayout = null
        view = null
    }

    fun getAdLayout(): FiveAdCustomLayout? {
        return adLayout
    }

    /**
     * Fails the load instead of initializing when the activity is gone; checking isInitialized
     * first means a second banner does not initialize the SDK again.
     */
    fun initSdk () {
        if (mActivity == null || mActivity.isDestroyed || mActivity.isFinishing) {
            onLoadFailed("Activity is null")
            return
        }
        CLog.d("initSdk")
        val config = FiveAdConfig(appKey)
        config.isTest = false
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(mActivity, config)
        }
    }

    /**
     * Keys are read before initSdk because the config is built from appKey.
     */
    override fun bind(activity: BaseActivity2): BannerLine {
        super.bind(activity)
        appKey = getAdKey("line_app_key")
        bannerKey = getAdKey("line_banner_key")
        initSdk()
        return this
    }

    fun loadAd(layout: ViewGroup) {
        CLog.d("loadAd : ${layout.width}")
        if (mActivity == null || mActivity.isDestroyed || mActivity.isFinishing) {
            onLoadFailed("Activity is null")
            return
        }

        // Resetting the flag and cancelling an earlier timeout starts a new race. For example, a
        // result at 1.5 s cancels the timeout, while one at 2.5 s finds loadHandled true and is
        // ignored.
        loadHandled = false
        timeoutJob?.cancel()
        adLayout = FiveAdCustomLayout(layout.context, bannerKey)
        view = adLayout
        // Fails the load when no result has arrived after two seconds
        timeoutJob = mActivity?.lifecycleScope?.launch(Dispatchers.Main) {
            delay(2000)
            if (!loadHandled) {
                loadHandled = true
                FirebaseCrashlytics.getInstance().recordException(Exception("BannerLine_LoadTimeOutException!!"))
                CLog.e("TimeOut")
                onLoadFailed("Timeout")
            }
        }

        adLayout?.setEventListener(object: FiveAdCustomLayoutEventListener {
            override fun onClick(ad: FiveAdCustomLayout) {
                super.onClick(ad)
                onClicked2()
            }
            override fun onViewError(ad: FiveAdCustomLayout, errorCode: FiveAdErrorCode) {
            }
        })

        adLayout?.setLoadListener(object : FiveAdLoadListener {
            private val TAG = "FiveAdLoadListener"
            override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                if (loadHandled) return
                loadHandled = true
                timeoutJob?.cancel()
                CLog.d(TAG, "onFiveAdLoad: slotId = " + fiveAdInterface.slotId)
                // After a release getAdLayout is null, so the view is not added and onLoaded2 is
                // not called.
                getAdLayout()?.let {
                    addViewToBottom(layout, it)
                    onLoaded2()
                }
            }

            override fun onFiveAdLoadError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdErrorCode) {
                CLog.d(TAG, "onFiveAdError: slotId = " + fiveAdInterface.slotId + ", errorCode = " + errorCode)
                if (loadHandled) return
                loadHandled = true
                timeoutJob?.cancel()
                onLoadFailed(errorCode.name)
            }
        })

        adLayout?.loadAdAsync()
    }

    override fun attach2(layout: ViewGroup?): View? {
        super.attach2(layout)
        if (layout == null) {
            onLoadFailed("Layout is Null")
            return null
        }
        // Waiting beyond 2000 ms makes withTimeout throw, which lands in onFailure.
        attachJob = mActivity.lifecycleScope.launch {
            runCatching {
                withTimeout(2000) {
                    checkInit()
                }
            }.onSuccess {
                if (it)  {
                    released = true
                    loadAd(layout)
                }
            }.onFailure {
                // A release cancels this job; only a real timeout is reported.
                if (isActive) onLoadFailed("LINE init timeout")
            }
        }
        // Returns adLayout as it is now; it is this attach's layout only if loadAd already ran
        // inside the launched job.
        return adLayout
    }

    override fun getAdType(): String {
        return "line"
    }

    /** Waits until the FIVE SDK that initSdk started is initialized; the caller bounds the wait. */
    suspend fun checkInit(): Boolean {
        // Checks every 100 ms, so the two-second bound allows about twenty checks; it never
        // returns false, only finishes or is cancelled.
        while (!FiveAd.isInitialized()) kotlinx.coroutines.delay(100)
        return true
    }
}
