package lib.page.core.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SdkInitListener
import java.util.concurrent.atomic.AtomicBoolean
import lib.page.core.util.CLog

/**
 * AdPopcorn SDK 초기화 로직을 공통화하기 위한 헬퍼
 */
object AdPopcornInitializer {
    private val appKeyNames = arrayOf(
        "adpopcorn_app_key",
        "app_key",
        "adpopcorn_native_app_key"
    )

    /**
     * SDK 초기화를 시작하고, 완료되면 main 스레드에서 [onReady] 를 호출한다.
     *
     * @param onTimeout 지정하면 [timeoutMs] 안에 초기화가 끝나지 않았을 때 대신 1회 호출된다.
     * @param onReady 초기화가 완료된 시점에 1회 호출된다. 이미 초기화돼 있으면 즉시 호출된다.
     */
    fun initWithTimeout(
        context: Context,
        appKey: String?,
        timeoutMs: Long = 2000L,
        onTimeout: (() -> Unit)? = null,
        onReady: () -> Unit
    ) {
        // 이미 초기화돼 있으면 즉시 알리고 끝낸다.
        if (AdPopcornSSP.isInitialized(context)) {
            // On this path onReady runs at once on the caller's thread, not on the main thread,
            // and no timeout is armed.
            onReady()
            return
        }

        val mainLooper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        // 타임아웃과 초기화 완료 중 먼저 온 쪽만 처리한다.
        val completed = AtomicBoolean(false)
        val runnable = Runnable {
            // Whichever side wins this compareAndSet runs. The other side sees true and does
            // nothing, so exactly one of onTimeout or onReady fires.
            if (completed.compareAndSet(false, true)) {
                CLog.w(TAG, "init timeout (${timeoutMs}ms)")
                onTimeout?.invoke()
            }
        }

        // Without onTimeout nothing is posted, and onReady waits for the SDK with no time limit.
        if (onTimeout != null) {
            handler.postDelayed(runnable, timeoutMs)
        }

        // AdPopcorn 초기화 실동작 위임
        initSdk(context, appKey) {
            // Posting to the main handler runs onReady on the main thread, in the same queue as
            // the timeout runnable.
            handler.post {
                if (completed.compareAndSet(false, true)) {
                    handler.removeCallbacks(runnable)
                    onReady()
                }
            }
        }
    }

    /**
     * 완료 콜백 없이 SDK 초기화를 시작한다. 이미 초기화돼 있으면 아무것도 하지 않는다.
     */
    fun initWithAppKey(context: Context, configuredAppKey: String?) {
        initSdk(context, configuredAppKey)
    }

    /**
     * 실제 AdPopcorn SDK 초기화.
     *
     * 이미 초기화돼 있으면 콜백만 호출하고 끝낸다. CMS 키가 있으면 그 키로, 비어 있으면
     * 매니페스트의 키로 초기화한다.
     *
     * @param onInitialized 초기화 완료(또는 이미 완료) 직후 호출. null 이면 동작 변화 없음.
     */
    fun initSdk(context: Context, configuredAppKey: String?, onInitialized: (() -> Unit)? = null) {
        if (AdPopcornSSP.isInitialized(context)) {
            CLog.i(TAG, "already initialized")
            onInitialized?.invoke()
            return
        }

        // 완료 콜백을 SDK 의 SdkInitListener 로 브릿지한다.
        val listener = onInitialized?.let { callback -> SdkInitListener { callback() } }

        // A blank key counts as absent and falls back to the manifest key.
        if (configuredAppKey.isNullOrBlank()) {
            CLog.i(TAG, "init by manifest app key (cms key empty)")
            if (listener != null) AdPopcornSSP.init(context, listener) else AdPopcornSSP.init(context)
        } else {
            CLog.i(TAG, "init by cms app key : $configuredAppKey")
            if (listener != null) AdPopcornSSP.init(context, configuredAppKey, listener) else AdPopcornSSP.init(context, configuredAppKey)
        }
    }

    @JvmName("findAppKeyOf") fun findAppKey(keys: Map<String, *>?): String? = keys.findAppKey()

    fun Map<String, *>?.findAppKey(): String? {
        if (this == null) return null
        // Keys are tried in array order, and the first non-blank value wins.
        for (key in appKeyNames) {
            // Values under these keys must be String or null. Any other type makes this cast
            // throw.
            val appKey = this[key] as String?
            if (!appKey.isNullOrBlank()) {
                return appKey
            }
        }
        return null
    }


    private const val TAG = "AdPopcornInit"
}
