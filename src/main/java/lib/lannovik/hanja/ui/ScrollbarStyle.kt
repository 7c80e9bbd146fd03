package lib.lannovik.hanja.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Look of AndroidScrollbar/VerticalScrollbar. A touch screen has no hover, so the thumb is drawn in
 * hoverColor; unhoverColor is kept for callers that set it. Unless isAlwaysVisible, the thumb
 * fades out (fadeDuration ms) hideDelay ms after scrolling stops.
 */
data class ScrollbarStyle(
    val minimalHeight: Dp = 16.dp,
    val thickness: Dp = 8.dp,
    val shape: Shape = RoundedCornerShape(4.dp),
    val unhoverColor: Color = Color.Black.copy(alpha = 0.12f),
    val hoverColor: Color = Color.Black.copy(alpha = 0.50f),
    val trackColor: Color = Color.Transparent,
    val isAlwaysVisible: Boolean = false,
    val hideDelay: Long = 1000L,
    val fadeDuration: Int = 300,
) {
    val thumbColor: Color get() = hoverColor
}
