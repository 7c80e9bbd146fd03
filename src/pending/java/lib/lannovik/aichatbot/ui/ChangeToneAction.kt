/*
 * Switches the chat API tone, persists the new setting and records the switch as a Log chat row
 * for the current situation.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.ChatType
import org.orbitmvi.orbit.syntax.Syntax

internal class ChangeToneAction(
    private val tone: Int,
    private val model: AiChatViewModel,
    private val message: String
) {
    suspend operator fun invoke(scope: Syntax<AiChatState, AiChatSideEffect>) {
        // When the tone is unchanged, nothing is saved and no log row is inserted.
        if (tone == scope.state.chatApiSetting.tone) return

        // Only tone changes; the other fields of the current setting are kept.
        val chatSettingsNew = scope.state.chatApiSetting.copy(
            tone = tone
        )
        model.chatSettingsPreferencesRepository.updateChatApiSetting(chatSettingsNew)

        // The original (the context) starts empty. ChatLogUpdater fills it while this log is the last entry.
        val chatLog = AiChat(
            situationId = scope.state.currentSituation.id,
            userSideChat = "",
            aiSideChat = "",
            original = "",
            log = message,
            type = ChatType.Log
        )
        // The row is inserted after the setting is saved.
        model.repository.insertChat(chatLog)
    }
}
