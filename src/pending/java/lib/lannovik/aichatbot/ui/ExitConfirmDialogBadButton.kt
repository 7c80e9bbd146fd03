/*
 * Draws the tinted bad icon as a clickable image inside a Box. Its click handler comes from
 * awaitAnimationClick, built from the coroutine scope, the awaitAnimationFinished function passed
 * to each draw call and the stored close function.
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

class ExitConfirmDialogBadButton(
    private val scope: CoroutineScope,
    private val close: suspend () -> Unit,
) {
    @Composable
    fun BoxScope.drawBadIconButton(
        awaitAnimationFinished: suspend () -> Unit,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // Remembered with these three as keys, so a new handler is built only when one of them
        // changes, not on every recomposition.
        val onClick = remember(scope, awaitAnimationFinished, close) {
            awaitAnimationClick(scope, awaitAnimationFinished, close)
        }
        val baseModifier = Modifier
            .clickable(interactionSource, null, onClick = onClick)

        AsyncImage(
            model = R.drawable.ic_bad,
            contentDescription = "",
            modifier = baseModifier,
            colorFilter = ColorFilter.tint(Color(0xff555a64))
        )
    }
}
