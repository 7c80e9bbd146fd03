/*
 * Gives a view an outline that rounds all four corners of its full bounds by one fixed pixel
 * radius.
 */
package com.kakao.adfit.nativead

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class RadiusOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
