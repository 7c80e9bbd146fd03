package lib.lannovik.aiselect

/** The AI select sheet: the text the user typed to ask about. */
data class UiState(
    val text: String = "",
)
