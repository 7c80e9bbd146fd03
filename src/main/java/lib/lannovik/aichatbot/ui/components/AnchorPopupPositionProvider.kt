package lib.lannovik.aichatbot.ui.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** Which edge of the anchor the popup lines up with. */
internal enum class AnchorHorizontalAlignment { Start, End }

/** Places the popup offsetPx below the anchor, lined up with its start or end edge, inside the window. */
internal class AnchorPopupPositionProvider(
    private val alignment: AnchorHorizontalAlignment,
    private val offsetPx: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val alignStart = (alignment == AnchorHorizontalAlignment.Start) == (layoutDirection == LayoutDirection.Ltr)
        val x = if (alignStart) anchorBounds.left else anchorBounds.right - popupContentSize.width
        val y = anchorBounds.bottom + offsetPx
        return IntOffset(
            x.coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0)),
            y.coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0)),
        )
    }
}
