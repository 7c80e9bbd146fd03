/*
 * Stores a new chat level in the settings, skipping when it equals the current level, then records
 * message as a Log chat for the current situation.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.ChatType
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.changeLevel(
    level: Int,
    model: AiChatViewModel,
    message: String,
) {
    if (level == state.chatApiSetting.level) return

    model.chatSettingsPreferencesRepository.updateChatApiSetting(
        state.chatApiSetting.copy(level = level),
    )

    model.repository.insertChat(
        AiChat(
            situationId = state.currentSituation!!.id,
            userSideChat = "",
            aiSideChat = "",
            recommend = "",
            log = message,
            type = ChatType.Log
        )
    )
}
