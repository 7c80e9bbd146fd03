package lib.page.core.ad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.R

/**
 * 광고 클릭 감사.
 *
 * 터치 시각·영역·화면을 기록해 두고, 앱 밖으로 나가는 intent 를 직전 탭과 대조해 verdict 를
 * Crashlytics 커스텀 키와 로그로 남긴다.
 *
 * **verdict 의미** (시간창 기반 귀속):
 * - `TAP_IN_AD`: 직전 1.5s 내 탭이 있고, 영역이 `IN_AD`.
 * - `TAP_OUTSIDE_AD`: 직전 1.5s 내 탭이 있으나, 영역이 `IN_AD` 가 아님.
 * - `NO_TAP`: 직전 1.5s 내 탭 없음.
 *
 * `TAP_IN_AD` 가 아닌 핸드오프는 그 시점의 스택과 함께 non-fatal 로 기록한다.
 */
object AdTapAudit {

    /**
     * Crashlytics 로 전송하는 의도적 신호 예외.
     */
    @Keep
    class AdRedirectSignal(message: String) : RuntimeException(message)

    private val redirectSchemes = setOf("tel", "sms", "smsto", "mailto")

    @Volatile private var appPackage: String = ""
    @Volatile private var packageManager: PackageManager? = null

    /** 이 프로세스의 중복 install 방어(멱등). */
    @Volatile private var initialized = false

    @Volatile private var lastTapTime: Long = 0L   // SystemClock.elapsedRealtime
    @Volatile private var adZone: String = "NONE"
    @Volatile private var adInfo: String = "-"   // 직전 클릭이 향한 광고 (setAdInfo)
    @Volatile private var screenName: String = "-"   // 직전 클릭 시점 Activity

    /**
     * 감사를 설치한다(멱등).
     */
    fun install(app: Application) {
        if (initialized) return
        initialized = true
        appPackage = app.packageName
        packageManager = app.packageManager
    }

    /** 지금 시점을 광고 영역 안의 탭으로 기록한다. */
    fun markInAd() {
        lastTapTime = SystemClock.elapsedRealtime()
        adZone = "IN_AD"
    }

    /** [reportTap] 위임. */
    fun reportTapIntent(intent: Intent?) = reportTap(intent)

    /** 터치 시각·영역·화면을 기록한다. */
    fun recordTouch(ev: MotionEvent, activity: Activity) {
        lastTapTime = SystemClock.elapsedRealtime()
        adZone = zoneOf(ev.rawX, ev.rawY, activity)
        screenName = activity.javaClass.name   // 어느 화면에서 클릭했는가
    }

    /**
     * 직전 클릭이 향한 광고 정보를 기록한다 (Crashlytics `adtap_ad`).
     */
    @JvmStatic fun setAdInfo(info: String) {
        adInfo = info
    }

    /**
     * 앱 밖으로 나가는 intent 를 직전 탭과 대조해 Crashlytics 에 남긴다.
     * verdict 가 `TAP_IN_AD` 가 아니면 호출 스택을 non-fatal 로 기록한다.
     */
    fun reportTap(intent: Intent?) {
        // Before install, every intent is ignored.
        if (!initialized || intent == null) return

        // 자기 패키지 내부 이동은 판정 대상이 아니다.
        val target: String? = intent.component?.packageName
            ?: packageManager?.let { pm ->
                runCatching { intent.resolveActivity(pm)?.packageName }.getOrNull()
            }
        // When the target cannot be resolved it is null, never equal to appPackage, and the intent
        // is still audited.
        if (target == appPackage) return

        val uri = runCatching { intent.toUri(Intent.URI_INTENT_SCHEME) }.getOrNull() ?: intent.toString()

        val now = SystemClock.elapsedRealtime()
        // A lastTapTime of 0 means no tap was recorded. The -1 falls outside the window, so the
        // verdict becomes NO_TAP.
        val sinceMs = if (lastTapTime == 0L) -1L else now - lastTapTime
        // 0 until 1501 covers 0..1500. A tap 1500ms ago counts as recent; one 1501ms ago does not.
        val tapRecent = sinceMs in 0 until (TAP_WINDOW_MS + 1)   // 0..1500ms 경계 포함

        val verdict = when {
            !tapRecent -> "NO_TAP"
            // Only markInAd sets the zone to IN_AD.
            adZone == "IN_AD" -> "TAP_IN_AD"
            else -> "TAP_OUTSIDE_AD"
        }

        // 핸드오프 시점의 스택트레이스
        val stack = Throwable().stackTrace
        val desc = describeTap(intent, target)
        val line = "[AD_TAP] $verdict $desc | ad=$adInfo since=${sinceMs}ms uri=$uri"

        // verdict 와 그 맥락을 Crashlytics 커스텀 키로 남긴다.
        runCatching {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("adtap_verdict", verdict)
            // Once the tap is outside the window, the stored zone is stale and is reported as
            // NONE.
            crashlytics.setCustomKey("adtap_zone", if (tapRecent) adZone else "NONE")
            crashlytics.setCustomKey("adtap_since_ms", sinceMs.toString())
            // 광고 정보는 1000자까지만.
            crashlytics.setCustomKey("adtap_ad", adInfo.take(1000))
            crashlytics.setCustomKey("adtap_scheme", intent.data?.scheme ?: "-")
            // 클릭 시점 화면
            crashlytics.setCustomKey("adtap_screen", screenName)
            // 액션 문자열은 마지막 세그먼트만.
            crashlytics.setCustomKey("adtap_action", intent.action?.substringAfterLast('.') ?: "-")
            crashlytics.setCustomKey("adtap_target", target ?: intent.`package` ?: "-")
            crashlytics.log(line)
            if (verdict != "TAP_IN_AD") {
                val ex = AdRedirectSignal("$verdict $desc")
                // The signal carries the stack captured before the Crashlytics calls, so the
                // non-fatal shows the reportTap call chain.
                ex.stackTrace = stack
                crashlytics.recordException(ex)
            }
        }
    }

    /** intent 를 짧게 요약한다 (uri, 대상 패키지, 컴포넌트, 액션). */
    private fun describeTap(intent: Intent, target: String?): String {
        val data = intent.data
        val uri = data?.let {
            when {
                // For tel, sms, smsto and mailto only the scheme is kept. The number or address is
                // not logged.
                it.scheme in redirectSchemes -> "${it.scheme}:"
                it.host?.isNotEmpty() == true -> "${it.scheme}://${it.host}"
                // host 가 없으면 scheme-specific part 의 '?' 앞 40자까지.
                it.schemeSpecificPart?.isNotEmpty() == true ->
                    "${it.scheme}:${it.schemeSpecificPart.substringBefore('?').take(40)}"
                else -> it.scheme
            }
        }
        val act = intent.action?.substringAfterLast('.')
        // The component is shown only when neither a URI nor a target package identifies the
        // intent.
        val cls = if (data == null && target == null) intent.component?.flattenToShortString() else null
        // An intent with a tel: data URI, target pkg and action DIAL gives "tel: -> pkg (DIAL)".
        // When every part is null the result is "?".
        return listOfNotNull(uri, target?.let { "-> $it" }, cls, act?.let { "($it)" })
            .joinToString(" ").ifBlank { "?" }
    }

    private fun zoneOf(x: Float, y: Float, activity: Activity): String {
        val decorView = activity.window?.decorView
        // Only the bounds of rect_ad_container count. A missing container or decor view gives
        // OUTSIDE_AD.
        if (decorView != null && isPointInside(decorView.findViewById<View>(R.id.rect_ad_container), x, y)) {
            return "IN_RECT_AD"
        }
        return "OUTSIDE_AD"
    }

    private fun isPointInside(view: View?, x: Float, y: Float): Boolean {
        // A container that is missing or not shown never contains the point.
        if (view == null || !view.isShown) return false
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        // Screen coordinates are used to match MotionEvent rawX/rawY. The edges are inclusive.
        return x >= loc[0] && x <= loc[0] + view.width &&
                y >= loc[1] && y <= loc[1] + view.height
    }

    /** 탭을 핸드오프의 원인으로 귀속하는 최대 시차(ms). */
    private const val TAP_WINDOW_MS = 1500L
}
