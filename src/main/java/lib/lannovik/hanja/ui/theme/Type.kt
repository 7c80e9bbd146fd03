package lib.lannovik.hanja.ui.theme

import androidx.compose.material3.Typography

/** LANNOVIKTheme keeps Material 3's default text styles. */
val AppTypography = Typography()
