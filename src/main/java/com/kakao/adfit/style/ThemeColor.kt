/*
 * Wraps a colour int as a ThemeMap under a theme name, with shared default-theme constants.
 */
package com.kakao.adfit.style

import android.graphics.Color

internal class ThemeColor(themeName: String = "default", value: Int) : ThemeMap<Int>(themeName, value) {

    companion object {
        /**
         * An ARGB value of 0 is fully transparent.
         */
        val TRANSPARENT = ThemeColor(value = 0)
        val BLACK = ThemeColor(value = Color.BLACK)
        val WHITE = ThemeColor(value = Color.WHITE)
    }
}
