/*
 * Fixed Compose colors for the briefing screen: a light set, a dark set that repeats the same
 * roles under a Dark prefix, two light chip colors, and three functions that each return one fixed
 * accent color. Each value is packed ARGB, so its first byte is alpha.
 */
package lib.page.core.briefing

import androidx.compose.ui.graphics.Color

val BriefingTopBarBackground = Color(0xE6FFFFFF)
val BriefingBackground = Color(0xFFF5F5F7)
val BriefingCardBackground = Color(0xFFFFFFFF)
val BriefingNewsCardBackground = Color(0xFFFFFFFF)
val BriefingNoneImageBackground = Color(0xFFE4E4E8)
val BriefingTextPrimary = Color(0xFF1B1B1B)
val BriefingTextSecondary = Color(0xFF6E6E73)
val BriefingNewsTagBackground = Color(0xFFEDE3FB)
val BriefingNewsTagText = Color(0xFF7B1FA2)

/**
 * Both top bar colors have alpha below full, so content under the bar shows through it.
 */
val BriefingDarkTopBarBackground = Color(0x801B1B1B)
val BriefingDarkBackground = Color(0xFF121212)
val BriefingDarkCardBackground = Color(0xFF242426)
val BriefingDarkNewsCardBackground = Color(0xFF1E1E20)
val BriefingDarkNoneImageBackground = Color(0xFF333336)
val BriefingDarkTextPrimary = Color(0xFFF2F2F2)
val BriefingDarkTextSecondary = Color(0xFFA0A0A5)
val BriefingDarkNewsTagBackground = Color(0x6613003A)
val BriefingDarkNewsTagText = Color(0xCCC68EFF)

val ReadbitChipBackgroundLight = Color(0xFFF0F0F3)
val ReadbitChipTextLight = Color(0xFF3A3A3C)

/** Chip accent of the selected category. */
fun getAccentColor(): Color = Color(0xCC9744ED)

fun getLightColor(): Color = Color(0xFF0EC482)

fun getDarkColor(): Color = Color(0xFFE23CB6)
