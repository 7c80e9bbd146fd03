/*
 * Provides throttled click helpers for views and the page-count gate that decides when an ad may
 * be shown. Click helpers wrap the action in OnThrottleClickListener. When a view has no
 * pressed-state visuals of its own, they also attach an alpha StateListAnimator; two variants
 * instead change child alpha or scale from a touch listener. For the gate, noteUserInteraction
 * arms one pending action, increasePageCount consumes it under pageCountAuditLock and bumps
 * PAGE_COUNT, and isAdShowEnable compares that count with getPageLimit plus an optional
 * seconds-since-last-ad limit. The reset and enable methods move the count to zero or to the limit
 * and log the change, and ViewPager2 callbacks feed user-dragged page changes into
 * increasePageCount.
 */
package lib.page.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.DebugLogOverlay

import org.json.JSONObject

object ViewExtensions {
    /**
     * This is the non-extension form of the lambda overload below. Without the JvmName, both would
     * compile to the same JVM signature onThrottleClick(View, Function1).
     */
    @JvmName("onThrottleClickOf") fun onThrottleClick(view: View, action: (View) -> Unit) = view.onThrottleClick(action)

    /**
     * Press feedback is attached before the listener. Because setOnClickListener replaces any
     * existing listener, the last onThrottleClick call on a view wins.
     */
    @JvmStatic
    fun View.onThrottleClick(action: (View) -> Unit) {
        ensureAutoPressFeedback(this)
        val listener = View.OnClickListener { action(it) }
        setOnClickListener(OnThrottleClickListener(listener))
    }
    /**
     * press 피드백이 없는 view에 눌림 상태용 alpha StateListAnimator를 자동으로 붙인다.
     */
    private fun ensureAutoPressFeedback(view: View) {
        // Views that already react to the pressed state, or already own a StateListAnimator, are
        // left alone so their own visuals are not overridden.
        if (hasNativePressFeedback(view)) return
        val normalAlpha = view.alpha
        val pressedAlpha = normalAlpha * 0.6f
        // The alpha is read again at each press, so the pressed value is 0.6 × the alpha the view
        // has then, for example 0.5 → 0.3, and the release restores that alpha. A duration of 0
        // makes the change instant.
        val toPressed = ObjectAnimator.ofFloat(view, "alpha", normalAlpha, pressedAlpha).setDuration(0)
        val toNormal = ObjectAnimator.ofFloat(view, "alpha", pressedAlpha, normalAlpha).setDuration(0)
        toPressed.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                toPressed.setFloatValues(view.alpha, view.alpha * 0.6f)
                toNormal.setFloatValues(view.alpha * 0.6f, view.alpha)
            }
        })
        view.stateListAnimator = StateListAnimator().apply {
            // A StateListAnimator runs the first entry whose state set matches, so the pressed
            // entry must come first. The empty set below matches every state and acts as the
            // not-pressed fallback.
            addState(intArrayOf(android.R.attr.state_pressed), toPressed)
            addState(intArrayOf(), toNormal)
        }
    }

    /**
     * Returns true at the first sign of existing press handling: an animator already set, or a
     * stateful background, foreground or ImageView drawable.
     */
    private fun hasNativePressFeedback(view: View): Boolean {
        if (view.stateListAnimator != null) return true
        if (view.background?.isStateful == true) return true
        if (view.foreground?.isStateful == true) return true
        if (view is ImageView && view.drawable?.isStateful == true) return true
        return false
    }
    /**
     * `ViewPager2` 크기를 dp로 환산해 너비 ≥ 200dp && 높이 ≥ 300dp 일 때만 페이지 1장으로 셈한다.
     */
    internal fun isPagerCountableBySize(pager: ViewPager2): Boolean {
        val density = pager.resources.displayMetrics.density
        // A density of zero or less cannot be converted to dp, so the pager is counted rather than
        // skipped.
        if (density <= 0f) return true
        val widthDp = pager.width / density
        val heightDp = pager.height / density
        // At density 2.75, a 540×900 px pager is about 196×327 dp, so it fails the 200 dp width
        // and the page change is not counted. A 550×900 px pager (200×327 dp) passes.
        val ok = widthDp >= PAGE_COUNT_MIN_WIDTH_DP && heightDp >= PAGE_COUNT_MIN_HEIGHT_DP
        if (!ok) CLog.v("skip increasePageCount (pager too small: ${widthDp.toInt()}x${heightDp.toInt()}dp < ${PAGE_COUNT_MIN_WIDTH_DP}x${PAGE_COUNT_MIN_HEIGHT_DP}dp)")
        return ok
    }

    @JvmStatic
    fun View.onThrottleClick(listener: View.OnClickListener) {
        ensureAutoPressFeedback(this)
        setOnClickListener(OnThrottleClickListener(listener))
    }

    /**
     * interval is handed unchanged to OnThrottleClickListener; the other overloads leave that
     * argument out.
     */
    @JvmStatic
    fun View.onThrottleClick(action: (View) -> Unit, interval: Long) {
        ensureAutoPressFeedback(this)
        val listener = View.OnClickListener { action(it) }
        setOnClickListener(OnThrottleClickListener(listener, interval))
    }

    /**
     * Unlike the onThrottleClick variants, this adds no StateListAnimator. Feedback comes only
     * from the alpha of direct children, so grandchildren and the view's own alpha are untouched.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun View.onThrottleClickWithChildAlpha(
        pressedAlpha: Float = 0.3f,
        action: (View) -> Unit
    ) {
        // 1. 커스텀 터치 리스너로 자식들의 투명도 조절
        setOnTouchListener { v, event ->
            val targetAlpha = when (event.action) {
                // Only press, release and cancel map to a target. Moves and other actions yield
                // null and change nothing.
                MotionEvent.ACTION_DOWN -> pressedAlpha
                // Release and cancel set children fully opaque, not back to the alpha they had
                // before the press.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> 1.0f
                else -> null
            }

            if (targetAlpha != null && v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    v.getChildAt(i).alpha = targetAlpha
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs and the click listener below can fire.
            false
        }

        // 2. 연속 클릭을 막는 OnThrottleClickListener 설정
        val listener = View.OnClickListener { action(it) }
        setOnClickListener(OnThrottleClickListener(listener))
    }

    /** 누르는 동안 view를 살짝 축소했다가 떼면 원래 크기로 돌린다. */
    @SuppressLint("ClickableViewAccessibility")
    fun View.onThrottleScaleAnimClick(action: (View) -> Unit) {
        // The scale runs from the touch listener, apart from the click listener, so it plays on
        // every press whatever the click listener then does.
        setOnTouchListener { v, event ->
            when (event.action) {
                // A press shrinks the view to 96% over 100 ms; release or cancel restores full
                // size over 200 ms.
                MotionEvent.ACTION_DOWN ->
                    v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
            }
            // false keeps the event unconsumed so the click listener below still gets the click.
            false
        }
        val listener = View.OnClickListener { action(it) }
        setOnClickListener(OnThrottleClickListener(listener))
    }

    /**
     * Shared by every canClick caller in the process, so one accepted click anywhere blocks all
     * others for CLICK_INTERVAL.
     */
    private var lastClickTime: Long = 0
    private const val PAGE_COUNT_MIN_WIDTH_DP = 200
    private const val PAGE_COUNT_MIN_HEIGHT_DP = 300

    const val EXTRA_PAGE_COUNT_LAUNCH_ID: String = "page_count_launch_id"

    /** Whether this process has run longer than [LAUNCH_TIME_LIMIT_MS] (the ad dialog then stops closing itself). */
    @JvmStatic
    fun isLaunchTimeExceeded(): Boolean =
        android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime() > LAUNCH_TIME_LIMIT_MS

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, measured on the elapsed-realtime clock, so time the device
     * spends asleep counts.
     */
    private const val LAUNCH_TIME_LIMIT_MS = 60 * 60 * 1000L

    /** Whether the user declined the last confirmation this launch; the ad dialog then stays open. */
    private var confirmedNo: Boolean = false

    @JvmStatic
    fun getConfirmedNo(): Boolean = confirmedNo

    val TOUCH_COUNT: String = "prevent_ad_duplicate_touch_count"
    val PAGE_COUNT: String = "prevent_ad_duplicate_page_count"

    val AD_PAGE_LIMIT_COUNTS: String = "ad_page_limit_counts_v2"

    /**
     * 저장된 limit 값이 없거나 [PAGE_LIMIT_MIN] 미만일 때 쓰는 기본 limit.
     */
    val PAGE_LIMIT_DEFAULT: Int = 6

    /**
     * 저장된 limit 값의 최소 허용치. 이보다 작으면 [PAGE_LIMIT_DEFAULT]로 교정한다.
     */
    val PAGE_LIMIT_MIN: Int = 3

    val LAST_AD_SHOWN_TIME: String = "last_ad_shown_time"
    val AD_TIME_LIMIT_COUNTS_V2: String = "ad_time_limit_seconds_v2"
    val AD_TIME_LIMIT_COUNTS_V3: String = "ad_time_limit_seconds_v3"

    val AD_SHOW_CONDITION_AND: String = "ad_show_condition_and"

    private const val KEY_PAGE_COUNT_RECORDS_LEGACY = "page_count_records_json"

    private const val KEY_PAGE_COUNT_RECORDS_V2 = "page_count_records_json_v2"

    private const val KEY_CACHED_ADID: String = "cached_adid"

    private const val KEY_GA_PSEUDO_ID: String = "ga_pseudo_id_cached"

    /** 앱 버전 코드. 조회에 실패하면 -1. */
    private val appVersionCode: Long by lazy {
        // Evaluated once on first access. Any exception from the context or package lookup falls
        // back to the default.
        runCatching {
            val ctx = BaseApplication2.getAppContext()
            val pkg = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            // API 28 and later expose the 64-bit longVersionCode; older releases only have the int
            // versionCode, widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pkg.longVersionCode
            else @Suppress("DEPRECATION") pkg.versionCode.toLong()
        }.getOrDefault(-1L)
    }

    /** 프로세스 시작 시각(ms). */
    private val processStartedAt: Long = System.currentTimeMillis()

        @Volatile private var testLabCached: Boolean? = null

    /** 마지막 increase 이후 사용자 조작이 기록되었는지. 모든 접근은 [pageCountAuditLock] 아래에서. */
        private var userActionPending: Boolean = false

        /** 사용자 액션 단조 증가 sequence. @GuardedBy([pageCountAuditLock]). */
        private var userActionSequence: Long = 0L

        /** 마지막 increase sequence. @GuardedBy([pageCountAuditLock]). */
        private var acceptedIncreaseSequence: Long = 0L

        /**
         * Stays "none" until the first noteUserInteraction. Like the fields around it, it is read
         * and written only under pageCountAuditLock.
         */
        private var lastUserActionOrigin: String = "none"

        /**
         * -1 means no user action yet, which also makes actionAgeMs in the snapshot -1.
         */
        private var lastUserActionElapsedMs: Long = -1L

        /**
         * -1 until the first accepted increase. While it is -1 the gap reads -1, and the guard
         * cannot fire because it needs a gap of 0 or more.
         */
        private var lastIncreaseElapsedMs: Long = -1L

        private var lastIncreaseSource: String = ""

        /**
         * Empty until the first accepted increase. Since the guard needs a non-empty matching
         * instance, no call is treated as a duplicate before then.
         */
        private var lastIncreaseActivityInstance: String = ""

        private var lastIncreaseResumeSeq: Int = -1

        /** 마지막으로 increase를 수행한 액션 id. @GuardedBy([pageCountAuditLock]). */
        private var lastIncreaseActionId: Long = 0L

        private var legacyPageCountRecordsPurged: Boolean = false

        private const val ROBO_LOG_TAG = "PAGE_COUNT_ROBO"

        /** 재-resume 디바운스 창(ms) 기본값. RC `ad_configure` JSON의 `page_reresume_guard_ms`로 덮어쓸 수 있다. */
        private const val DEFAULT_RERESUME_GUARD_MS: Long = 300L

        /** page-count audit 상태용 모니터. 읽기/쓰기 모두 이 모니터 아래에서. */
        private val pageCountAuditLock = Any()

    internal data class TimeGateSnapshot(val elapsedSec: Int, val timeLimitSec: Int)

    /**
     * accepted is true whenever an action was pending, including guarded duplicates, so guardedDup
     * must be checked first. Every previous* field holds the state before this call changed it.
     */
    data class PageCountAuditSnapshot(
        val accepted: Boolean,
        val guardedDup: Boolean,
        val increaseSeq: Long,
        val actionId: Long,
        val actionOrigin: String,
        val actionAgeMs: Long,
        val previousIncreaseGapMs: Long,
        val previousIncreaseSource: String,
        val previousActivityInstance: String,
        val previousResumeSeq: Int,
        val previousActionId: Long,
    )

    /**
     * Defaults mean unknown. An empty activityInstance turns the re-resume guard off for that
     * call.
     */
    data class PageCountCallContext(
        val activityInstance: String = "",
        val taskId: Int = -1,
        val resumeSeq: Int = -1,
        val activityAgeMs: Long = -1L,
        val launchId: String = "",
        val lifecycle: String = "",
    )

        /**
         * 마지막 광고 노출 이후 경과 초(기록이 없으면 -1)와 v3 시간 제한을 읽는다.
         */
        private fun captureTimeGate(): TimeGateSnapshot {
            // 0 is both the stored default and what setAdEnable writes, so both read as "no ad
            // shown".
            val lastShown = SharedPreferenceManager.getLong(LAST_AD_SHOWN_TIME, 0L)
            // An ad shown 95,400 ms ago gives 95; integer division drops the remainder.
            val elapsed = if (lastShown > 0L) ((System.currentTimeMillis() - lastShown) / 1000L).toInt() else -1
            return TimeGateSnapshot(elapsed, SharedPreferenceManager.getInt(AD_TIME_LIMIT_COUNTS_V3, 0))
        }

        /**
         * 한 번의 [pageCountAuditLock] 구간 안에서 increase 수락 여부 판정, 상태 갱신, audit 스냅숏 작성을 끝낸다.
         *  - pending이 없으면 수락하지 않는다.
         *  - 같은 activity 인스턴스가 재-resume 되어 [guardMs] 안에 다시 호출되면 중복으로 보고 pending만 소비한다.
         *  - 수락 시: 이전 increase 값(prev*)을 스냅숏에 담은 뒤 pending 소비 + 상태 갱신.
         */
        private fun consumePageCountAudit(
            source: String,
            call: PageCountCallContext,
            nowElapsedMs: Long,
            guardMs: Long,
        ): PageCountAuditSnapshot = synchronized(pageCountAuditLock) {
            // Reading, deciding and writing all happen in one synchronized block, so two
            // concurrent calls cannot both consume the same pending action.
            val wasPending = userActionPending
            // If the last increase was at 10,000 ms and now is 10,250 ms, the gap is 250 ms. With
            // no earlier increase the gap is -1.
            val gapMs = if (lastIncreaseElapsedMs >= 0L) nowElapsedMs - lastIncreaseElapsedMs else -1L
            // A call is a duplicate when an action is pending, the guard is on, and the same
            // non-empty instance returns with a higher resume sequence within guardMs. For
            // example, if instance A was accepted at resume 3, then resumes as 4 and calls 250 ms
            // later with a 300 ms guard, it is guarded. Resume 3 again, or a gap of 301 ms, is
            // accepted.
            val guardedDup = wasPending &&
                guardMs > 0L &&
                call.activityInstance.isNotEmpty() &&
                call.activityInstance == lastIncreaseActivityInstance &&
                call.resumeSeq > lastIncreaseResumeSeq &&
                gapMs in 0L..guardMs
            // The snapshot is built before any field changes. increaseSeq advances only for an
            // accepted non-duplicate.
            val snapshot = PageCountAuditSnapshot(
                accepted = wasPending,
                guardedDup = guardedDup,
                increaseSeq = if (wasPending && !guardedDup) acceptedIncreaseSequence + 1L else acceptedIncreaseSequence,
                actionId = userActionSequence,
                actionOrigin = lastUserActionOrigin,
                actionAgeMs = if (lastUserActionElapsedMs >= 0L) nowElapsedMs - lastUserActionElapsedMs else -1L,
                previousIncreaseGapMs = gapMs,
                previousIncreaseSource = lastIncreaseSource,
                previousActivityInstance = lastIncreaseActivityInstance,
                previousResumeSeq = lastIncreaseResumeSeq,
                previousActionId = lastIncreaseActionId,
            )
            when {
                // A duplicate still spends the pending action, so the user must act again, but the
                // last-increase bookkeeping stays as it was.
                guardedDup -> userActionPending = false
                // An accepted call becomes the reference for the next gap and guard check. With
                // nothing pending, no field changes.
                wasPending -> {
                    userActionPending = false
                    acceptedIncreaseSequence = snapshot.increaseSeq
                    lastIncreaseElapsedMs = nowElapsedMs
                    lastIncreaseSource = source
                    lastIncreaseActivityInstance = call.activityInstance
                    lastIncreaseResumeSeq = call.resumeSeq
                    lastIncreaseActionId = snapshot.actionId
                }
            }
            snapshot
        }

        /** 예전 page-count 업로드 record 키(v1/v2)를 프로세스당 한 번 삭제한다. */
        private fun purgeLegacyPageCountRecords() {
            // increasePageCount calls this every time, but the work runs at most once per process.
            if (legacyPageCountRecordsPurged) return
            // The flag is set before the deletion is tried, so a failure inside runCatching is not
            // retried in this process.
            legacyPageCountRecordsPurged = true
            runCatching {
                for (key in arrayOf(KEY_PAGE_COUNT_RECORDS_V2, KEY_PAGE_COUNT_RECORDS_LEGACY)) {
                    if (SharedPreferenceManager.contains(key)) {
                        SharedPreferenceManager.remove(key)
                        CLog.v("purge page count upload records ($key)")
                    }
                }
            }
        }

        /** RC `ad_configure` JSON의 `page_reresume_guard_ms` 값. 없거나 읽기 실패 시 [DEFAULT_RERESUME_GUARD_MS]. */
        private fun reResumeGuardMs(): Long = runCatching {
            // Remote Config is read on every call, so a newly activated value applies to the next
            // increase. Invalid JSON or any exception gives the default, and a value of 0 or less
            // disables the guard because consumePageCountAudit requires guardMs > 0.
            val config = FirebaseRemoteConfig.getInstance().getString("ad_configure")
            if (config.isEmpty()) DEFAULT_RERESUME_GUARD_MS
            else JSONObject(config).optLong("page_reresume_guard_ms", DEFAULT_RERESUME_GUARD_MS)
        }.getOrDefault(DEFAULT_RERESUME_GUARD_MS)

        private fun roboLog(msg: String) {
            if (isFirebaseTestLab) Log.i(ROBO_LOG_TAG, msg)
        }

        /** 페이지-카운트/시간게이트 전이를 Analytics 이벤트로 기록한다. */
        private fun sendPageCountTransitionEvent(
            event: String,
            source: String,
            prevCount: Int,
            limit: Int,
            gate: TimeGateSnapshot,
        ) {
            // An empty source is sent as "unknown". Callers read prevCount before they write the
            // new count.
            EventLogger.sendEventLog(event, bundleOf().apply {
                putString("source", source.ifEmpty { "unknown" })
                putInt("prevCount", prevCount)
                putInt("limit", limit)
                putInt("elapsedSec", gate.elapsedSec)
                putInt("timeLimitSec", gate.timeLimitSec)
            })
        }

        /** GA4 app-instance id. 캐시 우선, 미캐시 시 [timeoutMs] 동안 조회해 성공하면 캐시에 저장한다. */
        internal fun awaitPseudoId(timeoutMs: Long = 3000L): String {
            // A cached id returns at once; otherwise this blocks the calling thread for up to
            // timeoutMs.
            val cached = SharedPreferenceManager.getString(KEY_GA_PSEUDO_ID, "")!!
            if (cached.isNotEmpty()) return cached
            return runCatching {
                // Tasks.await throws on timeout, on task failure, or on the main thread;
                // runCatching turns each into "". A null id is not cached and also yields "".
                val id = Tasks.await(
                    FirebaseAnalytics.getInstance(BaseApplication2.getAppContext()).appInstanceId,
                    timeoutMs,
                    TimeUnit.MILLISECONDS,
                )
                if (id != null) SharedPreferenceManager.putString(KEY_GA_PSEUDO_ID, id)
                id.orEmpty()
            }.getOrDefault("")
        }

        /** 기기 광고 식별자(ADID). 캐시 우선, 미캐시 시 백그라운드 스레드에서 조회해 캐시에 저장한다. */
        internal fun cachedAdid(): String {
            val cached = SharedPreferenceManager.getString(KEY_CACHED_ADID, "")!!
            if (cached.isEmpty()) {
                // The lookup runs on a new thread because getAdvertisingIdInfo blocks. The caller
                // still gets the current cache, possibly empty, and each call while it is empty
                // starts another thread.
                Thread {
                    runCatching {
                        val id = AdvertisingIdClient
                            .getAdvertisingIdInfo(BaseApplication2.getAppContext())
                            .id
                        if (id != null) SharedPreferenceManager.putString(KEY_CACHED_ADID, id)
                    }
                }.start()
            }
            return cached
        }

        /** 캐시된 GA4 app-instance id를 반환하고, 미캐시 시 비동기 조회만 시작한다(결과는 다음 호출부터 사용). */
        internal fun cachedPseudoId(): String {
            val cached = SharedPreferenceManager.getString(KEY_GA_PSEUDO_ID, "")!!
            if (cached.isEmpty()) {
                // Only success is handled. A failed task or an exception leaves the cache empty,
                // so the next call tries again.
                runCatching {
                    FirebaseAnalytics.getInstance(BaseApplication2.getAppContext())
                        .appInstanceId
                        .addOnSuccessListener { id ->
                            if (id != null) SharedPreferenceManager.putString(KEY_GA_PSEUDO_ID, id)
                        }
                }
            }
            return cached
        }

    val isFirebaseTestLab: Boolean
        get() {
            testLabCached?.let { return it }
            // With no context this returns false without caching, so detection is retried on a
            // later read.
            val ctx = BaseApplication2.getAppContext() ?: return false
            val detected = runCatching {
                // Any exception while reading the setting counts as not Test Lab.
                Settings.System.getString(ctx.contentResolver, "firebase.test.lab") == "true"
            }.getOrDefault(false)
            testLabCached = detected
            if (detected) Log.i(ROBO_LOG_TAG, "firebase.test.lab detected — page count logs tagged (session=$processStartedAt)")
            return detected
        }

    val isUserActionPending: Boolean
        get() = synchronized(pageCountAuditLock) { userActionPending }

    /** 사용자 조작을 기록해 다음 increase 한 번을 허용한다. [origin]은 추적용 출처 태그(최대 100자). */
        fun noteUserInteraction(origin: String = "unknown") {
            synchronized(pageCountAuditLock) {
                // Each call bumps the sequence, but pending is a single flag. Three taps before an
                // increase still allow only one increase, whose actionId is the latest sequence.
                userActionSequence += 1L
                lastUserActionOrigin = origin.take(100)
                lastUserActionElapsedMs = SystemClock.elapsedRealtime()
                userActionPending = true
            }
        }

    /** 백그라운드 전환 시 남아 있는 pending 사용자 조작을 버린다. */
        fun clearPendingUserInteraction() {
            // Reading and clearing happen in one locked step so a concurrent increase cannot also
            // use this action; logging runs after the lock is released.
            val wasPending = synchronized(pageCountAuditLock) {
                (userActionPending).also { userActionPending = false }
            }
            if (wasPending) CLog.v("clear pending user interaction (background)")
        }

    /**
     * 광고 발생을 위한 최소 페이지 넘김 횟수.
     * 저장값이 [PAGE_LIMIT_MIN] 미만이면 [PAGE_LIMIT_DEFAULT]로 교정해 저장한다.
     */
    fun getPageLimit(): Int {
        // A missing key yields the default. A stored 2 is below 3, so 6 is written back and
        // returned; 3 or more is returned as stored.
        val raw = SharedPreferenceManager.getInt(AD_PAGE_LIMIT_COUNTS, PAGE_LIMIT_DEFAULT)
        if (raw >= PAGE_LIMIT_MIN) return raw
        CLog.w("page limit $raw < $PAGE_LIMIT_MIN (stale/invalid RC value) → force $PAGE_LIMIT_DEFAULT")
        SharedPreferenceManager.putInt(AD_PAGE_LIMIT_COUNTS, PAGE_LIMIT_DEFAULT)
        return PAGE_LIMIT_DEFAULT
    }

    /**
     * Counts one page view only when a user action is pending. It purges old keys, reads the guard
     * window, and consumes the action atomically. It then logs a duplicate, logs a skip, or
     * increments PAGE_COUNT and sends an event.
     */
    fun increasePageCount(
        source: String = "",
        call: PageCountCallContext = PageCountCallContext(),
    ) {
        purgeLegacyPageCountRecords()
        // Read before taking the lock, since it touches Remote Config and parses JSON; only the
        // audit itself runs locked.
        val guardMs = reResumeGuardMs()
        val audit = consumePageCountAudit(source, call, SystemClock.elapsedRealtime(), guardMs)
        // This must come before the accepted check, because accepted is also true for guarded
        // duplicates.
        if (audit.guardedDup) {
            val src = source.ifEmpty { "unknown" }
            val msg = "skip increasePageCount (재-resume 가드) (from $src, instance=${call.activityInstance}, " +
                "resume=${audit.previousResumeSeq}→${call.resumeSeq}, gap=${audit.previousIncreaseGapMs}ms, " +
                "action=${audit.actionId}/${audit.actionOrigin})"
            CLog.v(msg)
            roboLog(msg)
            DebugLogOverlay.logPageCount(msg)
            EventLogger.sendEventLog("pageCountDupGuard", bundleOf().apply {
                putString("source", source.ifEmpty { "unknown" })
                putLong("gapMs", audit.previousIncreaseGapMs)
                putString("activityInstance", call.activityInstance)
                putInt("resumeSeq", call.resumeSeq)
                putString("actionOrigin", audit.actionOrigin)
            })
            return
        }
        // With no pending action the count is untouched, and only local logs are written, not an
        // analytics event.
        if (!audit.accepted) {
            val src = source.ifEmpty { "unknown" }
            val msg = "skip increasePageCount (사용자 조작 없음) (from $src, instance=${call.activityInstance}, " +
                "resume=${call.resumeSeq}, lastAction=${audit.actionId}/${audit.actionOrigin}, prevGap=${audit.previousIncreaseGapMs}ms)"
            CLog.v(msg)
            roboLog(msg)
            return
        }
        // A stored 5 becomes 6; with a limit of 6, the overlay call below is flagged as having
        // reached it.
        val newCount = SharedPreferenceManager.getInt(PAGE_COUNT, 0) + 1
        SharedPreferenceManager.putInt(PAGE_COUNT, newCount)
        val limit = getPageLimit()
        // EditedListActivity에서 온 호출이거나 직전 increase와 1초 이내로 붙은 호출이면 상세 추적 키를 함께 보낸다.
        val isDirectNavSource = source == "EditedListActivity"
        val directNav = isDirectNavSource || audit.previousIncreaseGapMs in 0..1000
        val msg = "updatePageCount : $newCount / $limit (from ${source.ifEmpty { "unknown" }})"
        CLog.v(msg)
        roboLog(msg)
        DebugLogOverlay.logPageCount(msg, newCount >= limit)
        // 기본 키(source/currentCount/limit)는 항상, 추적 키는 `directNav`일 때만 번들에 넣는다.
        EventLogger.sendEventLog("increasePageCount", bundleOf().apply {
            putString("source", source)
            putInt("currentCount", newCount)
            putInt("limit", limit)
            if (directNav) {
                putInt("traceVersion", 1)
                putLong("increaseSeq", audit.increaseSeq)
                putLong("actionId", audit.actionId)
                putString("actionOrigin", audit.actionOrigin)
                putLong("actionAgeMs", audit.actionAgeMs)
                putString("activityInstance", call.activityInstance)
                putInt("taskId", call.taskId)
                putInt("resumeSeq", call.resumeSeq)
                putLong("activityAgeMs", call.activityAgeMs)
                putString("launchId", call.launchId)
                putString("lifecycle", call.lifecycle)
                putInt("processId", android.os.Process.myPid())
                // This value is wall-clock milliseconds taken when this object was first
                // initialized, not a time read from the OS.
                putLong("processStartedAt", processStartedAt)
                putString("threadName", Thread.currentThread().name.take(100))
                putLong("appVersionCode", appVersionCode)
                // 직전 increase 정보
                putLong("prevIncreaseGapMs", audit.previousIncreaseGapMs)
                putString("prevIncreaseSource", audit.previousIncreaseSource)
                putString("prevActivityInstance", audit.previousActivityInstance)
                putInt("prevResumeSeq", audit.previousResumeSeq)
                putLong("prevActionId", audit.previousActionId)
            }
        })
    }

    fun increaseTouchCount() {
        SharedPreferenceManager.putInt(TOUCH_COUNT, SharedPreferenceManager.getInt(TOUCH_COUNT, 0) + 1)
    }

    /**
     * 페이지 수(그리고 v3 시간 제한이 설정된 경우 경과 시간)로 광고 노출 가능 여부를 판단한다.
     */
    fun isAdShowEnable(): Boolean {
        val count = SharedPreferenceManager.getInt(PAGE_COUNT, 0)
        val pageLimit = getPageLimit()
        // The page gate requires count ≥ limit: with a limit of 6, a count of 6 passes and 5
        // fails.
        val enable = count >= pageLimit

        val seconds = SharedPreferenceManager.getInt(AD_TIME_LIMIT_COUNTS_V3, 0)
        // A v3 limit of 0 means there is no time gate, and the page count alone decides.
        if (seconds != 0) {
            val last = SharedPreferenceManager.getLong(LAST_AD_SHOWN_TIME, 0L)
            // No recorded ad (0, also written by setAdEnable) becomes Long.MAX_VALUE seconds, so
            // the time check passes.
            val elapsed = if (last > 0L) (System.currentTimeMillis() - last) / 1000 else Long.MAX_VALUE
            // Both gates must hold, and the time check is strict. With a 30 s limit, an ad 30 s
            // ago gives false; 31 s ago, with the page gate met, gives true.
            val result = enable && elapsed > seconds
            CLog.v("isAdShowEnable(v3) : $result, page=$count/$pageLimit, elapsed=${elapsed}s, v3=${seconds}s")
            return result
        }

        CLog.v("isAdShowEnable : $enable, page=$count/$pageLimit")

        return enable
    }

    /**
     * PREVENT_AD_DUPLICATE
     * 페이지 카운트를 limit으로 올리고 마지막 광고 노출 시각을 지워 광고 게이트를 연다.
     */
    fun setAdEnable(source: String = "empty") {
        // The event is sent before the writes below, so prevCount and the gate show the state
        // being replaced.
        val limit = getPageLimit()
        val gate = captureTimeGate()
        sendPageCountTransitionEvent("pageCountGateOpen", source, SharedPreferenceManager.getInt(PAGE_COUNT, 0), limit, gate)
        val msg = "setAdEnable → count $limit (from $source)"
        CLog.v(msg)
        roboLog(msg)
        // Setting the count equal to the limit is exactly enough for count >= limit. Zeroing
        // LAST_AD_SHOWN_TIME then makes any v3 time check pass.
        SharedPreferenceManager.putInt(PAGE_COUNT, limit)
        // 마지막 광고 노출 시각을 0으로 초기화.
        SharedPreferenceManager.putLong(LAST_AD_SHOWN_TIME, 0L)
        DebugLogOverlay.logPageCount(msg, true)
    }

    /**
     * PREVENT_AD_DUPLICATE + TIME_LIMIT
     * 페이지 카운터를 0으로, 마지막 광고 노출 시각을 현재로 리셋한다.
     */
    fun setAdPageAndTimeReset(source: String = "") {
        val limit = getPageLimit()
        val gate = captureTimeGate()
        sendPageCountTransitionEvent("pageCountReset", source, SharedPreferenceManager.getInt(PAGE_COUNT, 0), limit, gate)
        val msg = "setAdPageAndTimeReset → count 0 / $limit (from ${source.ifEmpty { "unknown" }})"
        CLog.v(msg)
        roboLog(msg)
        DebugLogOverlay.logPageCount(msg)
        SharedPreferenceManager.putInt(PAGE_COUNT, 0)
        // This restarts the time gate. With a 30 s v3 limit, isAdShowEnable stays false for at
        // least 31 s even after the count reaches the limit.
        SharedPreferenceManager.putLong(LAST_AD_SHOWN_TIME, System.currentTimeMillis())
        // This leaves a pending user action, so the first increasePageCount after a reset is
        // accepted without a new interaction.
        noteUserInteraction("ad_reset:${source.ifEmpty { "unknown" }}")
    }

    /** 시간 기록은 두고 페이지 카운트만 0으로 리셋한다. */
    fun resetPageCountOnly(source: String = "") {
        val limit = getPageLimit()
        val gate = captureTimeGate()
        sendPageCountTransitionEvent("pageCountResetOnly", source, SharedPreferenceManager.getInt(PAGE_COUNT, 0), limit, gate)
        val msg = "resetPageCountOnly → count 0 / $limit (from ${source.ifEmpty { "unknown" }})"
        CLog.v(msg)
        roboLog(msg)
        DebugLogOverlay.logPageCount(msg)
        // Unlike setAdPageAndTimeReset, this records no ad time and notes no interaction. Any
        // running time gate continues, and the next increase still needs a pending action.
        SharedPreferenceManager.putInt(PAGE_COUNT, 0)
    }

    /**
     * If the last click was accepted at 1,000 ms, a call at 1,100 ms gives 100, which is not above
     * 100, so it returns false and keeps the time. At 1,101 it returns true and stores 1,101.
     */
    fun canClick(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentTime - lastClickTime
        return if (elapsedTime > CLICK_INTERVAL) {
            lastClickTime = currentTime
            true
        } else {
            false
        }
    }

    private const val CLICK_INTERVAL: Long = 100L

    /** [root] 아래의 모든 `ViewPager2`에 페이지 카운터 콜백을 등록한다. */
    fun registerPagerPageCounter(root: View?) {
        if (root == null) return
        // A ViewPager2 root goes to the private overload. Because ViewPager2 is also a ViewGroup,
        // the walk continues into its children, so nested pagers are found.
        if (root is ViewPager2) {
            registerPagerPageCounter(root)
        }
        // Only the current children are visited, so views added later need another call. Repeat
        // calls are harmless because pagers that already have a callback are skipped.
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                registerPagerPageCounter(root.getChildAt(i))
            }
        }
    }

    /** [root] 아래의 모든 `ViewPager2`에서 페이지 카운터 콜백을 해제한다. */
    fun unregisterPagerPageCounter(root: View?) {
        if (root == null) return
        // This mirrors the register walk, removing the callback from every ViewPager2 found,
        // nested ones included.
        if (root is ViewPager2) {
            unregisterPagerPageCounter(root)
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                unregisterPagerPageCounter(root.getChildAt(i))
            }
        }
    }

    private fun registerPagerPageCounter(pager: ViewPager2) {
        // Pagers with a FragmentStateAdapter are never counted. An adapter set after registration
        // is checked again in onPageSelected.
        if (pager.adapter is FragmentStateAdapter) {
            return
        }
        // The callback tag makes registration idempotent; otherwise a second callback would be
        // added to the same pager.
        if (pager.getTag(R.id.pager_page_count_callback_tag) is ViewPager2.OnPageChangeCallback) {
            return
        }

        // Seeds the last position so a selection counts only if it differs from the page shown at
        // registration.
        pager.setTag(R.id.pager_page_count_last_position_tag, pager.currentItem)
        val callback = object : ViewPager2.OnPageChangeCallback() {
            // Set when a drag starts and cleared only at idle. A fling that follows a drag still
            // counts; changes with no drag, such as setCurrentItem, do not.
            private var userDragged = false

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        userDragged = true
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        userDragged = false
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                val lastPosition =
                    pager.getTag(R.id.pager_page_count_last_position_tag) as? Int ?: position
                // Selecting the page already recorded as last is not a move.
                val moved = position != lastPosition
                // increasePageCount still needs a pending user action, which this callback never
                // records, so a swipe alone raises the count only if something else noted one.
                if (moved && userDragged && isPagerCountableBySize(pager) && pager.adapter !is FragmentStateAdapter) {
                    // The source uses the id's entry name. If that lookup throws, for example when
                    // the pager has no id, it falls back to "Pager[id=-1]".
                    val name = runCatching {
                        pager.resources.getResourceEntryName(pager.id)
                    }.getOrNull() ?: "id=${pager.id}"
                    increasePageCount("Pager[$name]")
                }
                // Updated on every selection, counted or not, so the next comparison is against
                // the page actually shown.
                pager.setTag(R.id.pager_page_count_last_position_tag, position)
            }
        }
        // The callback is stored in the tag so unregister can remove that same instance.
        pager.setTag(R.id.pager_page_count_callback_tag, callback)
        pager.registerOnPageChangeCallback(callback)
    }

    private fun unregisterPagerPageCounter(pager: ViewPager2) {
        val callback = pager.getTag(R.id.pager_page_count_callback_tag) as? ViewPager2.OnPageChangeCallback
            ?: return
        pager.unregisterOnPageChangeCallback(callback)
        // Both tags are cleared so a later register starts fresh with a newly seeded last
        // position.
        pager.setTag(R.id.pager_page_count_callback_tag, null)
        pager.setTag(R.id.pager_page_count_last_position_tag, null)
    }
}
