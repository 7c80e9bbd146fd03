/*
 * Loads a zMaticoo banner into the host container, guarded by a wait for SDK init and a load
 * timeout. bind reads the app key and unit ID through lookupText and starts SDK init. attach2
 * waits up to 2 seconds for MaticooAds.isInit and then calls loadAd. loadAd races a 2-second
 * timeout job against the banner listener, and the loadFinished flag lets only the first outcome
 * (ready, failed, timeout or a thrown exception) report. onRelease cancels both jobs, destroys the
 * banner and detaches its view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.maticoo.sdk.InitConfiguration
import com.maticoo.sdk.ad.banner.BannerAd
import com.maticoo.sdk.ad.banner.BannerAdListener
import com.maticoo.sdk.ad.banner.BannerAdOptions
import com.maticoo.sdk.core.InitCallback
import com.maticoo.sdk.core.MaticooAds
import com.zmaticoo.sdk.base.common.MaticooIds
import com.zmaticoo.sdk.flow.model.ComponentError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerZMaticoo (
    unit: String,
    model: AdData.KeysetModel,
) : AbstractBanner(unit, model) {

    private val TAG = "BannerZMaticoo"

    /**
     * Passed to lookupText in bind as the fallback values.
     */
    val defaultAppKey: String = "YOUR_ZMATICOO_APP_KEY"
    val defaultUnitId: String = "YOUR_ZMATICOO_BANNER_UNIT_ID"

    /**
     * Filled in bind; attach2 fails at once if either one is still empty.
     */
    var appKey: String = ""
    var bannerUnitId: String = ""
    private var bannerAd: BannerAd? = null
    private var timeoutJob: Job? = null
    /**
     * Set by whichever outcome comes first; the others return early, so each load reports
     * onLoaded2 or onLoadFailed once.
     */
    private var loadFinished = false
    private var initJob: Job? = null
    /**
     * Returns silently for a destroyed or finishing activity. onError only logs, so in that case
     * attach2's wait ends in its init timeout.
     */
    private fun initSdk() {
        val act = activity ?: return
        if (act.isDestroyed || act.isFinishing) return
        if (MaticooAds.isInit()) {
            CLog.d(TAG, "SDK already initialized")
            released = true
            return
        }

        // Uses appKey, which is why bind assigns it before calling initSdk.
        val initConfiguration = InitConfiguration.Builder()
            .appKey(appKey)
                .build()
        MaticooAds.init(act, initConfiguration, object : InitCallback{
            override fun onError(componentError: ComponentError?) {
                CLog.e(TAG, "SDK init error: ${componentError?.message}")
            }
            override fun onSuccess() {
                CLog.d(TAG, "SDK init success")
                released = true
            }
        })
    }
    private fun loadAd(root: ViewGroup) {
        CLog.d(TAG, "loadAd: ${root.width}")
        val act = activity
        if (act == null || act.isDestroyed || act.isFinishing) {
            onLoadFailed("Activity is null")
            return
        }
        // Reset for each load so a finished earlier load does not suppress this one's callbacks.
        loadFinished = false
        // 로드 타임아웃 (2초)
        timeoutJob?.cancel()
        // Any earlier timeout is cancelled first so it cannot fail this load. After 2000 ms with
        // no outcome, a non-fatal exception is recorded to Crashlytics and the load is reported as
        // a timeout.
        timeoutJob = activity.lifecycleScope.launch(Dispatchers.Main) {
            delay(2_000)
            if (!loadFinished) {
                loadFinished = true
                FirebaseCrashlytics.getInstance().recordException(Exception("BannerZMaticoo_LoadTimeOutException!!"))
                CLog.e(TAG, "TimeOut")
                onLoadFailed("Timeout")
            }
        }

        try {
            val builder = BannerAdOptions.Builder(bannerUnitId)
            builder.setCanCloseAd(false)
            val bannerAdOption = builder.build()
            
            bannerAd = BannerAd(act, bannerAdOption)
            bannerAd?.setAdListener(object : BannerAdListener {
                override fun onBannerAdReady(adId: MaticooIds?, view: View?) {
                    CLog.d(TAG, "onBannerAdReady")
                    // A ready callback arriving after the timeout is ignored, and the view is not
                    // added.
                    if (loadFinished) return
                    loadFinished = true
                    timeoutJob?.cancel()

                    if (view != null) {
                        try {
                            (view.parent as? ViewGroup)?.removeView(view)
                            // The view is first removed from any previous parent, because an
                            // Android View can have only one parent; the root is then cleared so
                            // it holds only this banner.
                            root.removeAllViews()
                            this@BannerZMaticoo.view = view
                            addViewToCenter(root, view)
                            onLoaded2()
                        } catch (ex: Exception) {
                            CLog.e(TAG, "onBannerAdReady error: ${ex.message}")
                            onLoadFailed(ex.message ?: "Unknown error")
                        }
                    } else {
                        onLoadFailed("View is null")
                    }
                }

                override fun onBannerAdFailed(ids: MaticooIds?, error: ComponentError?) {
                    super.onBannerAdFailed(ids, error)
                    CLog.e(TAG, "onBannerAdFailed: $ids ${error?.message}")
                    // The same one-outcome guard as the ready path applies, so a late failure
                    // after a timeout is not reported twice.
                    if (loadFinished) return
                    loadFinished = true
                    timeoutJob?.cancel()
                    onLoadFailed(error?.message ?: "Unknown error")
                }

                override fun onBannerAdClicked(adId: MaticooIds?) {
                    CLog.d(TAG, "onBannerAdClicked")
                    onClicked2()
                }

                // A show failure is only logged and does not change loadFinished or report a
                // failure.
                override fun onBannerAdShowFailed(adId: MaticooIds?, error: ComponentError?) {
                    CLog.e(TAG, "onBannerAdShowFailed: ${error?.message}")
                }

                override fun onBannerAdClosed(adId: MaticooIds?) {
                    CLog.d(TAG, "onBannerAdClosed")
                }

                override fun onBannerAdShow(adId: MaticooIds?) {
                    CLog.d(TAG, "onBannerAdShow")
                }
            
                override fun onBannerAdLeaveApp(adId: MaticooIds?) {
                    CLog.d(TAG, "onBannerAdLeaveApp")
                }
            })
            
            bannerAd?.loadAd()
            
        } catch (e: Exception) {
            CLog.e(TAG, "loadAd error: ${e.message}")
            // A synchronous failure marks the load finished and stops the timeout, so it is
            // reported only once.
            loadFinished = true
            timeoutJob?.cancel()
            FirebaseCrashlytics.getInstance().recordException(e)
            onLoadFailed(e.message ?: "Unknown error")
        }
    }
    /**
     * Returns view, which stays null until a banner is ready. A null root or an empty key or unit
     * ID fails synchronously without starting any job.
     */
    override fun attach2(root: ViewGroup?): View? {
        super.attach2(root)
        if (root == null) {
            onLoadFailed("Layout is Null")
            return null
        }
        if (appKey.isEmpty() || bannerUnitId.isEmpty()) {
            onLoadFailed("AppKey or UnitId is empty")
            return null
        }
        // Runs in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        initJob = activity.lifecycleScope.launch {
            if (MaticooAds.isInit()) {
                released = true
                loadAd(root)
                return@launch
            }

            // SDK 초기화 완료를 최대 2초까지 대기
            val ok = withTimeoutOrNull(2_000) {
                // Polls every 50 ms. withTimeoutOrNull returns null after 2000 ms, and the elvis
                // operator turns that into false.
                while (!MaticooAds.isInit()) {
                    delay(50)
                }
                true
            } ?: false

            if (ok) {
                // released is set here as well, because init may finish outside initSdk's
                // callback.
                released = true
                loadAd(root)
            } else {
                CLog.e(TAG, "ZMaticoo init timeout")
                onLoadFailed("ZMaticoo init timeout")
            }
        }
        return view
    }
    override fun onRelease() {
        super.onRelease()
        // Both jobs are cancelled so that neither loadAd nor a "Timeout" failure can happen after
        // release.
        initJob?.cancel()
        timeoutJob?.cancel()

        bannerAd?.destroy()
        bannerAd = null

        (view?.parent as? ViewGroup)?.removeView(view)
        // The view is detached from its parent before the reference is cleared.
        view = null
    }
    override fun bind(activity: BaseActivity2): BannerZMaticoo {
        super.bind(activity)
        // The keys are read before initSdk, because init builds its configuration from appKey.
        appKey = lookupText("zmaticoo_app_id", defaultAppKey)
        bannerUnitId = lookupText("zmaticoo_banner_unit_id", defaultUnitId)
        initSdk()
        return this
    }

    override fun getAdType(): String {
        return "zmaticoo"
    }
}
