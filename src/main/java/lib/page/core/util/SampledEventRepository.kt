/*
 * Stores sampled events in a Room database and drains them one fixed-size batch at a time. Inserts
 * are launched on the process lifecycle scope on the IO dispatcher, and a failed insert is only
 * logged through report. Each flush holds a mutex kept in the companion object and runs one
 * database transaction, so reading a batch and deleting it cannot interleave with another flush.
 * The companion also holds the package-name set that decides whether the running app takes part in
 * sampling.
 */
package lib.page.core.util

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SampledEventRepository(private val context: Context) {
    /**
     * Returns the launched Job at once. The coroutine runs in the process lifecycle scope, so it
     * is not cancelled with the caller, and an exception from the insert goes to the handler
     * rather than to the caller.
     */
    fun insertSampledEvent(sampledEvent: SampledEvent) =
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            report(e)
        }) {
            // get runs here on the IO dispatcher, not on the thread that called
            // insertSampledEvent.
            val database = SampledEventDatabase.get(context)
            database.sampledEventDao().insertSampledEvent(sampledEvent)
        }

    fun observeReachedNames(limit: Int = 10): Flow<List<String>> =
        SampledEventDatabase.get(context).sampledEventDao().observeReachedNames(limit)

    /**
     * The lock is taken before the transaction opens, so a second caller waits until the first
     * transaction has finished.
     */
    suspend fun flushOneBatchRepresentative(eventName: String, limit: Int = 10): SampledEvent? = flushMutex.withLock {
        val db = SampledEventDatabase.get(context)
        val dao = db.sampledEventDao()
        return@withLock db.withTransaction { flushOneBatchTransaction(dao, eventName, limit) }
    }

    /**
     * One batch: the [limit] oldest rows of [eventName]. A full batch is deleted and its oldest
     * row returned as the representative; a batch not yet full stays and gives null.
     */
    private suspend fun flushOneBatchTransaction(dao: SampledEventDao, eventName: String, limit: Int): SampledEvent? {
        val rows = dao.selectOldestRows(eventName, limit)
        // Example with limit 10: 7 matching rows return null and nothing is deleted, while 10 rows
        // are all deleted and the first is returned.
        if (rows.size < limit) return null
        // Deletes exactly the rows just read, so rows added after the select stay for a later
        // batch. The rows list is still in memory, so first() works after the delete.
        dao.deleteByIds(rows.toTypedArray())
        return rows.first()
    }

    /**
     * Only the message is logged, not the stack trace.
     */
    private fun report(e: Throwable) {
        CLog.e("SampledEventRepository", "insert failed: ${e.message}")
    }

    companion object {
        /** Shared by every repository instance, so flushes never overlap. */
        private val flushMutex = Mutex()

        @JvmField
        val SAMPLE_TARGET_PACKAGES: Set<String> = setOf(
            "net.lannovik.enkr",
            "net.lannovik.enfr",
            "net.lannovik.entw",
            "net.lannovik.envn",
            "net.lannovik.enru",
            "net.lannovik.deru",
            "net.lannovik.enar",
            "net.lannovik.dear",
            "net.lannovik.enpl",
            "net.lannovik.itar",
            "net.lannovik.detr",
            "net.lannovik.krvn",
            "net.lannovik.fren",
            "net.lannovik.krru",
            "net.lannovik.depl",
            "net.lannovik.enhe",
            "net.lannovik.heru",
            "net.lannovik.dekr",
            "net.lannovik.ench",
            "net.lannovik.ende",
            "net.lannovik.dees",
            "net.lannovik.decs",
            "net.lannovik.encs",
            "net.lannovik.enit",
            "net.lannovik.iten",
            "net.lannovik.kren"
        )

        /**
         * Needs an exact match of the running app's package name against the set.
         */
        @JvmStatic
        fun isSampleTargetPackage(context: Context): Boolean =
            context.packageName in SAMPLE_TARGET_PACKAGES
    }
}
