/*
 * Themed text values; EMPTY holds an empty string under the default theme.
 */
package com.kakao.adfit.style

internal class TextTheme(themeName: String = "default", value: CharSequence) : ThemeMap<CharSequence>(themeName, value) {

    companion object {
        val EMPTY = TextTheme(value = "")
    }
}
