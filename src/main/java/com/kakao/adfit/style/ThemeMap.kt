/*
 * Maps theme names to values, seeded with one entry by the constructor; putForTheme adds or
 * overwrites.
 */
package com.kakao.adfit.style

internal sealed class ThemeMap<T : Any>(themeName: String, value: T) {

    private val themes: MutableMap<String, T> = mutableMapOf(themeName to value)

    /**
     * Unknown names fall back to "default"; null when neither exists.
     */
    fun getForTheme(themeName: String): T? {
        return when (themeName) {
            "default" -> themes["default"]
            else -> themes[themeName] ?: themes["default"]
        }
    }

    fun putForTheme(themeName: String, value: T) {
        themes[themeName] = value
    }

    companion object
}
