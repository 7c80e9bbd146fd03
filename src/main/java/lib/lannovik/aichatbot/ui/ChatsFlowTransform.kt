/*
 * Turns a situation and its stored chats into the list of UI entries, and seeds each entry's
 * toggle state from chat settings read once per call. Keys are "Situation-" or "Chat-" plus the
 * id. An entry whose key is already in the state's chat history keeps its current toggles, so
 * settings decide toggles only the first time an entry appears. Each toggle change goes through
 * syntax.reduce before the next entry is read, so the steps depend on running in order on the same
 * syntax.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.first
import lib.page.core.util.CLog
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.database.ChatType
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.Toggleable
import org.orbitmvi.orbit.syntax.Syntax

internal class ChatsFlowTransform(
    private val model: AiChatViewModel,
    private val syntax: Syntax<AiChatState, AiChatSideEffect>
) {
    /**
     * Builds the shown list: the situation entry first, then one entry per chat in list order.
     * Toggle state is also reduced on every call.
     */
    operator suspend fun invoke(situation: AiSituation, list: List<AiChat>): List<CommonChat> {
        // first() takes the current settings once and suspends until one is emitted. A later
        // settings change has no effect until invoke runs again.
        val chatSettings = model.chatSettingsPreferencesRepository.getChatSettings().first()
        // Index 0 is not shown; parts 1 to 3 fill the sentence, and missing parts become empty.
        // Unlike chat fields, empty parts are kept, so positions stay fixed.
        val situationArray = situation.question.split("★")
        // This key is passed as the first argument of the Situation entry and compared against ids
        // in chatHistory. For example, situation id 7 gives "Situation-7".
        val widKey = "Situation-" + situation.id
        val situationToggleableTranslation =
            Triple(widKey, Toggleable.Translation, SentenceSource.Ai)
        val situationToggleableRecommend =
            Triple(widKey, Toggleable.Recommendations, SentenceSource.Ai)

        CLog.logError("chatSettings.alwaysShowTranslation : " + chatSettings.alwaysShowTranslation)

        val situationToggleable = syntax.state.toggleableElements.toMutableSet()
        // 최초 번역 저장된적이 없다면 세팅값 반영
        if (syntax.state.chatHistory.none { it.id == widKey }) {
            if (chatSettings.alwaysShowTranslation) {
                situationToggleable.add(situationToggleableTranslation)
            } else {
                situationToggleable.remove(situationToggleableTranslation)
            }
            if (chatSettings.alwaysShowRecommendations) {
                situationToggleable.add(situationToggleableRecommend)
            } else {
                situationToggleable.remove(situationToggleableRecommend)
            }
        }
        // Built from a set, so the same triple is never listed twice.
        val situationToggleableNew = situationToggleable.toPersistentList()
        // Toggle state is reduced before the chat loop, so the loop's first read of state already
        // sees the situation's changes.
        updateToggleableElements(situationToggleableNew)
        val situationSentence = Sentence(
            situationArray.getOrNull(1).orEmpty(),
            situationArray.getOrNull(2).orEmpty(),
            situationArray.getOrNull(3).orEmpty(),
            sentenceSplitDisable = chatSettings.sentenceSplitDisable
        )
        val result = listOf(
            CommonChat.Situation(widKey, situation, situationSentence) as CommonChat,
        ).toMutableList()
        // Each chat triggers its own reduce, so a list of n chats causes n+1 toggle reduces per
        // call.
        list.forEachIndexed { index, chat ->
            val wordArray = chat.aiSideChat.split("★").map { it.trim() }.filter { it.isNotEmpty() }
            // Unlike the situation text, these parts are trimmed and blank parts are dropped
            // before indexing. For example, " a ★★ b" gives a and b in slots 0 and 1. The message
            // text fills up to four slots and the translation up to three. Any further parts are
            // ignored.
            val translationArray =
                chat.userSideChat.split("★").map { it.trim() }.filter { it.isNotEmpty() }
            val sentence = Sentence(
                wordArray.getOrNull(0).orEmpty(),
                wordArray.getOrNull(1).orEmpty(),
                wordArray.getOrNull(2).orEmpty(),
                wordArray.getOrNull(3).orEmpty(),
                sentenceSplitDisable = chatSettings.sentenceSplitDisable
            )
            val translationSentence = Sentence(
                translationArray.getOrNull(0).orEmpty(),
                translationArray.getOrNull(1).orEmpty(),
                translationArray.getOrNull(2).orEmpty(),
                sentenceSplitDisable = chatSettings.sentenceSplitDisable
            )
            val chatWidKey = "Chat-" + chat.id
            val toggleableTranslationMe =
                Triple(chatWidKey, Toggleable.Translation, SentenceSource.User)
            val toggleableTranslationAi =
                Triple(chatWidKey, Toggleable.Translation, SentenceSource.Ai)
            val toggleableInfoMe = Triple(chatWidKey, Toggleable.Info, SentenceSource.User)
            val toggleableInfoAi =
                Triple(chatWidKey, Toggleable.Recommendations, SentenceSource.Ai)
            // Re-reads state that the previous reduce just replaced, so changes build up across
            // chats instead of overwriting each other.
            val toggleableElements = syntax.state.toggleableElements.toMutableSet()
            // A chat already in history keeps its toggles. Turning a setting on later does not
            // open toggles for entries that are already shown.
            if (syntax.state.chatHistory.none { it.id == chatWidKey }) {
                if (chatSettings.alwaysShowTranslation) {
                    toggleableElements.add(toggleableTranslationMe)
                    toggleableElements.add(toggleableTranslationAi)
                } else {
                    toggleableElements.remove(toggleableTranslationMe)
                    toggleableElements.remove(toggleableTranslationAi)
                }

                // User info opens only on the last chat in the list. A new chat in any earlier
                // position has it removed.
                if (chatSettings.alwaysShowInfo && index == list.lastIndex) {
                    toggleableElements.add(toggleableInfoMe)
                } else {
                    // This removal also runs when alwaysShowInfo is on but the chat is not last.
                    // With three new chats, only index 2 gets user info.
                    toggleableElements.remove(toggleableInfoMe)
                }

                if (chatSettings.alwaysShowRecommendations) {
                    toggleableElements.add(toggleableInfoAi)
                } else {
                    toggleableElements.remove(toggleableInfoAi)
                }
            }
            val toggleableNew = toggleableElements.toPersistentList()

            updateToggleableElements(toggleableNew)
            result.add(
                if (chat.type == ChatType.Message) {
                    // Any type other than ChatType.Message becomes a Log entry, not only
                    // ChatType.Log.
                    CommonChat.Chat(chatWidKey, chat, translationSentence, sentence)
                } else {
                    // Log entries carry no sentences, only the recommendations setting.
                    CommonChat.Log(chatWidKey, chat, chatSettings.alwaysShowRecommendations)
                }
            )
        }
        // chatHistory is not written here; only toggle state has been reduced by this method.
        return result
    }

    /**
     * Replaces the whole toggle list instead of merging into it, so each caller must pass a list
     * built from the latest state.
     */
    private suspend fun updateToggleableElements(
        toggleableElements: PersistentList<Triple<String, Toggleable, SentenceSource>>
    ) {
        syntax.reduce { state.copy(toggleableElements = toggleableElements) }
    }
}
