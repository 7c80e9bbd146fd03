package lib.lannovik

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Handed to ScreenService as "EXTRA_ACK" by AppManager.startForegroundAndAwaitAck: the service answers result
 * code 1 once its foreground notification is up, which resumes the waiting start with true.
 */
class AckReceiver(private val cont: CancellableContinuation<Boolean>) : ResultReceiver(Handler(Looper.getMainLooper())) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (cont.isActive) cont.resume(resultCode == 1)
    }
}
