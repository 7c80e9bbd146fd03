/*
 * Makes the ads SDK usable from a coroutine: the mute helper is called on both success paths, and
 * the suspend function bridges the SDK's completion callback into a Boolean result bounded by a
 * timeout. Callers get false rather than an exception for timeouts and ordinary failures.
 */
package lib.page.core.util

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.page.core.R
import java.util.concurrent.CancellationException

/**
 * A single gate for `MobileAds.initialize`, waiting at most [INIT_WAIT_MS].
 */
object AdMobInit {
    /**
     * Wait cap for `MobileAds.initialize()`.
     */
    const val INIT_WAIT_MS = 2000L

    /**
     * Mutes ads app-wide; a failure is logged and otherwise ignored.
     */
    fun applyGlobalMute() {
        try {
            MobileAds.setUserMutedApp(true)
        } catch (e: Exception) {
            CLog.e("AdMobInit", "setUserMutedApp failed: ${e.message}")
        }
    }

    /**
     * Returns true iff `MobileAds.initialize` completed within
     * [INIT_WAIT_MS]; false on timeout or failure.
     */
    suspend fun ensureInitialized(context: Context): Boolean {
        if (MobileAds.isInitialized()) {
            // Already initialized: apply the mute right here.
            applyGlobalMute()
            return true
        }
        return try {
            withTimeout(INIT_WAIT_MS) {
                // Bridges the callback into the coroutine; after 2000 ms withTimeout cancels it,
                // so a late callback sees an inactive continuation and skips resume.
                suspendCancellableCoroutine { continuation ->
                    try {
                        val config = InitializationConfig.Builder(
                            context.getString(R.string.admob_app_id)
                        ).build()
                        MobileAds.initialize(
                            context.applicationContext,
                            config
                        ) {
                            applyGlobalMute()
                            if (continuation.isActive) continuation.resume(true)
                        }
                    } catch (e: Exception) {
                        // A synchronous throw from the builder or initialize surfaces at the
                        // suspend point and lands in the generic Exception clause, returning
                        // false.
                        if (continuation.isActive) continuation.resumeWithException(e)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            CLog.e("AdMobInit", "MobileAds init timeout (${INIT_WAIT_MS}ms)")
            false
        } catch (e: CancellationException) {
            // Cancellation of the calling coroutine is propagated instead of being reported as
            // false.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            CLog.e("AdMobInit", "MobileAds init failed: ${e.message}")
            false
        }
    }
}
