/*
 * Rebuilds each chat's visibility flags from a list of toggled elements, each a triple of chat id,
 * toggle kind and sentence source. A flag is set true only when its exact triple is present, so a
 * missing triple switches the flag off rather than leaving the old value. The result keeps the
 * order and count of the input chats.
 */
package lib.lannovik.aichatbot.ui

import kotlin.Triple
import kotlinx.collections.immutable.ImmutableList
import lib.page.core.util.CLog
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.Toggleable

/**
 * Applies the toggled elements (by chat id, element and source) to the sentences of each chat.
 */
internal class AiChatViewModelToggleableMapper(
    private val situationId: Long
) {
    /**
     * Each flag is one linear contains over the list, compared by Triple equality. Example: with
     * only ("a", Translation, Ai) in the list, a Chat with id "a" gets sentence.showTranslation
     * true and showRecommendations false, and both flags on its translatedSentence become false.
     */
    suspend operator fun invoke(
        chats: List<CommonChat>,
        toggleableElements: ImmutableList<Triple<String, Toggleable, SentenceSource>>
    ): List<CommonChat> {
        // Logs the constructor's situationId on every call; it plays no part in the mapping.
        CLog.e("situationId", situationId.toString())
        return chats.map { chat ->
            when (chat) {
                is CommonChat.Chat -> {
                    // For a Chat, Ai triples drive the sentence and User triples drive
                    // translatedSentence, where the Info toggle maps to showRomanization; the
                    // sentence's romanization and alt flags are left as they were.
                    val id = chat.id
                    chat.copy(
                        sentence = chat.sentence.copy(
                            showTranslation = toggleableElements.contains(
                                Triple(
                                    id,
                                    Toggleable.Translation,
                                    SentenceSource.Ai
                                )
                            ),
                            showRecommendations = toggleableElements.contains(
                                Triple(
                                    id,
                                    Toggleable.Recommendations,
                                    SentenceSource.Ai
                                )
                            )
                        ),
                        translatedSentence = chat.translatedSentence.copy(
                            showTranslation = toggleableElements.contains(
                                Triple(
                                    id,
                                    Toggleable.Translation,
                                    SentenceSource.User
                                )
                            ),
                            showRomanization = toggleableElements.contains(
                                Triple(
                                    id,
                                    Toggleable.Info,
                                    SentenceSource.User
                                )
                            )
                        )
                    )
                }

                is CommonChat.Situation -> {
                    // A Situation only takes translation and recommendations, both keyed by the Ai
                    // source.
                    val id = chat.id
                    chat.copy(
                        sentence = chat.sentence.copy(
                            showTranslation = toggleableElements.contains(
                                Triple(
                                    id,
                                    Toggleable.Translation,
                                    SentenceSource.Ai
                                )
                            ),
                            showRecommendations = toggleableElements.contains(
                                Triple(
                                    id,
                                    Toggleable.Recommendations,
                                    SentenceSource.Ai
                                )
                            )
                        )
                    )
                }

                is CommonChat.Log -> {
                    // A Log only reads the Ai recommendations triple, which sets
                    // showSituationRecommendations.
                    val id = chat.id
                    chat.copy(
                        showSituationRecommendations = toggleableElements.contains(
                            Triple(
                                id,
                                Toggleable.Recommendations,
                                SentenceSource.Ai
                            )
                        ),
                    )
                }
            }
        }
    }
}
