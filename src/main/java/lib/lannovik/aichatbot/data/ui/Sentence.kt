package lib.lannovik.aichatbot.data.ui

/**
 * One chat line split from its stored "★" parts: the sentence, its romanization, its translation
 * and a recommended reply. The flags say which parts are shown.
 */
data class Sentence(
    val text: String,
    val subText: String = "",
    val translation: String = "",
    val example: String = "",
    val showTranslation: Boolean = false,
    val showRomanization: Boolean = false,
    val showAlt: Boolean = false,
    val showRecommendations: Boolean = false,
    val sentenceSplitDisable: Boolean = false,
) {
    /** The parts joined back with "★", as they are stored. */
    val fullText: String get() = listOf(text, subText, translation, example).filter { it.isNotEmpty() }.joinToString("★")

    val secondaryText: String get() = subText
    val tertiaryText: String get() = translation

    val isSecondaryTextVisible: Boolean get() = showRomanization
    val isTertiaryTextVisible: Boolean get() = showTranslation
    val isHighlighted: Boolean get() = showAlt
    val showInfoBorder: Boolean get() = showRomanization
}
