/*
 * Groups the nine color roles of the briefing screens into one value with a light and a dark
 * preset; a screen picks one set and reads each role from it.
 */
package lib.page.core.briefing

import androidx.compose.ui.graphics.Color

data class BriefingColors(
    val topBarBg: Color,
    val bg: Color,
    val card: Color,
    val newsCard: Color,
    val noneImage: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val tagBg: Color,
    val tagText: Color
) {
    companion object {
        /**
         * Built once with the companion object; each role takes the light constant of the same
         * role, for example tagText from BriefingNewsTagText.
         */
        val lightColors = BriefingColors(
            topBarBg = BriefingTopBarBackground,
            bg = BriefingBackground,
            card = BriefingCardBackground,
            newsCard = BriefingNewsCardBackground,
            noneImage = BriefingNoneImageBackground,
            textPrimary = BriefingTextPrimary,
            textSecondary = BriefingTextSecondary,
            tagBg = BriefingNewsTagBackground,
            tagText = BriefingNewsTagText
        )

        /**
         * Mirrors lightColors role by role with the Dark-named constants.
         */
        val darkColors = BriefingColors(
            topBarBg = BriefingDarkTopBarBackground,
            bg = BriefingDarkBackground,
            card = BriefingDarkCardBackground,
            newsCard = BriefingDarkNewsCardBackground,
            noneImage = BriefingDarkNoneImageBackground,
            textPrimary = BriefingDarkTextPrimary,
            textSecondary = BriefingDarkTextSecondary,
            tagBg = BriefingDarkNewsTagBackground,
            tagText = BriefingDarkNewsTagText
        )
    }
}
