/*
 * Requests a mediation order from the ExelBid SDK and turns its listener into a suspending call
 * that waits at most 2000 ms. Requests are serialized by the shared ExelbidSynchronizer mutex, so
 * only one runs at a time. Only the first outcome (success, SDK failure or timeout with code
 * -1000) reaches the caller, posted to the main dispatcher in the synchronizer's scope.
 */
package lib.page.core.ad.banner

import android.content.Context
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.common.OnMediationOrderResultListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

@OptIn(InternalCoroutinesApi::class)
suspend fun fetchMediationData(
    context: Context,
    adUnitId: String,
    sizes: ArrayList<com.onnuridmc.exelbid.lib.ads.mediation.MediationType>,
    onSuccess: (MediationOrderResult) -> Unit,
    onFail: (Int, String?) -> Unit
) {
    ExelbidSynchronizer.mutex().withLock {
        // Guards against double reporting: a response arriving after the timeout, or a second
        // listener call, finds it already true and is dropped.
        val done = AtomicBoolean(false)
        // ✅ 응답을 최대 2초까지 기다림
        withTimeoutOrNull(2000) {
            // Suspends until a listener method resumes it; if 2000 ms pass first,
            // withTimeoutOrNull cancels it and yields null, selecting the run branch below.
            suspendCancellableCoroutine<Unit> { cont ->
                ExelBid.getMediationData(context, adUnitId, sizes, object : OnMediationOrderResultListener {
                    override fun onMediationFail(errorCode: Int, errorMsg: String?) {
                        if (done.compareAndSet(false, true)) {
                            // Launched on Dispatchers.Main so the caller's callback runs on the
                            // main thread whatever thread the SDK reports on.
                            ExelbidSynchronizer.scope().launch(Dispatchers.Main) {
                                onFail.invoke(errorCode, errorMsg)
                            }
                        }
                        // tryResume returns null once the continuation is resumed or cancelled, so
                        // a late or repeated callback does nothing.
                        cont.tryResume(Unit)?.let { cont.completeResume(it) }
                    }

                    override fun onMediationOrderResult(mediationOrderResult: MediationOrderResult) {
                        if (done.compareAndSet(false, true)) {
                            ExelbidSynchronizer.scope().launch(Dispatchers.Main) {
                                onSuccess.invoke(mediationOrderResult)
                            }
                        }
                        cont.tryResume(Unit)?.let { cont.completeResume(it) }
                    }
                })
                cont.invokeOnCancellation {
                }
            }
        } ?: run {
            // ⏰ 2초 지나도 응답 없으면 실패 콜백
            if (done.compareAndSet(false, true)) {
                ExelbidSynchronizer.scope().launch(Dispatchers.Main) {
                    onFail.invoke(-1000, "Mediation data timeout")
                }
            }
        }
    }
}
