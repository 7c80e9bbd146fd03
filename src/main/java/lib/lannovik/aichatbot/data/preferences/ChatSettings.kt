package lib.lannovik.aichatbot.data.preferences

/** What the chat shows under each AI sentence. */
data class ChatSettings(
    val showPronunciation: Boolean = true,
    val showTranslation: Boolean = false,
    val showInfo: Boolean = false,
    val showRecommendations: Boolean = true,
)
