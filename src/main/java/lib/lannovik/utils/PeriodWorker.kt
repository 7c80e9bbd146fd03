package lib.lannovik.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import lib.lannovik.AppManager

/**
 * Every 6 hours after a normal-priority push (CNRSFirebaseMessagingService) the lock-screen service
 * is started again, as a high-priority push does at once.
 */
class PeriodWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        AppManager.startLockScreenServiceLegacy(applicationContext, "period")
        return Result.success()
    }
}
