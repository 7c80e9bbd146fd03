/*
 * Border background; stroke width, radius and elevation default to zero, fill transparent.
 */
package com.kakao.adfit.style

internal class BorderStyle(val borderColor: ThemeColor) : Background() {
    var strokeWidth: Float = 0f
    var radius: Float = 0f
    var elevation: Float = 0f
    var fillColor: ThemeColor = ThemeColor.TRANSPARENT
}
