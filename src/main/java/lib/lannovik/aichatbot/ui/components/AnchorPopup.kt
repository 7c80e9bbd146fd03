/*
 * Shows the anchor and, only while expanded is true, a popup positioned beside it. The dp offset
 * becomes whole pixels and goes, with the alignment, to a remembered position provider. Dismissal
 * only reports through the callback, so the caller must set expanded to false.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Draws [anchor] inside a box and, while [expanded], shows [content] in a popup
 * placed by [AnchorPopupPositionProvider] with the given [alignment] and [offset].
 */
@Composable
internal fun AnchorPopup(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    alignment: AnchorHorizontalAlignment = AnchorHorizontalAlignment.Start,
    offset: Dp = 4.dp,
    properties: PopupProperties =
        PopupProperties(
            focusable = true,
        ),
    anchor: @Composable BoxScope.() -> Unit,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Rounds to the nearest pixel, so 4.dp at density 2.75 gives 11 px.
    val offsetPx = with(density) { offset.roundToPx() }

    Box(modifier = modifier) {
        // The Popup is placed relative to this Box's bounds, which wrap the anchor.
        anchor()

        if (expanded) {
            // Keyed on pixels, not Dp, so a density change that alters the pixel offset also
            // rebuilds the provider.
            val provider =
                remember(offsetPx, alignment) {
                    AnchorPopupPositionProvider(
                        alignment = alignment,
                        offsetPx = offsetPx,
                    )
                }

            Popup(
                popupPositionProvider = provider,
                onDismissRequest = onDismissRequest,
                properties = properties,
            ) {
                content()
            }
        }
    }
}
