/*
 * Runs one rectangle ad slot per activity. attachActivity finds the container, copies the ad keys
 * from RectAdIdHandler's rolling list into unitQueue and calls showBanner. showBanner takes one
 * key at a time, builds the ad with createAd and, when a key gives no model or no ad, moves to the
 * next key through showBannerIfQueued. The instance registers with EventBus when built, and
 * RectAdLoadedEvent shows or hides the container. pauseBanner and destroyBanner dereference
 * activity with !!, so an activity must be set first.
 */
package lib.page.core.ad.rectangle

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedList
import java.util.Queue
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.rectangle.modules.RectAPS
import lib.page.core.ad.rectangle.modules.RectAdmob
import lib.page.core.ad.rectangle.modules.RectAdmob_N
import lib.page.core.ad.rectangle.modules.RectExelBid
import lib.page.core.ad.rectangle.modules.RectExelBid_MED
import lib.page.core.ad.rectangle.modules.RectExelBid_N
import lib.page.core.ad.rectangle.modules.RectExelBid_N_MED
import lib.page.core.connection.AdData
import lib.page.core.events.AdDestoryEvent
import lib.page.core.events.AdRefreshEvent
import lib.page.core.events.PagePauseEvent
import lib.page.core.util.CLog
import lib.page.core.util.ScreenStateManager
import lib.page.core.util.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The instance stays registered with EventBus from construction until destroyBanner; pauseBanner
 * leaves it registered.
 */
class RectAdManager {

    companion object {
        const val ENABLED = true
        const val VISIBLE_AD_INFO_KEY = "KEY_VISIBLE_AD_INFO"
        /**
         * These are the event codes updateDebugView switches on; any other value changes no text
         * but still makes the debug view visible when enabled.
         */
        const val STATUS_REQUEST = 0
        const val STATUS_FAIL = 1
        const val STATUS_LOADED = 2
    }

    interface AdBannerListener

    private val containerId: Int = R.id.rect_ad_container

    var currentAd: AbstractRectAd? = null
    private val handler = Handler()

    private var activity: BaseActivity2? = null
    private var adContainerView: ViewGroup? = null
    private var typeTextView: TextView? = null

    /**
     * Guards attachActivity against starting the rotation twice; only pauseBanner sets it back to
     * false.
     */
    private var bannerStarted: Boolean = false
    private var bannerEnabled: Boolean = true
    private var refreshRequested: Boolean = false

    /**
     * Ordered ad keys copied from the rolling list; each showBanner call removes exactly one key
     * with poll.
     */
    private val unitQueue: Queue<String> = LinkedList()
    private var retryCount: Int = 0
    var refreshIntervalMillis: Long = 60_000

    var keysetModel: AdData.KeysetModel? = null

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * A null model.type, a listed unsupported type or an unknown type all return null, which
     * showBanner treats as a signal to try the next queued key.
     */
    fun createAd(adUnit: String, model: AdData.KeysetModel): AbstractRectAd? {
        val provider = model.type ?: return null
        return when (provider) {
            // 배너 미적용
            "adpopcorn_n_mid", "taboola_mid", "coupang_mid", "inmobi_n_mid", "pubnative_mid",
            "tnk_n_mid", "cauly_mid", "adpie_mid", "a_vungle_n_mid", "facebook_n_mid",
            "pangle_mid", "tnk_mid", "inmobi_mid", "pangle_n_mid", "adlib_mid",
            "adpie_n_mid", "lorrera_mid", "facebook_mid", "pubmatic_banner_mid", "mobon_mid",
            "a_vungle_mid", "man_mid", "adpopcorn_mid", "ucfunnel_mid", "tappx_mid",
            "lorrera_n_mid", "pubnative_n_mid" -> null

            "admob_mid" -> {
                // On Android Go the admob ad is skipped unless SPECIFIC_OS_NOT_SHOW_AD is stored
                // as false; because the default is true, an unset preference also skips it.
                if (Utils.checkAndroidGo() && SharedPreferenceManager.getBoolean("SPECIFIC_OS_NOT_SHOW_AD", true)) {
                    null
                } else RectAdmob(adUnit, model)
            }
            "admob_n_mid" -> {
                if (Utils.checkAndroidGo() && SharedPreferenceManager.getBoolean("SPECIFIC_OS_NOT_SHOW_AD", true)) {
                    null
                } else RectAdmob_N(adUnit, model)
            }

            "aps_mid" -> RectAPS(adUnit, model)

            "exelbid_mid" -> {
                // A value of "p" or "P" picks RectExelBid_N, and any other or missing value picks
                // RectExelBid_N_MED; a non-String value throws ClassCastException, which
                // showBanner catches before moving to the next key.
                val exelbidMediation = model.params["banner_mediation"] as String?
                if (exelbidMediation != null) {
                    if (exelbidMediation.uppercase() == "P") {
                        return RectExelBid_N(adUnit, model)
                    }
                }
                return RectExelBid_N_MED(adUnit, model)
            }
            "exelbid_banner_mid" -> {
                // Same test as exelbid_mid, but here "P" selects RectExelBid_MED and everything
                // else selects RectExelBid.
                val exelbidMediation = model.params["banner_mediation"] as String?
                if (exelbidMediation != null) {
                    if (exelbidMediation.uppercase() == "P") {
                        return RectExelBid_MED(adUnit, model)
                    }
                }
                return RectExelBid(adUnit, model)
            }

            else -> null
        }
    }

    /**
     * The queue is rebuilt from scratch on each call; if the rolling list is still empty after
     * reset, the queue stays empty and showBanner does nothing.
     */
    fun fillUnitQueue() {
        val handler = RectAdIdHandler.getInstance()
        unitQueue.clear()
        if (handler.mRollingList.isEmpty()) {
            handler.reset()
        }
        for (adKey in handler.mRollingList) {
            unitQueue.offer(adKey)
        }
    }

    fun setActivity(activity: BaseActivity2) {
        this.activity = activity
    }

    // -----------------------------
    // 화면 라이프사이클
    // -----------------------------
    fun resetAndDestroy() {
        retryCount = 0
        destroyBanner()
    }

    fun resetAndPause() {
        retryCount = 0
        pauseBanner()
    }

    fun destroyBanner() {
        CLog.e("JDI", "removeBannerOnDestory")
        // Passing null removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)

        // Throws NullPointerException unless setActivity or attachActivity ran before.
        EventBus.getDefault().post(AdDestoryEvent(activity!!))
        currentAd = null
        // After this, onAdLoaded and onRefreshEvent no longer receive events for this instance.
        EventBus.getDefault().unregister(this)
    }

    fun pauseBanner() {
        CLog.e("JHCHOI", "removeBannerOnPause")
        handler.removeCallbacksAndMessages(null)
        currentAd = null

        EventBus.getDefault().post(PagePauseEvent(activity!!))
        // Clearing the flag lets the next attachActivity refill the queue and start again from the
        // first key.
        bannerStarted = false
    }

    /**
     * Exceptions are swallowed so a failure during the fallback chain never reaches the caller of
     * showBanner.
     */
    fun showBannerIfQueued() {
        try {
            if (!unitQueue.isEmpty()) {
                showBanner()
            }
        } catch (e: Exception) {
            // no-op
        }
    }

    /**
     * 디버그 텍스트 뷰 업데이트
     */
    fun updateDebugView(unit: String, event: Int, errorMsg: String?, eventPrefix: String) {
        if (SharedPreferenceManager.getBoolean(VISIBLE_AD_INFO_KEY, false)) {
            // A blank unit falls back to errorMsg, then to "?"; for example, unit "" and errorMsg
            // null give "?".
            val keyLabel = unit.takeUnless { it.isBlank() } ?: errorMsg ?: "?"
            when (event) {
                STATUS_LOADED -> {
                    typeTextView?.setBackgroundColor(Color.BLACK)
                    // Seconds since the previous load or since construction; for example, a gap of
                    // 90,500 ms shows 90. The next line restarts the timer, so each load measures
                    // from the one before it.
                    elapsedSeconds = (System.currentTimeMillis() - requestStartTime) / 1_000
                    requestStartTime = System.currentTimeMillis()
                    typeTextView?.text = "${eventPrefix}_load ($keyLabel) :: $elapsedSeconds"
                }
                STATUS_REQUEST -> {
                    typeTextView?.setBackgroundColor(Color.BLUE)
                    typeTextView?.text = "${eventPrefix}_request ($keyLabel)"
                }
                STATUS_FAIL -> {
                    typeTextView?.setBackgroundColor(Color.RED)
                    typeTextView?.text = "${eventPrefix}_fail ($keyLabel)"
                }
            }
            typeTextView?.visibility = View.VISIBLE
        } else {
            typeTextView?.visibility = View.GONE
        }
    }

    /**
     * Set when the manager is built and reset on every STATUS_LOADED in updateDebugView; it is
     * public, so other code can also reset it.
     */
    var requestStartTime: Long = System.currentTimeMillis()
    private var elapsedSeconds: Long = 0

    fun showBanner() {
        // poll returns null on an empty queue, so the fallback chain ends quietly once every key
        // is used.
        val adKey = unitQueue.poll()
        CLog.e("showBanner : $adKey")

        if (!adKey.isNullOrEmpty()) {
            try {
                // With the screen off the key is still consumed and no fallback runs, so the next
                // key waits for another call.
                if (ScreenStateManager.isScreenOn()) {
                    val adData = RectAdIdHandler.getInstance().adData.keysetMap
                    val model = adData?.get(adKey)
                    if (model != null) {
                        val ad = createAd(adKey, model)
                        if (ad != null) {
                            // With no activity nothing is attached and no fallback runs; with no
                            // container the ad is attached but createView is skipped.
                            activity?.let {
                                ad.attach(it)
                                ad.createView(adContainerView ?: return@let)
                            }
                        } else {
                            // Each recursive step consumes one key, so the recursion depth is at
                            // most the queue length.
                            showBannerIfQueued()
                        }
                    } else {
                        showBannerIfQueued()
                    }
                } else {
                    CLog.d("JHCHOI", "LCD OFF!!")
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                showBannerIfQueued()
            }
        }
    }

    fun attachActivity(activity: BaseActivity2) {
        retryCount = 0
        this.activity = activity
        adContainerView = activity.findViewById(containerId)

        // The banner starts only when the container exists, is visible, banners are enabled and no
        // rotation is running.
        if (adContainerView != null && adContainerView!!.visibility == View.VISIBLE && bannerEnabled && !bannerStarted) {
            bannerStarted = true
            typeTextView = activity.findViewById(R.id.rect_ad_type)
            fillUnitQueue()
            showBanner()
        }
    }

    /**
     * A null banner means the slot should be hidden.
     */
    data class RectAdLoadedEvent(val banner: AbstractRectAd?)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoaded(event: RectAdLoadedEvent) {
        val banner = event.banner

        /**
         * The direct parent is toggled together with the container, so the surrounding layout
         * collapses or reappears with it.
         */
        if (banner == null) {
            adContainerView?.visibility = View.GONE
            val parent = (adContainerView?.parent as? ViewGroup)
            parent?.visibility = View.GONE
        } else {
            adContainerView?.visibility = View.VISIBLE
            val parent = (adContainerView?.parent as? ViewGroup)
            parent?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: AdRefreshEvent) {
        // Only records the request; this method starts no new ad.
        refreshRequested = true
    }
}
