/*
 * Subclasses the core upload worker without adding behaviour. Its enqueuePeriodic hands this
 * subclass's class object to the core companion's scheduler.
 */
package lib.lannovik.utils

import android.content.Context
import androidx.work.WorkerParameters
import kotlin.jvm.JvmStatic

class EventMirrorUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : lib.page.core.util.EventMirrorUploadWorker(appContext, workerParams) {
    companion object {
        @JvmStatic
        fun enqueuePeriodic(context: Context) {
            lib.page.core.util.EventMirrorUploadWorker.Companion.enqueuePeriodic(context, EventMirrorUploadWorker::class.java)
        }
    }
}
