package lib.lannovik.hanja.ui.theme

import androidx.compose.ui.graphics.Color

// The fixed colours of LANNOVIKTheme, used below Android 12 or without dynamic colour.
val DarkPrimary = Color(0xFFB4C5FF)
val DarkSecondary = Color(0xFFC1C6DD)
val DarkTertiary = Color(0xFFE2BBDC)

val LightPrimary = Color(0xFF1343BF)
val LightSecondary = Color(0xFF6A717B)
val LightTertiary = Color(0xFF7D5260)
