package lib.lannovik.aichatbot.util

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import lib.page.core.util.EventRecordStore

/**
 * Records one "ai_chat_report" event with the opinion the user sent from the chat settings (one of
 * the keys report, bad, good), and always returns success.
 */
class ChatBotReportWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val event = Bundle().also { bundle ->
            listOf("report", "bad", "good").forEach { key ->
                inputData.getString(key)?.let { bundle.putString(key, it) }
            }
        }
        EventRecordStore.record("ai_chat_report", event, 4000)
        return Result.success()
    }
}
