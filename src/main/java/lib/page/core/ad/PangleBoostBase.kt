package lib.page.core.ad

import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import java.util.HashMap
import java.util.Locale

/**
 * Pangle Boost 공통 베이스. 로딩 라이프사이클·추적 변수·telemetry 를 담당.
 *
 * 서브클래스 구현 훅:
 * - [requestAd]    — 광고 요청
 * - [attach]       — 컨테이너 부착
 * - [clearView]    — 뷰 제거 및 광고 파기
 * - [placementKey] — placement id 키
 */
@StabilityInferred(parameters = 0)
abstract class PangleBoostBase(private val model: AdData.KeysetModel) : PangleBoost {

    /**
     * onSettled is cleared first so that reset and clearView cannot fire the callback. reset drops
     * the previously consumed ad, and clearView drops the current one.
     */
    override fun discard(reason: String) {
        CLog.d("PANGLE_BOOST", "$unit discard($reason) state=$state ecpm=$_ecpm")
        if (state != PangleBoost.State.IDLE) DebugLogOverlay.logBoost("$unit discard($reason)")
        onSettled = null
        reset()
        clearView()
        _state = PangleBoost.State.IDLE
        _ecpm = null
        _adn = null
        _summary = null
    }

    // ── 추적 ──────────────────
    @Volatile private var _state: PangleBoost.State = PangleBoost.State.IDLE
    @Volatile private var _ecpm: Double? = null
    @Volatile private var _adn: String? = null
    private var requestStartMillis: Long = 0L
    private var _loadedAtMillis: Long = 0L
    /** 로드 결과 요약 ("0.18s $0.50" 형식). */
    @Volatile private var _summary: String? = null
    private var onSettled: (() -> Unit)? = null

    override val state: PangleBoost.State get() = _state
    override val ecpm: Double? get() = _ecpm
    override val adn: String? get() = _adn
    override val summary: String? get() = _summary
    override val loadedAtMillis: Long get() = _loadedAtMillis

    /**
     * An ad counts as fresh only while LOADED and for 30 minutes (1,800,000 ms) after loading.
     */
    override fun isFresh(): Boolean =
        _state == PangleBoost.State.LOADED && System.currentTimeMillis() - _loadedAtMillis < 30 * 60 * 1000L

    abstract val placementKey: String

    /** The name the boost's logs give it. */
    open val boostName: String get() = unit

    /** 실제 광고 요청. 성공/실패 판단은 콜백에서 [onLoaded]/[fail] 호출로 끝내야 한다. */
    abstract fun requestAd(activity: BaseActivity2, placement: String, keys: HashMap<String, String>?)

    /** onLoaded 준비됐을 때 실제 뷰 부착. 성공이면 true. */
    abstract fun attach(container: ViewGroup): Boolean

    /** 뷰 제거 + destroy. */
    abstract fun clearView()

    /** CONSUMED 상태에서 다시 로드할 때 호출되는 해제 단계. 기본은 clearView()로 포워딩. */
    open fun releaseAd() = clearView()

    fun onLoaded(winEcpm: PAGAdEcpmInfo?) {
        // A result that arrives after discard or fail is destroyed here, so the ad is not leaked.
        if (_state != PangleBoost.State.LOADING) {
            CLog.d("PANGLE_BOOST", "$unit late onLoaded ignored (state=$_state)")
            clearView()
            return
        }
        val override = PangleBoost.getEcpmOverride()
        // override 값이 있으면 우선, 없으면 winEcpm 의 cpm 을 파싱
        _ecpm = override ?: try { winEcpm?.cpm?.toDouble() } catch (_: Throwable) { null }
        if (override != null) DebugLogOverlay.logBoost("$unit ecpm override → $override")
        _adn = try { winEcpm?.adnName } catch (_: Throwable) { null }
        _loadedAtMillis = System.currentTimeMillis()
        _state = PangleBoost.State.LOADED
        val elapsedStr = if (requestStartMillis > 0L)
            formatSeconds(_loadedAtMillis - requestStartMillis) else "?"
        CLog.d("PANGLE_BOOST", "$unit loaded ecpm=$_ecpm " +
            "adn='${_adn ?: ""}' precision='${try { winEcpm?.precision } catch (_: Throwable) { null } ?: ""}' " +
            "($elapsedStr)")
        DebugLogOverlay.logBoost("$unit loaded ecpm=$_ecpm adn='${_adn ?: ""}' ($elapsedStr)")
        // For example, 180 ms and ecpm 0.5 give "0.18s $0.5".
        _summary = "$elapsedStr \$${_ecpm ?: "?"}"
        DebugLogOverlay.setBoostLoadLine(_summary!!)
        logEvent("ad_banner_load", null)
        onSettled?.invoke()
        onSettled = null
    }

    override fun load(activity: BaseActivity2, onSettled: () -> Unit) {
        // The callback is stored before the early return, so a newer caller replaces the older
        // one. When the ad is already fresh, this call does not invoke the callback.
        this.onSettled = onSettled
        // 중복 진입 방어 — LOADING 중이거나 이미 fresh 인 경우는 조용히 무시.
        if (_state == PangleBoost.State.LOADING || isFresh()) return

        // A consumed ad may still be on screen. releaseAd lets a subclass delay its destruction
        // instead of clearing it.
        if (_state == PangleBoost.State.CONSUMED) {
            releaseAd()
        } else {
            clearView()
        }
        _state = PangleBoost.State.LOADING

        val keys = model.getKeys()
        // override 값 우선, 없으면 keyset 값 사용
        val pangleAppId: String = PangleBoost.getConfig("pangle_medi_app_id")
            ?: keys?.get("pangle_medi_app_id")
            ?: ""
        val placementId = PangleBoost.getConfig(placementKey)
            ?: keys?.get(placementKey)
            ?: ""

        // State is already LOADING here, so fail is not skipped by its IDLE check.
        if (pangleAppId.isEmpty() || placementId.isEmpty()) {
            fail("missing keys ($placementKey)")
            return
        }

        CLog.v("PANGLE_BOOST", "$unit load start " +
            "(app=$pangleAppId placement=$placementId)")
        DebugLogOverlay.logBoost("$unit request (placement=$placementId)")
        requestStartMillis = System.currentTimeMillis()
        logEvent("ad_banner_request", null)

        // The init callback is ignored, and readiness is awaited through initReady below.
        PangleMediationSdk.initMediation(activity, pangleAppId) { _, _ -> }

        // 백그라운드 코루틴에서 초기화 대기 후 요청
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
            runCatching {
                // 초기화 완료를 최대 3초 대기
                val started = withTimeoutOrNull(3000L) { initReady() }
                if (started != true) {
                    fail("init timeout")
                    return@launch
                }
                // This runs on a Dispatchers.Default thread, not the main thread.
                requestAd(activity, placementId, keys)
            }.onFailure { fail("exception: ${it.message}") }
        }
    }

    /** LOADED 상태의 광고를 컨테이너에 부착하고 CONSUMED 로 전환. */
    override fun consume(container: ViewGroup): Boolean {
        // Any state other than LOADED returns false and leaves the state unchanged.
        if (_state != PangleBoost.State.LOADED) return false
        return try {
            if (attach(container)) {
                _state = PangleBoost.State.CONSUMED
                true
            } else {
                // A failed attach moves the state to FAILED and fires onSettled.
                fail("consume failed"); false
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            fail("consume exception: ${e.message}")
            false
        }
    }

    fun logEvent(name: String, errorMsg: String?) {
        if (!BannerManager.getStatusLoad()) return
        runCatching {
            val b = Bundle().apply {
                putString("ad_type", typeName)
                putString("unit", unit)
                putString("PACKAGE", BaseApplication2.getAppContext()?.packageName)
                _ecpm?.let { putString("boost_pangle_ecpm", it.toString()) }
                _adn?.let { putString("boost_adn", it) }
                // The error text is limited to its first 490 characters.
                errorMsg?.let { putString("ERROR_MSG", it.take(490)) }
            }
            EventLogger.sendEventLog(name, b)
        }
    }

    fun fail(msg: String) {
        // IDLE 상태면 무시
        if (_state == PangleBoost.State.IDLE) return
        val elapsedStr = if (requestStartMillis > 0L)
            " (${formatSeconds(System.currentTimeMillis() - requestStartMillis)})"
        else ""
        CLog.d("PANGLE_BOOST", "$unit fail: $msg$elapsedStr")
        DebugLogOverlay.logBoost("$unit fail: $msg$elapsedStr")
        DebugLogOverlay.setBoostLoadLine("fail$elapsedStr")
        _state = PangleBoost.State.FAILED
        logEvent("ad_banner_fail", msg)
        onSettled?.invoke()
        onSettled = null
    }

    /**
     * Locale.US keeps "." as the decimal separator. For example, 1234 ms gives "1.23s".
     */
    fun formatSeconds(ms: Long): String =
        String.format(Locale.US, "%.2fs", ms / 1000.0)
}
