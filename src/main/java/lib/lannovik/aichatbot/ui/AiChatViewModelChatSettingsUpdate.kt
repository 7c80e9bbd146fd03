/*
 * Pushes the current display settings into every chat already in the history, so existing messages
 * switch their translation, romanization and alternative flags at once. The history is mapped from
 * the state, each chat is copied with the three flags from the given settings, and the new list is
 * committed through the Orbit reduce on the held syntax.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import lib.lannovik.aichatbot.data.preferences.ChatSettings
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.data.ui.Sentence
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class AiChatViewModelChatSettingsUpdate(
    private val syntax: Syntax<AiChatState, AiChatSideEffect>
) {
    suspend operator fun invoke(settings: ChatSettings) {
        // A Chat gets the same three flags on both its sentence and its translatedSentence, while
        // a Situation has only one sentence; Log entries carry no such flags here and pass through
        // unchanged.
        val toggledChats = syntax.state.chatHistory.map { chat ->
            when (chat) {
                is CommonChat.Chat -> chat.copy(
                    sentence = chat.sentence.copy(
                        showTranslation = settings.showTranslation,
                        showRomanization = settings.showRomanization,
                        showAlt = settings.showAlt,
                    ),
                    translatedSentence = chat.translatedSentence.copy(
                        showRomanization = settings.showRomanization,
                        showTranslation = settings.showTranslation,
                        showAlt = settings.showAlt,
                    )
                )

                is CommonChat.Situation -> chat.copy(
                    sentence = chat.sentence.copy(
                        showTranslation = settings.showTranslation,
                        showRomanization = settings.showRomanization,
                        showAlt = settings.showAlt,
                    )
                )

                is CommonChat.Log -> chat
            }
        }.toImmutableList()
        // The list was built from the state read above, so the reducer swaps in that mapped
        // history; only chatHistory changes, and other fields come from the state at reduce time.
        syntax.reduce { withChats(toggledChats) }
    }

    private fun IntentContext<AiChatState>.withChats(chats: ImmutableList<CommonChat>) =
        state.copy(chatHistory = chats)
}
