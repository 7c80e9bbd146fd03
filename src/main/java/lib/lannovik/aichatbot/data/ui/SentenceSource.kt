package lib.lannovik.aichatbot.data.ui

/** Whose sentence a toggle belongs to. */
enum class SentenceSource { Ai, User }
