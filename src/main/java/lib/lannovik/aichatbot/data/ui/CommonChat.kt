package lib.lannovik.aichatbot.data.ui

import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation

/** One entry of the shown chat list; id is its list key ("Situation-1", "Chat-5"). */
sealed class CommonChat {
    abstract val id: String

    /** The situation card that opens the list. */
    data class Situation(override val id: String, val situation: AiSituation, val sentence: Sentence) : CommonChat()

    /** One turn: the AI's sentence and the user's translated sentence. */
    data class Chat(
        override val id: String,
        val chat: AiChat,
        val translatedSentence: Sentence,
        val sentence: Sentence,
    ) : CommonChat() {
        val userMessage: Sentence get() = translatedSentence
        val aiMessage: Sentence get() = sentence
    }

    /** A log line (tone or level change). */
    data class Log(override val id: String, val chat: AiChat, val showSituationRecommendations: Boolean) : CommonChat()
}
