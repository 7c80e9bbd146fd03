/*
 * Five stored flags, plus read-only aliases that expose them under the names the chat views use.
 */
package lib.lannovik.aichatbot.data.preferences

/** What the chat shows under each AI sentence. */
data class ChatSettings(
    val showPronunciation: Boolean = true,
    val showTranslation: Boolean = false,
    val showInfo: Boolean = false,
    val showRecommendations: Boolean = true,
    val sentenceSplitDisable: Boolean = false,
) {
    val alwaysShowTranslation: Boolean get() = showTranslation
    val alwaysShowInfo: Boolean get() = showInfo
    val alwaysShowRecommendations: Boolean get() = showRecommendations
    val showRomanization: Boolean get() = showPronunciation
    /**
     * showAlt and alwaysShowInfo both follow showInfo, and showRomanization follows
     * showPronunciation, so changing one flag changes every alias that reads it.
     */
    val showAlt: Boolean get() = showInfo
}
