/*
 * Background work that starts OverlayService, which then decides on its own whether to show or
 * hide the overlay.
 */
package lib.lannovik.overlay

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import lib.page.core.util.CLog

class OverlayWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        CLog.d("DEV_OVERLAY :: " + "doWork!!")
        val serviceIntent = Intent(applicationContext, OverlayService::class.java)
        applicationContext.startService(serviceIntent)
        // Success is reported as soon as the start is requested, whatever the service then does.
        return Result.success()
    }
}
