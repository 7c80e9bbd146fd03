package lib.lannovik.aichat.data.network

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.page.core.util.CLog
import java.util.Locale

/**
 * 채팅 호출 라우팅을 위한 원격 설정 / URL 빌더.
 *
 * 모드:
 *  - [Mode.WORKER] : Worker 프록시 호출.
 *  - [Mode.DIRECT] : 공식 API 직접 호출.
 *
 * RC 기반 라우팅:
 *  - RC `gpt_endpoint_mode` = "worker" → WORKER → DIRECT 순
 *  - RC `gpt_endpoint_mode` = "direct" → DIRECT → WORKER 순
 *  - RC 값 미설정 / 알 수 없는 값 (fetch 실패 포함) → WORKER → DIRECT 순
 */
object GptEndpointConfig {

    enum class Mode { WORKER, DIRECT }

    private const val RC_KEY_ENDPOINT_MODE = "gpt_endpoint_mode"
    private val WORKER_BASE = System.getProperty("localserver.ai", "https://ai-proxy.example")

    fun chatUrlFor(mode: Mode) = when (mode) {
        Mode.WORKER -> "$WORKER_BASE/v1/chat/completions"
        Mode.DIRECT -> "https://api.openai.com/v1/chat/completions"
    }

    fun responsesUrlFor(mode: Mode) = when (mode) {
        Mode.WORKER -> "$WORKER_BASE/v1/responses"
        Mode.DIRECT -> "https://api.openai.com/v1/responses"
    }

    fun geminiUrlFor(mode: Mode, model: String): String = when (mode) {
        // The model name goes into the path, and alt=sse asks for a server-sent event stream.
        Mode.WORKER -> "$WORKER_BASE/v1beta/models/$model:streamGenerateContent?alt=sse"
        Mode.DIRECT -> "https://generativelanguage.googleapis.com/v1beta/models/$model:streamGenerateContent?alt=sse"
    }

    /** RC 의 gpt_endpoint_mode 파싱. 알 수 없는 값 또는 fetch 실패 시 null 반환. */
    fun getRcMode(): Mode? {
        return runCatching {
            // The root locale keeps the match independent of device language, so "WORKER" or
            // "Direct" also match.
            when (FirebaseRemoteConfig.getInstance()
                .getString(RC_KEY_ENDPOINT_MODE)
                .lowercase(Locale.ROOT)) {
                "worker" -> Mode.WORKER
                "direct" -> Mode.DIRECT
                else -> null
            }
        }.onFailure { e ->
            CLog.w("GptEndpointConfig", "RC mode fetch failed: ${e.message}")
        }.getOrNull()
    }

    /**
     * 호출 시도 순서를 결정.
     *  - RC 값 명시 → 그 모드 먼저, 나머지 모드 다음.
     *  - RC 값 미설정 → [WORKER, DIRECT].
     */
    fun resolveCallChain(): List<Mode> = when (getRcMode()) {
        // Each chain lists both modes exactly once, so callers always have a fallback.
        Mode.WORKER -> listOf(Mode.WORKER, Mode.DIRECT)
        Mode.DIRECT -> listOf(Mode.DIRECT, Mode.WORKER)
        null -> listOf(Mode.WORKER, Mode.DIRECT)
    }
}
