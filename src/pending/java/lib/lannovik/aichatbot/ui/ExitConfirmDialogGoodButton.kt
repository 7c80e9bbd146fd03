/*
 * Draws the tinted good icon as a clickable image inside a Box, with its click handler built by
 * awaitGoodAnimationClick from the coroutine scope, the awaitAnimationFinished function passed per
 * call and the stored close function.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import lib.lannovik.R

class ExitConfirmDialogGoodButton(
    private val scope: CoroutineScope,
    private val close: suspend () -> Unit,
) {
    @Composable

    fun BoxScope.drawGoodIconButton(
        awaitAnimationFinished: suspend () -> Unit,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on the same three values, so recomposition reuses the handler until one of them
        // changes.
        val onClick = remember(scope, awaitAnimationFinished, close) {
            awaitGoodAnimationClick(scope, awaitAnimationFinished, close)
        }
        val baseModifier = Modifier
            .clickable(interactionSource, null, onClick = onClick)

        AsyncImage(
            model = R.drawable.ic_good,
            contentDescription = "",
            modifier = baseModifier,
            colorFilter = ColorFilter.tint(Color(0xff555a64))
        )
    }
}
