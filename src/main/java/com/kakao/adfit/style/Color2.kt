package com.kakao.adfit.style

import android.graphics.Color

internal class Color2(themeName: String = "default", value: Int) : ThemeMap<Int>(themeName, value) {

    companion object {
        /**
         * Shared instances, so putForTheme on one changes it for every holder.
         */
        val TRANSPARENT = Color2(value = 0)
        val BLACK = Color2(value = Color.BLACK)
        val WHITE = Color2(value = Color.WHITE)
    }
}
