/*
 * Themed URL values; the single-string constructors store the url under "default" with width and
 * height -1.
 */
package com.kakao.adfit.style

internal class ThemeUrl(themeName: String, value: UrlValue) : ThemeMap<ThemeUrl.UrlValue>(themeName, value) {

    constructor(url: String) : this("default", UrlValue(url))

    class UrlValue(
        private val width: Int,
        private val height: Int,
        val url: String
    ) {
        constructor(url: String) : this(-1, -1, url)
    }
}
