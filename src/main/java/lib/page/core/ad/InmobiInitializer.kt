package lib.page.core.ad

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean

@StabilityInferred(parameters = 0)
object InmobiInitializer {

    /**
     * SDK 초기화 완료 여부.
     * ensureInitialized() 가 리턴하는 최종 결과값.
     */
    @Volatile
    private var initialized = false

    /**
     * 중복 초기화 방지용.
     * 여러 화면에서 동시에 호출되어도 실제 초기화 요청은 한 번만 발생.
     */
    private val initializing = AtomicBoolean(false)

    /**
     * 초기화를 시작하고 완료될 때까지 최대 [timeoutMs] 동안 대기.
     * 시간 안에 완료되면 true.
     */
    suspend fun ensureInitialized(context: Context, accountId: String?, timeoutMs: Long = 3000L): Boolean {
        // With a blank accountId nothing is started, so the wait below runs until timeoutMs and
        // false is returned.
        init(context, accountId)
        if (initialized) return true
        val result = withTimeoutOrNull(timeoutMs) {
            // 초기화 콜백이 플래그를 올릴 때까지 대기
            while (!initialized) delay(100L)
            true
        }
        return result == true
    }

    /**
     * 타임아웃 없는 비동기 초기화.
     *
     * - 어디서 몇 번 호출해도 안전 (중복 호출 시 즉시 return).
     */
    fun init(context: Context, accountId: String?) {
        if (initialized) return
        if (accountId.isNullOrBlank()) return
        // Only the caller that flips false to true starts the SDK. Concurrent callers return here
        // and rely on the polling wait in ensureInitialized.
        if (!initializing.compareAndSet(false, true)) return
        InMobiSdk.init(
            context.applicationContext,
            accountId,
            null, // consent 없음
            object : SdkInitializationListener {
                override fun onInitializationComplete(error: Error?) {
                    if (error == null) initialized = true
                    // 실패 시 플래그를 내려야 재시도 가능
                    initializing.set(false)
                }
            }
        )
    }

}
