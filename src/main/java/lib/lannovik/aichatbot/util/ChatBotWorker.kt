/*
 * Builds one analytics event for an AI chat interaction and hands it to EventRecordStore. It first
 * reads the current chat settings, then branches on the "isSituation" input flag. Situation events
 * carry the title, role, opinion and chat type. Chat events carry the chat id, both chat sides and
 * the user's original reply. Both kinds add the settings' tone and level, and the job returns
 * success after recording.
 */
package lib.lannovik.aichatbot.util

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.first
import lib.page.core.util.EventRecordStore
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository

class ChatBotWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val settingPreferenceRepository = ChatSettingsPreferencesRepository(appContext)
        // first() takes only the current emitted settings, so the worker does not keep collecting
        // the flow.
        val aiChatSetting = settingPreferenceRepository.getChatApiSetting().first()

        val isSituation = inputData.getBoolean("isSituation", false)
        if (isSituation) {
            // In this branch the situation id comes from the "id" key, and a missing value is sent
            // as "-1".
            val situationId = inputData.getLong("id", -1)

            val event = Bundle().also {
                it.putString("kind", "situation")
                it.putString("situation_id", situationId.toString())
                // A missing input string is stored as "" rather than left out, so the event always
                // has the same keys.
                it.putString("title", inputData.getString("title") ?: "")
                it.putString("role", inputData.getString("role") ?: "")
                it.putString("question", inputData.getString("question") ?: "")
                it.putString("recommend", inputData.getString("recommend") ?: "")
                it.putString("opinion", inputData.getString("opinion") ?: "")
                // The input key "type" is renamed to "chat_type" in the event.
                it.putString("chat_type", inputData.getString("type") ?: "")
                it.putString("setting_tone", aiChatSetting.tone.toString())
                it.putString("setting_level", aiChatSetting.level.toString())
            }

            EventRecordStore.record("ai_chat", event, 4000)
        } else {
            val chatId = inputData.getLong("id", -1)
            // In chat events "id" holds the chat id, so the situation id comes from its own
            // "situationId" key.
            val situationId = inputData.getLong("situationId", -1)

            val event = Bundle().also {
                it.putString("kind", "chat")
                it.putString("situation_id", situationId.toString())
                it.putString("chat_id", chatId.toString())
                it.putString("question", inputData.getString("question") ?: "")
                it.putString("user_side", inputData.getString("userSideChat") ?: "")
                it.putString("ai_side", inputData.getString("aiSideChat") ?: "")
                it.putString("recommend", inputData.getString("recommend") ?: "")
                // The input key "original" is stored under "user_response".
                it.putString("user_response", inputData.getString("original") ?: "")
                it.putString("setting_tone", aiChatSetting.tone.toString())
                it.putString("setting_level", aiChatSetting.level.toString())
            }

            EventRecordStore.record("ai_chat", event, 4000)
        }

        return Result.success()
    }
}
