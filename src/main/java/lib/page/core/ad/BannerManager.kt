/*
 * Runs a banner ad waterfall for one activity's ad container and alternates it with a PangleBoost
 * ad. start finds the container and fills bannerQueue from BannerIdHandler's rolling list.
 * loadNextBanner then tries one unit at a time, using createBanner to map each keyset type to a
 * banner class. Each queue refill also starts the boost loader, and applyBoostGate compares the
 * boost ad's eCPM with each non-admob unit's eCPM_USD before that unit loads. When a unit fails,
 * retryWithBoost moves on to the next unit, and once the queue is empty it shows a loaded boost ad
 * or waits for one. scheduleRefresh keeps at most one pending timer on the shared handler, which
 * refills the queue and starts the next cycle; pause and destroy cancel that timer and reset the
 * boosts.
 */
package lib.page.core.ad

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.WeakHashMap
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.banner.AbstractBanner
import lib.page.core.ad.banner.BannerAPS
import lib.page.core.ad.banner.BannerAdPie
import lib.page.core.ad.banner.BannerAdPie_N
import lib.page.core.ad.banner.BannerAdPopcorn
import lib.page.core.ad.banner.BannerAdPopcorn_MED
import lib.page.core.ad.banner.BannerAdPopcorn_N
import lib.page.core.ad.banner.BannerAdPopcorn_N_MED
import lib.page.core.ad.banner.BannerAdmob2
import lib.page.core.ad.banner.BannerAdmob_N
import lib.page.core.ad.banner.BannerAdmob_UNLOCK_N
import lib.page.core.ad.banner.BannerCauly
import lib.page.core.ad.banner.BannerChartboost
import lib.page.core.ad.banner.BannerCoupang
import lib.page.core.ad.banner.BannerCoupangNative
import lib.page.core.ad.banner.BannerDigitalTurbine
import lib.page.core.ad.banner.BannerExelBid
import lib.page.core.ad.banner.BannerExelBidMotivePartner
import lib.page.core.ad.banner.BannerExelBidMotivePartner_N
import lib.page.core.ad.banner.BannerExelBid_MED
import lib.page.core.ad.banner.BannerExelBid_N
import lib.page.core.ad.banner.BannerExelBid_N_MED
import lib.page.core.ad.banner.BannerFacebook
import lib.page.core.ad.banner.BannerFacebook_N
import lib.page.core.ad.banner.BannerInmobi
import lib.page.core.ad.banner.BannerInmobiNative
import lib.page.core.ad.banner.BannerLine
import lib.page.core.ad.banner.BannerMan200
import lib.page.core.ad.banner.BannerMobileFuse
import lib.page.core.ad.banner.BannerMobileFuse_N
import lib.page.core.ad.banner.BannerLorrera_N
import lib.page.core.ad.banner.BannerPangle
import lib.page.core.ad.banner.BannerPangleMedi
import lib.page.core.ad.banner.BannerPangleMediNative
import lib.page.core.ad.banner.BannerPangleNative
import lib.page.core.ad.banner.BannerPubMatic
import lib.page.core.ad.banner.BannerPubMatic_N
import lib.page.core.ad.banner.BannerPubNative
import lib.page.core.ad.banner.BannerPubNative_N
import lib.page.core.ad.banner.BannerTaboola
import lib.page.core.ad.banner.BannerTappx
import lib.page.core.ad.banner.BannerYandex
import lib.page.core.ad.banner.BannerYandex_N
import lib.page.core.ad.banner.BannerZMaticoo
import lib.page.core.config.DefaultAdSettings
import lib.page.core.connection.AdData
import lib.page.core.events.AdDestoryEvent
import lib.page.core.events.AdRefreshEvent
import lib.page.core.events.BannerControlEvent
import lib.page.core.events.PagePauseEvent
import lib.page.core.util.CLog
import lib.page.core.util.ScreenStateManager
import lib.page.core.util.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the mutable state of one banner slot; the handler, the queue and the boost list are shared
 * by every method below.
 */
class BannerManager {
    private val adContainerId = R.id.ad_container
    private var container: ViewGroup? = null
    /**
     * The banner last handed to setCurrentBanner; the next clearCurrentBanner hides it, destroys
     * it and drops it.
     */
    private var currentBanner: AbstractBanner? = null
    /**
     * Reset to zero by start, pause and destroy.
     */
    private var retryCount = 0
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this manager.
     * scheduleRefresh clears every callback before posting, so this class keeps at most one
     * refresh pending on it.
     */
    private var handler : Handler = Handler()
    /**
     * Unit names for the current cycle, in rolling-list order; poll consumes one per attempt and
     * refillQueue rebuilds it.
     */
    private val bannerQueue: Queue<String> = LinkedList()
    private var keyset: AdData.KeysetModel? = null
    /**
     * Fallback refresh interval in milliseconds, returned by resolveTimeout when no duration or
     * setting applies.
     */
    private var defaultTimeout = 20_000L
    private var debugView : TextView? = null
    /**
     * Start of the interval that updateStatusView measures on each load; it starts at construction
     * time.
     */
    private var lastTimestamp = System.currentTimeMillis()
    /**
     * Whole seconds between the last two loads, shown only in the debug text.
     */
    private var lastLoadDuration = 0L
    /**
     * Set by AdRefreshEvent; the next scheduleRefresh clears it and re-initializes remote config.
     */
    private var refreshRequested = false
    /**
     * Set by start and initRemoteConfig; removeBannerOnPause and removeBannerOnDestory dereference
     * it with !!, so one of those must run first.
     */
    private var activity: BaseActivity2? = null
    /**
     * Null until initRemoteConfig runs; while it is null, createBanner never picks the exelbid
     * mediation class.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Only removeBannerOnPause clears this, so a start call after destroy alone does not begin a
     * new cycle.
     */
    private var attached = false  // 배너 로드를 이미 시작했는지 여부

    // PANGLE BOOSTING 로더 목록
    private val boosts = mutableListOf<PangleBoost>()
    /**
     * A later gate decision overwrites any value not yet read, so only the most recent waterfall
     * win is kept.
     */
    private var pendingBundle: Bundle? = null      // restorePendingBundle 로 넘겨줄 부스트 결과 번들
    /**
     * retryWithBoost sets it. startBoost, pause and destroy clear it, and so does onBoostSettled
     * when it shows the winner.
     */
    private var boostWaiting = false   // 워터폴이 소진된 채 부스트 로드 완료를 기다리는 중
    /**
     * Read by getBoostDuration; it stays null when no pangle_boost keyset is found, so the
     * duration falls back to settings.
     */
    private var boostKeyset: AdData.KeysetModel? = null  // 부스트에 쓰는 keyset
    /**
     * onWaterfallLoaded compares each boost's loadedAt with this time to tell ads loaded in this
     * cycle from held-over ones.
     */
    private var boostStartTime = 0L    // 이번 대기 사이클 시작 시각 — "이번 사이클에 떠오른 광고" 판정 기준

    /**
     * Locale.US keeps a dot as the decimal mark whatever the device locale; for example 0.5
     * becomes "0.50".
     */
    private fun formatEcpm(v: Double): String = String.format(Locale.US, "%.2f", v)

    /**
     * Its durations map supplies the refresh intervals in resolveTimeout when a keyset gives none.
     */
    private var adSettings: DefaultAdSettings? = null

    fun setAdSettings(adSettings: DefaultAdSettings?) {
        this.adSettings = adSettings
    }

    /**
     * Moves the base of the load-duration measurement shown by updateStatusView.
     */
    fun setLastTimestamp(timestamp: Long) {
        lastTimestamp = timestamp
    }

    fun setCurrentBanner(banner: AbstractBanner?) {
        currentBanner = banner
    }

    fun setKeyset(model: AdData.KeysetModel?) {
        keyset = model
    }

    /**
     * The value is in milliseconds and is passed as is to postDelayed through resolveTimeout.
     */
    fun setDefaultTimeout(timeout: Long) {
        defaultTimeout = timeout
    }

    /**
     * Forwards to updateStatusView with the default "ad_banner" event prefix.
     */
    fun showUnitStatus(unit: String, status: Int, type: String?) {
        updateStatusView(unit, status, type)
    }

    /**
     * Cancels refreshes and announces the destroy, but leaves the container's views in place.
     */
    fun removeBannerOnDestory() {
        CLog.e("JDI", "removeBannerOnDestory")
        // Drops the pending refresh timer, so no new cycle starts after this call.
        handler.removeCallbacksAndMessages(null)
        // 광고는 유지
        EventBus.getDefault().post(AdDestoryEvent(activity!!))
        // The banner is only dereferenced here; it is not hidden or destroyed.
        currentBanner = null
    }

    /** What BaseCoreDialog's BANNER_PAUSE and BANNER_START events do, for screens that call them directly. */
    fun hideBanner() = pause()

    /**
     * The same as start, under the name used by screens that show the banner themselves.
     */
    fun showBanner(activity: BaseActivity2) = start(activity)

    /**
     * Does the same as removeBannerOnDestory but posts PagePauseEvent, and it also clears attached
     * so the next start can load again.
     */
    fun removeBannerOnPause() {
        CLog.e("JHCHOI", "removeBannerOnPause")
        handler.removeCallbacksAndMessages(null)
        // 광고는 유지
        currentBanner = null
        // Throws NullPointerException if the activity was never set.
        EventBus.getDefault().post(PagePauseEvent(activity!!))
        attached = false
    }

    /**
     * 유찰 시 큐에 남은 유닛이 있으면 다음 유닛을 로드하고, 큐가 비었으면 로드된 부스트 광고를 노출한다.
     * 부스트 광고도 없으면 부스트 로드 완료를 기다린다.
     */
    fun retryWithBoost() {
        // Any exception thrown here is swallowed, and that ends the cycle with no refresh
        // scheduled.
        try {
            // In forced debug mode a failed banner ends the cycle, with no next unit and no boost.
            if (DebugAdConfig.isBannerForced()) {
                CLog.d("AD_DEBUG", "forced banner failed - no retry")
                return
            }
            // Queued units always come before the boost. For example, with queue [a, b], a failing
            // loads b, and only b failing reaches the boost check.
            if (bannerQueue.isNotEmpty()) {
                loadNextBanner()
                return
            }
            // The waterfall is exhausted here, so any loaded boost ad is shown at once.
            val delivered = boosts.any { it.isFresh() }
            if (delivered) {
                showBoostWinner("워터폴 소진")
                return
            }
            // With no loaded boost yet, the cycle parks here. onBoostSettled picks it up and shows
            // the winner when a boost load finishes. A refresh is still scheduled so the next cycle
            // starts even if no boost ever loads.
            boostWaiting = true
            // The interval comes from the boost keyset's duration, with fallback through
            // resolveTimeout.
            scheduleRefresh(getBoostDuration())
        } catch (e: Exception) {}
    }

    /**
     * Binds the manager to the activity's container and begins a load cycle only when the
     * container's parent view is visible and no cycle is already running.
     */
    fun start(activity: BaseActivity2) {
        // EventBus refuses a second registration of the same subscriber, so registration happens
        // only once.
        if (EventBus.getDefault().isRegistered(this@BannerManager).not()) {
            CLog.d("JHCHOI_DIALOG", "EVENTBUS REG!!")
            EventBus.getDefault().register(this@BannerManager);
        }

        // The activity is stored even when no load follows, so later events and pause calls can
        // match it.
        retryCount = 0
        this.activity = activity
        // This is null when the layout has no ad_container; then the listener and the load steps
        // below are skipped.
        container = activity.findViewById(adContainerId)
        // The border stays hidden until updateStatusView sees a load.
        setBorderVisible(false)
        container?.let { c ->
            if (attachedContainers.add(c)) {
                // Runs on every layout pass, so translucency and attribution are re-applied
                // whenever the container lays out again.
                c.viewTreeObserver.addOnGlobalLayoutListener {
                    DebugAdConfig.applyTranslucency(c)
                    AdAttributionStyle.applyAttribution(c)
                }
            }
        }
        (container?.parent as? View)?.let { parentView ->
            if (parentView.visibility == View.VISIBLE && attached.not()) {
                // Set before loading so that a repeated start cannot begin a second parallel
                // cycle.
                attached = true
                debugView = activity.findViewById<TextView>(R.id.ad_type)

                // The debug label appears only when the ad-info preference is on; a long press on
                // it opens the debug ad picker.
                if (SharedPreferenceManager.getBoolean(VISIBLE_AD_INFO_KEY, false)) {
                    debugView?.text = "empty"
                    debugView?.setBackgroundColor(Color.BLACK)
                    debugView?.visibility = View.VISIBLE
                    debugView?.setOnLongClickListener {
                        DebugAdPickerBottomSheet.show(activity)
                        true
                    }
                }
                // refillQueue also starts the boost, so the boost load runs alongside the first
                // waterfall unit.
                refillQueue()
                loadNextBanner()
            }
        }
    }

    /**
     * PANGLE BOOSTING 기동 — 워터폴의 pangle_boost keyset 을 우선하고, 없으면 프리셋 keyset 을 사용한다.
     */
    internal fun startBoost() {
        // Failures are logged and leave the boost list as it was.
        try {
            // 새 배너 사이클 시작 — 오버레이 상태 초기화
            DebugLogOverlay.resetStatus()

            // 배너 강제 모드 중엔 부스트를 쓰지 않음
            if (DebugAdConfig.isBannerForced()) return
            // rc off 시 기존 세션 포함 종료
            if (PangleBoost.isEnabled().not()) {
                boosts.forEach { it.reset("rc off") }
                boosts.clear()
                return
            }
            // The first waterfall keyset of type pangle_boost wins, and its map key becomes the
            // loader's unit name.
            val data = BannerIdHandler.getInstance().getAdData()
            val entry = data?.keysets?.entries?.firstOrNull { it.value?.type == "pangle_boost" }
            var depth2Type = entry?.key
            var keyset: AdData.KeysetModel? = entry?.value
            // Falls back to the preset keyset when the waterfall has none, naming the unit
            // "pangle_boost".
            if (keyset == null && PangleBoost.hasPresetKeyset()) {
                keyset = PangleBoost.getKeyset()
                depth2Type = "pangle_boost"
            }
            // With no keyset at all, the loaders are reset and removed and getBoostDuration falls
            // back to settings.
            val finalKeyset = keyset ?: run {
                boostKeyset = null
                boosts.forEach { it.reset("no keyset") }
                boosts.clear()
                return
            }
            boostKeyset = finalKeyset
            // Without an activity, nothing loads this cycle, and boostWaiting and boostStartTime
            // keep their old values.
            val act = activity ?: return
            // Starts a fresh wait window; a load finishing after this stamp counts as this
            // cycle's.
            boostWaiting = false
            boostStartTime = System.currentTimeMillis()

            // A loader is created only when the list is empty. Later cycles reuse the existing one
            // and call load on it again.
            if (boosts.isEmpty()) {
                boosts.add(
                    PangleBoostLoader(
                        depth2Type ?: "pangle_boost",
                        finalKeyset
                    )
                )
            }
            // Each finished load calls onBoostSettled for that loader, which shows it only if the
            // waterfall is already waiting.
            boosts.forEach { boost -> boost.load(act) { onBoostSettled(boost) } }
        } catch (e: Exception) {
            CLog.e("boost start fail: ${e.message}")
        }
    }

    /** 파괴 */
    fun destroy() {
        retryCount = 0
        removeBannerOnDestory()
        setBorderVisible(false)
        boostWaiting = false
        boosts.forEach { it.reset("destroy") }
        boosts.clear()
    }

    /** 일시정지 */
    fun pause() {
        retryCount = 0
        removeBannerOnPause()
        setBorderVisible(false)
        boostWaiting = false
        boosts.forEach { it.reset("pause") }
        boosts.clear()
    }

    /**
     * PANGLE BOOSTING original-bid gate — 워터폴 유닛 로드 직전에 로드된 부스트 광고의 eCPM 과 유닛의 eCPM_USD 를 비교한다.
     *
     * return true  = 유닛 로드 SKIP. 컨테이너에 부스트 배너 attach + 스케줄 정리 완료.
     * return false = 그대로 로드 (조건 불일치, 부스트 광고 없음, admob 유닛, attach 실패)
     */
    private fun applyBoostGate(unit: String, keySet: AdData.KeysetModel): Boolean {
        // Any exception falls back to loading the unit normally.
        try {
            // admob 유닛은 게이트 대상이 아님
            if (keySet.type?.startsWith("admob") == true) {
                CLog.v("JHCHOI_AD", "boost gate skip — admob unit ($unit, ${keySet.type})")
                return false
            }
            // 로드된 부스트 중 eCPM 최고치를 후보로
            val fresh = boosts.filter { it.isFresh() }
            if (fresh.isEmpty()) return false
            val best = fresh.mapNotNull { p -> p.ecpm?.takeIf { it > 0.0 }?.let { p to it } }
                .maxByOrNull { it.second } ?: return false
            val winner = best.first
            val pangleBest = best.second
            // 알 수 없는 eCPM = 0.0 취급
            val wfBest = keySet.keys?.get("eCPM_USD")?.toDoubleOrNull() ?: 0.0

            val wUnit = winner.unit
            val wAdn = winner.adnName ?: "?"
            val report = "boost gate: $wUnit $$pangleBest($wAdn) vs wf($unit) $$wfBest"
            // A tie goes to the waterfall. For example, a boost at 1.20 against a unit at "1.20"
            // loads the unit, while a unit at "0.90" shows the boost.
            if (wfBest >= pangleBest) {
                setPendingBundle("waterfall", pangleBest, wfBest)
                CLog.d("JHCHOI_AD", "$report → waterfall")
                DebugLogOverlay.logBoost("$report → waterfall")
                return false
            }
            CLog.d("JHCHOI_AD", "$report → ${winner.unit} 노출 (유닛 로드 생략)")
            DebugLogOverlay.logBoost("$report → ${winner.unit} 노출")

            // With no container, the unit loads normally even though the boost price was higher.
            val container = container ?: return false
            // The old banner is cleared first, so the boost view is the only thing in the
            // container.
            clearCurrentBanner()
            // consume reports whether the boost view was attached; when it fails, the unit loads
            // as usual.
            if (winner.consume(container)) {
                winner.summary?.let { DebugLogOverlay.setBoostLoadLine(it) }
                updateStatusView(winner.unit, STATUS_LOAD, winner.typeName)
                DebugLogOverlay.setBannerWinLine("${winner.unit}\n P:${formatEcpm(pangleBest)} WF:${formatEcpm(wfBest)}")
                boosts.filter { p -> p !== winner }.forEach { p -> p.reset("sibling lost") }
                // Returning true leaves the rest of this cycle's queue unused; the next
                // refillQueue clears it.
                scheduleRefresh(getBoostDuration())
                return true
            }
            // 붙이지 못하면 일반 waterfall load로 진입
            return false
        } catch (e: Exception) {
            CLog.e("boost gate fail: ${e.message}")
            return false
        }
    }

    /**
     * 로드된 부스트 광고 중 eCPM 이 가장 높은 것을 컨테이너에 노출하고, 나머지 부스트는 reset 한다.
     */
    private fun showBoostWinner(reason: String) {
        // Does nothing when no boost is loaded.
        val fresh = boosts.filter { it.isFresh() }
        if (fresh.isEmpty()) return

        // Picks the highest eCPM, treating null as 0.0; on a tie the earlier boost stays the
        // winner.
        var winner = fresh[0]
        for (p in fresh.drop(1)) {
            if ((p.ecpm ?: 0.0) > (winner.ecpm ?: 0.0)) winner = p
        }

        val unit = winner.unit
        val price = winner.ecpm
        DebugLogOverlay.logBoost("$reason → $unit 노출 ($${price ?: "?"})")

        // Without a container, the function returns before the other boosts are reset.
        val container = container ?: return
        clearCurrentBanner()
        // If consume fails, nothing is shown and no refresh is scheduled from here.
        if (winner.consume(container)) {
            winner.summary?.let { DebugLogOverlay.setBoostLoadLine(it) }
            updateStatusView(winner.unit, STATUS_LOAD, winner.typeName)
            val label = "${winner.unit}\n P:${formatEcpm(winner.ecpm ?: 0.0)} (소진)"
            DebugLogOverlay.setBannerWinLine(label)
            scheduleRefresh(getBoostDuration())
        }
        boosts.filter { p -> p !== winner }.forEach { p -> p.reset("sibling lost") }
    }

    /**
     * Safe to call repeatedly, because it unregisters only a registered subscriber.
     */
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this@BannerManager)) {
            CLog.d("JHCHOI_DIALOG", "EVENTBUS UNREG!!" + " :: " + activity?.localClassName )
            EventBus.getDefault().unregister(this@BannerManager)
        }
    }

    /** 부스트 게이트 결과를 번들로 보관한다. */
    private fun setPendingBundle(win: String, pangleEcpm: Double?, wfEcpm: Double?) {
        // Prices are stored as strings from Double.toString; for example 1.2 becomes "1.2".
        val bundle = Bundle()
        bundle.putString("boost_win", win)
        pangleEcpm?.let { bundle.putString("boost_pangle_ecpm", it.toString()) }
        wfEcpm?.let { bundle.putString("boost_wf_ecpm", it.toString()) }
        pendingBundle = bundle
    }

    /** 보관 중인 번들을 data 에 넣고 비운다. */
    fun restorePendingBundle(data: Bundle) {
        // Does nothing when no result is pending; putAll overwrites keys of the same name in data,
        // and clearing means each result is delivered once.
        val pending = pendingBundle ?: return
        data.putAll(pending)
        pendingBundle = null
    }

    /** 부스트 배너 노출 후 다음 갱신까지의 시간 */
    private fun getBoostDuration(): Long {
        // A keyset duration of "30" gives 30000 ms; otherwise the "pangle_boost" entry of the
        // settings applies, then "default", then defaultTimeout.
        val keyset = boostKeyset
        val duration = keyset?.keys?.get("duration")
        return resolveTimeout("pangle_boost", duration)
    }

    fun setBorderVisible(visible: Boolean) {
        // The border is drawn as the parent's foreground, so it sits over the ad without changing
        // the layout; it stops when the container has no ViewGroup parent.
        val parent = container?.parent as? ViewGroup ?: return
        val border = if (visible) {
            ContextCompat.getDrawable(parent.context, R.drawable.bg_admob_line_only)
        } else null
        parent.foreground = border
    }

    /**
     * The value goes straight to setBackgroundColor, so it must be a color value rather than a
     * resource id.
     */
    fun setContainerColor(resColor: Int) {
        container?.setBackgroundColor(resColor)
    }

    /** 현재 배너를 정리하고 컨테이너를 비운다 */
    private fun clearCurrentBanner() {
        // Hide runs before destroy; any Throwable from either is ignored so the container is still
        // emptied.
        currentBanner?.let { banner ->
            try {
                banner.hide()
                banner.destroy()
            } catch (t: Throwable) {
                // 정리 실패는 무시하고 컨테이너 정리로 진행
            }
        }
        currentBanner = null
        // This also removes any attached boost view, and the detach calls below keep the boosts in
        // step with that.
        container?.removeAllViews()
        boosts.forEach { it.detach() }
    }



    private fun loadNextBanner() {
        // Poll returns null on an empty queue. It runs before the forced check, so forced mode
        // also consumes one queued name.
        val type = bannerQueue.poll()

        // 디버그 강제 광고 — 롤링 목록에서 같은 어댑터의 유닛을 찾아 로드
        val forcedKeyset = DebugAdConfig.buildBannerKeyset()
        // The forced unit is the first rolling-list unit whose keyset type matches, otherwise the
        // forced type itself, otherwise an empty name.
        if (forcedKeyset != null) {
            val handler = BannerIdHandler.getInstance()
            val targetType = handler.mRollingList.firstOrNull {
                handler.getAdData().keysets?.get(it)?.type == forcedKeyset.type
            } ?: forcedKeyset.type ?: ""
            CLog.d("AD_DEBUG", "force banner -> type=${forcedKeyset.type}, unit=$targetType, keys=${forcedKeyset.keys}")
            // If no class exists for the forced type, nothing loads and no retry follows.
            createBanner(targetType, forcedKeyset)?.let { banner ->
                banner.attachActivity(activity)
                banner.load(container)
            }
            return
        }

        // An empty queue ends the attempt with nothing scheduled.
        if (type.isNullOrEmpty()) return

        try {
            // 화면이 꺼져 있으면 로드하지 않음
            if (ScreenStateManager.isScreenOn()) {
                // A name with no keyset counts as a failed unit and moves on through
                // retryWithBoost.
                val keySet = BannerIdHandler.getInstance().getAdData().keysets?.get(type)
                if (keySet != null) {
                    // The gate runs before the banner is built, so a winning boost saves the
                    // unit's request entirely.
                    if (applyBoostGate(type, keySet)) return
                    // Null means an unknown type or a case that createBanner filters out; either
                    // way the next unit is tried.
                    val banner = createBanner(type, keySet)
                    if (banner != null) {
                        banner.attachActivity(activity)
                        banner.load(container)
                    } else {
                        retryWithBoost()
                    }
                } else {
                    retryWithBoost()
                }
            } else {
                CLog.d("JHCHOI", "LCD OFF!!")
                debugView?.text = "LCD OFF!! $type :: $lastLoadDuration"
            }
        } catch (e: Exception) {
            // Exceptions are reported to Crashlytics and then treated like a failed unit.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            retryWithBoost()
        }
    }
    /**
     * Maps the keyset's type to a banner class, passing the unit name through; it returns null for
     * unknown types and for the device-state filters below.
     */
    private fun createBanner(adType: String, keySet: AdData.KeysetModel): AbstractBanner? {
        CLog.w("getBanner : ${keySet.type}")
        val created: AbstractBanner? = when(keySet.type) {
            "chartboost_adapt" -> BannerChartboost(adType,keySet)
            "chartboost" -> BannerChartboost(adType,keySet)

            "aps" -> BannerAPS(adType,keySet)

            "facebook" -> BannerFacebook(adType,keySet)
            "facebook_n" -> BannerFacebook_N(adType,keySet)

            "exelbid" -> {
                // The mediation class needs both the remote flag set to true and the keyset's
                // mediation set to "Y" in any case; a null remoteConfig gives the plain class.
                val mediationUsed = remoteConfig?.getBoolean("exelbid_mediation_used")
                val mediation = keySet.keys["mediation"]
                if (mediationUsed != null && mediation != null && mediationUsed &&
                    mediation.uppercase(Locale.ROOT) == "Y") {
                    BannerExelBid_N_MED(adType,keySet)
                } else {
                    BannerExelBid_N(adType,keySet)
                }
            }
            "exelbid_banner" -> {
                // Here the switch key is banner_mediation and the value that selects mediation is
                // "P", not "Y".
                val mediation = keySet.keys["banner_mediation"]
                if (mediation != null && mediation.uppercase(Locale.ROOT) == "P") BannerExelBid_MED(adType,keySet)
                else BannerExelBid(adType,keySet)
            }
            "exelbid_motive" -> {
                BannerExelBidMotivePartner(adType,keySet)
            }
            "exelbid_motive_n" -> {
                BannerExelBidMotivePartner_N(adType,keySet)
            }
            "dt" -> BannerDigitalTurbine(adType,keySet)

            "yandex_new_banner" -> {
                // On Android 10 (API 29) this type yields no banner, so the waterfall skips it.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) null
                else BannerYandex(adType,keySet)
            }
            "yandex_new_n" -> {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) null
                else BannerYandex_N(adType,keySet)
            }
            "adpie" -> BannerAdPie(adType,keySet)
            "adpie_n3" -> BannerAdPie_N(adType,keySet)
            "inmobi" -> BannerInmobi(adType,keySet)
            "inmobi_n" -> {
                BannerInmobiNative(adType,keySet)
            }
            "new_pangle" -> {
                BannerPangle(adType,keySet)
            }
            "new_pangle_n" -> BannerPangleNative(adType,keySet)
            "pangle_medi2" -> BannerPangleMedi(adType,keySet)
            "pangle_medi_n2" -> BannerPangleMediNative(adType,keySet)
            "admob" ->  {
                // The preference defaults to true, so Android Go devices skip admob unless it was
                // explicitly set to false.
                if (Utils.checkAndroidGo() && SharedPreferenceManager.getBoolean("SPECIFIC_OS_NOT_SHOW_AD", true)) {
                    null
                } else {
                    BannerAdmob2(adType, keySet)

                }
            }
            "admob_n_v2" -> {
                /* 키잠금 상태인지 체크 */
                val keyguardManager = activity?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                // 잠금 해제 상태에서 롤링 목록에 admob_n_unlock 유닛이 있으면 로드하지 않음
                if (keyguardManager != null && !keyguardManager.isKeyguardLocked && hasUnlockBanner()) {
                    // On an unlocked device with an admob_n_unlock unit in the rolling list, this
                    // unit steps aside for that one.
                    null
                }
                else if (Utils.checkAndroidGo() && SharedPreferenceManager.getBoolean("SPECIFIC_OS_NOT_SHOW_AD", true)) {
                    null
                }
                else {
                    val banner = BannerAdmob_N(adType,keySet)
                    banner.setNativeKeyName("admob_native_key")
                    banner
                }
            }
            "admob_n_unlock" -> {
                /* 키잠금 상태인지 체크 */
                val keyguardManager = activity?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                // With no KeyguardManager, the device is treated as unlocked, so this unit can
                // load.
                val isLocked = keyguardManager?.isKeyguardLocked ?: false
                if (isLocked) {
                    null
                }
                else if (Utils.checkAndroidGo() && SharedPreferenceManager.getBoolean("SPECIFIC_OS_NOT_SHOW_AD", true)) {
                    null
                }
                else {
                    val banner = BannerAdmob_UNLOCK_N(adType,keySet)
                    banner.setNativeKeyName("admob_native_key")
                    banner
                }
            }
            "adpopcorn" -> {
                try {
                    // A missing key gives null, and null.equals("Y") is false, so the plain class
                    // is used.
                    if (keySet.keys["banner_mediation"]?.uppercase(Locale.ROOT).equals("Y")) {
                        return BannerAdPopcorn_MED(adType, keySet)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                BannerAdPopcorn(adType, keySet)
            }
            "adpopcorn_n" -> {
                try {
                    if (keySet.keys["mediation"]?.uppercase(Locale.ROOT).equals("Y")) {
                        return BannerAdPopcorn_N_MED(adType, keySet)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                BannerAdPopcorn_N(adType, keySet)
            }
            "adpopcorn_nc2" -> {
                try {
                    if (keySet.keys["mediation"]?.uppercase(Locale.ROOT).equals("Y")) {
                        return BannerAdPopcorn_N_MED(adType, keySet)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                BannerAdPopcorn_N(adType, keySet)
            }
            "line" -> BannerLine(adType,keySet)
            "cauly" -> BannerCauly(adType,keySet)
            "taboola" -> BannerTaboola(adType,keySet)
            "man" -> BannerMan200(adType,keySet)
            "coupang_n2" -> {
                BannerCoupangNative(adType,keySet)
            }
            "coupang2" -> {
                BannerCoupang(adType,keySet)
            }
            "zmaticoo" -> BannerZMaticoo(adType,keySet)
            "tappx" -> BannerTappx(adType,keySet)
            "pubmatic_banner" -> {
                BannerPubMatic(adType,keySet)
            }
            "pubmatic_n" -> {
                BannerPubMatic_N(adType,keySet)
            }
            "pubnative_n" -> BannerPubNative_N(adType,keySet)
            "pubnative" -> {
                BannerPubNative(adType,keySet)
            }
            "mobilefuse_native" -> {
                BannerMobileFuse_N(adType,keySet)
            }
            "mobilefuse_banner" -> {
                BannerMobileFuse(adType,keySet)
            }
            "lorrera_n" -> {
                BannerLorrera_N(adType,keySet)
            }
            else -> null
        }

        return created
    }
    /**
     * A numeric duration is taken as seconds, so "15" gives 15000 ms. Otherwise the settings entry
     * for the type, then "default", is used as is; a missing default throws inside the try and
     * falls to defaultTimeout.
     */
    fun resolveTimeout(type: String, duration: String?): Long {
        try {
            duration?.toLongOrNull()?.let {
                val millis = it * 1_000
                CLog.v("duration : $millis")
                return millis
            }
            adSettings?.durations?.let { map ->
                if (map.containsKey(type)) {
                    return map[type]!!.toLong()
                }
                return map["default"]!!.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return defaultTimeout
    }

    /** 롤링 목록에 admob_n_unlock 유닛이 있는지 */
    private fun hasUnlockBanner(): Boolean = runCatching {
        val idHandler = BannerIdHandler.getInstance()
        idHandler.mRollingList?.any {
            idHandler.getAdData()?.keysets?.get(it)?.type == "admob_n_unlock"
        } == true
    }.getOrDefault(false)


    /**
     * Copies the rolling list in order without changing it; when the list is empty, resetAdTypes
     * runs first.
     */
    private fun refillQueue() {
        val data = BannerIdHandler.getInstance()
        bannerQueue.clear()
        if (data.mRollingList.isEmpty()) data.resetAdTypes()
        data.mRollingList.forEach { bannerQueue.offer(it) }

        // 새 사이클마다 부스트도 다시 기동
        startBoost()
    }

    /**
     * Only applies default settings; no fetch happens here. It also sets the activity, which the
     * pause and destroy paths need.
     */
    fun initRemoteConfig(activity: BaseActivity2) {
        this.activity = activity
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)
    }




    /**
     * A load that did not leave a fresh ad is ignored; otherwise a fresh ad that arrives before
     * the waterfall runs out is kept for the gate on later units.
     */
    private fun onBoostSettled(loader: PangleBoost) {
        try {
            if (loader.isFresh().not()) return
            if (boostWaiting) {
                boostWaiting = false
                // 워터폴이 이미 소진된 상태라 부스트 광고를 바로 노출
                showBoostWinner("워터폴 소진 후 로드 완료")
            }
        } catch (e: Exception) {
            CLog.e("boost settled fail: ${e.message}")
        }
    }

    /**
     * 워터폴 배너가 로드된 경우 — 오버레이에 결과를 표시하고, 이번 사이클 이전에 로드된 부스트 광고는 reset 한다.
     */
    fun onWaterfallLoaded(banner: AbstractBanner) {
        // A waterfall unit won, so the overlay line records its eCPM_USD, with the boost price,
        // "loading" or "fail" when known. For example, with WF 0.5 and a loading boost, the
        // overlay line reads P:loading WF:0.50.
        try {
            val wfEcpm = banner.getKeyValue("eCPM_USD")?.toDoubleOrNull() ?: 0.0
            val pangleEcpm = boosts.firstOrNull()?.let { boost ->
                when {
                    boost.isFresh() && boost.loadedAt >= boostStartTime -> formatEcpm(boost.ecpm ?: 0.0)
                    boost.state == PangleBoost.State.LOADING -> "loading"
                    boost.state == PangleBoost.State.FAILED -> "fail"
                    else -> null
                }
            }
            DebugLogOverlay.setBannerWinLine(pangleEcpm?.let { "wf:${banner.getAdName()}\n P:$pangleEcpm WF:${formatEcpm(wfEcpm)}" } ?: "wf:${banner.getAdName()}\n WF:${formatEcpm(wfEcpm)}")
            // 이번 사이클 이전에 로드된 부스트 광고는 폐기하고 다음 사이클에 다시 요청
            boosts.forEach { p ->
                if (p.isFresh().not() || p.loadedAt >= boostStartTime) return@forEach
                p.reset("held ad lost full cycle — re-request next")
                DebugLogOverlay.setBoostLoadLine("cancel (wf loaded)")
            }
            // Every boost is detached, so none keeps a hold on the container while the waterfall
            // banner shows.
            boosts.forEach { it.detach() }
        } catch (e: Exception) {
            CLog.e("boost gate fail: ${e.message}")
        }
    }


    /**
     * Delivered on the main thread, and acted on only for events naming this manager's activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerControlEvent(event: BannerControlEvent) {
        CLog.d("JHCHOI_DIALOG", "onBannerControlEvent!!")
        if (activity == event.activity) {
            when(event.status) {
                // start registers with EventBus only once, so a repeated start event does not
                // register twice; a new load still needs attached to be false.
                BannerControlEvent.Companion.BannerStatus.BANNER_START -> {
                    activity?.let { start(it) }
                }
                BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE -> {
                    pause()
                }
            }
        }
    }

    /**
     * Only sets a flag; the reload waits for the next scheduleRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: AdRefreshEvent) {
        refreshRequested = true
    }

    /**
     * Calling it twice keeps only the later timer, because every pending callback is removed
     * before posting.
     */
    fun scheduleRefresh(duration: Long) {
        CLog.d("JHCHOI", "REFRESH BANNERS!!")
        if (refreshRequested) {
            refreshRequested = false
            activity?.let { initRemoteConfig(it) }
        }
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ refreshBannerOnTimer() }, duration)
    }

    /**
     * Begins a new cycle: refillQueue restarts the boost, then the first unit loads.
     */
    private fun refreshBannerOnTimer() {
        refillQueue()
        loadNextBanner()
        CLog.i("JHCHOI", " refreshBanner")
    }

    /**
     * A load always shows the border. The debug label shows the unit name, then the type, then
     * "?", coloured by status.
     */
    fun updateStatusView(unit:String, status:Int, type:String? = null, eventPrefix: String = "ad_banner") {

        if (status== STATUS_LOAD)
            setBorderVisible(true)

        if (SharedPreferenceManager.getBoolean(VISIBLE_AD_INFO_KEY, false)) {

            val typeName = unit.takeIf { it.isNotBlank() } ?: type ?: "?"
            if (status == STATUS_LOAD) {
                debugView?.setBackgroundColor(Color.BLACK)
                // Integer division by 1000 gives whole seconds; for example 12500 ms shows as 12.
                lastLoadDuration = (System.currentTimeMillis() - lastTimestamp).div(1_000)
                lastTimestamp = System.currentTimeMillis()
                debugView?.text = eventPrefix + "_load ($typeName) :: $lastLoadDuration"

            }
            else if(status == STATUS_REQUEST) {
                debugView?.setBackgroundColor(Color.BLUE)
                debugView?.text = eventPrefix + "_request ($typeName)"
            }
            else if(status == STATUS_FAIL) {
                debugView?.setBackgroundColor(Color.RED)
                debugView?.text = eventPrefix + "_fail ($typeName)"

            }

            debugView?.visibility = View.VISIBLE
        }
        else{
            debugView?.visibility = View.GONE
        }
    }

    interface AdBannerListener

    companion object {
        /**
         * Status codes shared with updateStatusView: 0 request, 1 fail, 2 load.
         */
        val STATUS_REQUEST: Int = 0
        val VISIBLE_AD_INFO_KEY: String = "KEY_VISIBLE_AD_INFO"
        val ENABLED: Boolean = true

        /**
         * Shared by every manager; weak keys let a destroyed activity's container be collected
         * while still ensuring one layout listener per container.
         */
        private val attachedContainers: MutableSet<ViewGroup> = Collections.newSetFromMap(
            WeakHashMap<ViewGroup, Boolean>()
        )

        val STATUS_FAIL: Int = 1
        val STATUS_LOAD: Int = 2

        // The same flags and states under the names the other ad classes read them by.
        @JvmField val instance = this
        @JvmStatic fun getStatusLoad(): Boolean = ENABLED
        @JvmStatic fun isLogEnabled(): Boolean = ENABLED
        @JvmStatic fun isFirebaseAllowed(): Boolean = ENABLED
        @JvmStatic fun getUnitStatusRequest(): Int = STATUS_REQUEST
        @JvmStatic fun getUnitStatusLoaded(): Int = STATUS_LOAD
        @JvmStatic fun getUnitStatusFail(): Int = STATUS_FAIL
        @JvmStatic fun getDebugKey(): String = VISIBLE_AD_INFO_KEY
        @JvmStatic fun requestStatus(): Int = STATUS_REQUEST
        @JvmStatic fun loadStatus(): Int = STATUS_LOAD
        @JvmStatic fun failStatus(): Int = STATUS_FAIL
        /**
         * Returns the debug-info preference key, the same value as getDebugKey.
         */
        @JvmStatic fun getStatusFail(): String = VISIBLE_AD_INFO_KEY
        /**
         * Also the debug-info preference key, exposed to Java as statusFailKey.
         */
        val statusFail: String @JvmName("statusFailKey") get() = VISIBLE_AD_INFO_KEY

        /**
         * 광고 유닛 타입 키 목록
         * 리플렉션으로 AdType 클래스의 모든 String 상수 필드를 추출합니다.
         */
        val AD_TYPE_KEYS: List<String> = (
            AdType::class.java.fields
                .filter { it.type == String::class.java }
                // @Deprecated로 표시된 레거시 상수 제외
                .filter { !it.isAnnotationPresent(java.lang.Deprecated::class.java) }
                .mapNotNull { field -> runCatching { field.get(null) as? String }.getOrNull() }
                // Legacy keys 추가
                + listOf("ad_type", "default", "off", "pangle_boost")
            ).distinct()
    }


}
