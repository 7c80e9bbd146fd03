package lib.lannovik.aichatbot.data.preferences

/** The tutor's level and tone, sent with each chat request. */
data class ChatApiSetting(
    val level: Int = 1,
    val tone: Int = 1,
)
