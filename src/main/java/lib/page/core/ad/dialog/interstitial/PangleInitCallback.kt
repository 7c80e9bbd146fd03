package lib.page.core.ad.dialog.interstitial

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

// Resumes only once; later callbacks after a timeout or a previous resume are ignored
@OptIn(InternalCoroutinesApi::class)
class PangleInitCallback(val continuation: CancellableContinuation<Boolean>) :
    PAGSdk.PAGInitCallback {
    override fun success() {
        // tryResume returns a token only while the continuation is still active, and
        // completeResume then delivers true.
        continuation.tryResume(true)?.let { continuation.completeResume(it) }
    }

    override fun fail(code: Int, message: String?) {
        // Init failure resumes with false, which the caller reports as "sdk_init_fail".
        continuation.tryResume(false)?.let { continuation.completeResume(it) }
    }
}
