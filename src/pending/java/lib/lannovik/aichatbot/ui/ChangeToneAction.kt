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
        // Same tone does nothing, so no repeated setting write or duplicate log.
        if (tone == scope.state.chatApiSetting.tone) return

        val chatSettingsNew = scope.state.chatApiSetting.copy(
            tone = tone
        )
        model.chatSettingsPreferencesRepository.updateChatApiSetting(chatSettingsNew)

        // Context starts empty. ChatLogUpdater fills it while this log is the last entry.
        val chatLog = AiChat(
            sid = scope.state.currentSituation.id,
            word = "",
            translation = "",
            context = "",
            message = message,
            type = ChatType.Log
        )
        model.repository.insertChat(chatLog)
    }
}
