/*
 * Runs event mirror uploads under WorkManager: a periodic job every six hours and, when an upload
 * returns RETRY, one one-time job delayed six to 24 hours. Each run first calls an optional
 * device-config hook and then the upload, whose RETRY result leads to scheduleRandomizedRetry.
 * Retry runs differ from periodic runs only by a boolean in their input data, and that flag also
 * decides how a new retry joins existing retry work. Unique work names are prefixed with the
 * package name.
 */
package lib.page.core.util

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Periodically uploads stored event records and schedules a randomized retry when needed.
 */
open class EventMirrorUploadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val result = withContext(Dispatchers.IO) {
            // 端末設定の記録に失敗してもアップロードは続行する
            try {
                // A null hook is skipped.
                deviceConfigRecorder?.invoke(applicationContext)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation stops the worker instead of being logged as a
                // hook failure.
                throw e
            } catch (e: Exception) {
                CLog.w("EventMirrorUploadWorker", "device config collection failed (${e.javaClass.simpleName})")
                // Wrapped so a reporting failure cannot stop the upload.
                runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
            }
            EventRecordStore.uploadBlocking(TAG, isRetryWork())
        }

        CLog.d(TAG, "upload result=$result, retryWork=${isRetryWork()}")

        // Any result other than RETRY ends the run as a success.
        if (result != EventRecordStore.UploadResult.RETRY) return Result.success()
        val retryScheduled = scheduleRandomizedRetry(applicationContext, isRetryWork(), javaClass)
        // If the one-time retry was enqueued, the run still succeeds; only when enqueueing failed
        // does WorkManager's own backoff retry this run.
        return if (retryScheduled) Result.success() else Result.retry()
    }

    /**
     * Periodic requests carry no input data, so they read false.
     */
    private fun isRetryWork(): Boolean = inputData.getBoolean(KEY_IS_RETRY_WORK, false)

    companion object {
        /**
         * アップロード前に呼ばれる端末設定記録用のフック。失敗はログと Crashlytics に記録される。
         */
        @Volatile
        @JvmStatic
        var deviceConfigRecorder: (suspend (Context) -> Unit)? = null

        /**
         * 6時間周期（flex 2時間）で定期ワークを登録する。初回は0〜6時間のランダム遅延を置き、
         * ネットワーク接続時のみ実行する。既存の定期ワークがあればそのまま残す（KEEP）。
         */
        @JvmOverloads
        @JvmStatic
        fun enqueuePeriodic(
            context: Context,
            workerClass: Class<out ListenableWorker> = EventMirrorUploadWorker::class.java
        ) {
            // The application context is used both for WorkManager and for the package-name prefix
            // of the work names.
            val app = context.applicationContext
            val request = PeriodicWorkRequest.Builder(
                workerClass,
                PERIOD_HOURS,
                TimeUnit.HOURS,
                PERIOD_FLEX_HOURS,
                TimeUnit.HOURS
            )
                .setInitialDelay(randomInitialDelayMillis(), TimeUnit.MILLISECONDS)
                .setConstraints(networkConstraint())
                .build()

            // 旧名の定期ワークは毎回キャンセルする
            WorkManager.getInstance(app).cancelUniqueWork(legacyPeriodicWorkName(app))
            // KEEP leaves an already registered periodic job and its schedule untouched, so the
            // new random initial delay applies only the first time.
            WorkManager.getInstance(app).enqueueUniquePeriodicWork(
                periodicWorkName(app),
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }

        private fun periodicWorkName(context: Context): String {
            return "${context.packageName}_eventMirrorPeriodic_v2"
        }

        private fun legacyPeriodicWorkName(context: Context): String {
            return "${context.packageName}_eventMirrorPeriodic"
        }

        private fun retryWorkName(context: Context): String {
            return "${context.packageName}_eventMirrorRetry"
        }

        private fun scheduleRandomizedRetry(
            context: Context,
            appendToCurrentRetry: Boolean,
            workerClass: Class<out ListenableWorker>
        ): Boolean {
            val delayMillis = randomRetryDelayMillis()
            // retry であることを入力 data に載せる
            val request = OneTimeWorkRequest.Builder(workerClass)
                .setInputData(workDataOf(KEY_IS_RETRY_WORK to true))
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setConstraints(networkConstraint())
                .build()
            // A retry run is itself the unique retry work and is still running, so it appends its
            // successor; from a periodic run, KEEP avoids adding a second retry while one is
            // pending or running.
            val policy = if (appendToCurrentRetry) {
                ExistingWorkPolicy.APPEND_OR_REPLACE
            } else {
                ExistingWorkPolicy.KEEP
            }

            return runCatching {
                // Blocks until WorkManager confirms the enqueue; any failure, including one thrown
                // by get(), makes this return false.
                WorkManager.getInstance(context.applicationContext)
                    .enqueueUniqueWork(retryWorkName(context), policy, request)
                    .result
                    .get()
                CLog.d(TAG, "retry scheduled in ${TimeUnit.MILLISECONDS.toMinutes(delayMillis)} minutes")
            }.onFailure { err ->
                CLog.w(TAG, "retry scheduling failed (${err.javaClass.simpleName})")
            }.isSuccess
        }

        private fun randomInitialDelayMillis(): Long {
            val windowMillis = TimeUnit.HOURS.toMillis(INITIAL_SPREAD_HOURS)
            // The upper bound is exclusive, so the +1 makes the full six hours reachable.
            return Random.nextLong(0L, windowMillis + 1L)
        }

        /**
         * 6〜24時間のランダムな遅延を返す。テストでは [nextLong] を差し替えられる。
         */
        @VisibleForTesting
        fun randomRetryDelayMillis(
            nextLong: (Long, Long) -> Long = { min, max -> Random.nextLong(min, max) }
        ): Long {
            val minMillis = TimeUnit.HOURS.toMillis(RETRY_MIN_HOURS)
            val maxMillis = TimeUnit.HOURS.toMillis(RETRY_MAX_HOURS)
            // The range is 21,600,000 to 86,400,000 ms inclusive; the +1 offsets the exclusive
            // upper bound of nextLong.
            return nextLong(minMillis, maxMillis + 1L)
        }

        private fun networkConstraint(): Constraints {
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }

        private const val TAG = "EventMirrorUploadWorker"
        private const val PERIOD_HOURS = 6L
        // With a two-hour flex, the job may run in the last two hours of each six-hour period.
        private const val PERIOD_FLEX_HOURS = 2L
        private const val INITIAL_SPREAD_HOURS = 6L
        private const val RETRY_MIN_HOURS = 6L
        private const val RETRY_MAX_HOURS = 24L

        // retry ワークかどうかを示す入力 data キー
        private const val KEY_IS_RETRY_WORK = "event_mirror_is_retry_work"
    }
}
