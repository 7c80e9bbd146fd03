package lib.lannovik.aichatbot.data.ui

/** What can be shown or hidden under a chat sentence. */
enum class Toggleable { Recommendations, Translation, Info }
