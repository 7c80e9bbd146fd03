package lib.lannovik.aichatbot.ui

/** Order of the situation history list. */
enum class SortOrder { LATEST, OLDEST, MOST, LEAST }
