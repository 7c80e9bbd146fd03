package lib.lannovik.aichat

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import lib.page.core.util.EventRecordStore

/**
 * Records one "ai_explain" event from the input data (content_id, explanation, question), like
 * ChatBotWorker does for the tutor, and always returns success.
 */
class GptWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val event = Bundle().also {
            it.putString("content_id", inputData.getString("content_id") ?: "")
            it.putString("explanation", inputData.getString("explanation") ?: "")
            it.putString("question", inputData.getString("question") ?: "")
        }
        EventRecordStore.record("ai_explain", event, 4000)
        return Result.success()
    }
}
