/*
 * Draws an AI message as a rounded bubble in a BoxWithConstraints scope, capped at 90% of the
 * box's maxWidth and dimmed while the interaction source reports a press. As a composable function
 * object, an instance can be passed straight as BoxWithConstraints content, and invoke delegates
 * to bubble.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import lib.lannovik.aichatbot.data.ui.Sentence

internal class AiMessageBubbleContent(
    private val source: MutableInteractionSource,
    private val text: String,
    private val annotated: AnnotatedString,
    private val sentence: Sentence,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        bubble(scope)
    }

    @Composable
    internal fun bubble(
        boxScope: BoxWithConstraintsScope,
    ) {
        val isPressed by source.collectIsPressedAsState()
        val maxWidth = boxScope.maxWidth
        // The bubble may take at most 90% of the available width
        val maxWidthPx by remember(maxWidth) {
            // Keyed on maxWidth, so new constraints rebuild the cap: a 400.dp box gives a 360.dp
            // cap.
            derivedStateOf {
                boxScope.maxWidth * 0.9f
            }
        }

        val bubbleShape = RoundedCornerShape(topStart = 8.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp)

        // widthIn comes before padding, so the cap includes the 28.dp of horizontal padding, and
        // the text gets at most 332.dp of a 360.dp cap.
        val borderModifier = Modifier
            .widthIn(max = maxWidthPx)
            .composed {
                // Reading isPressed here ties the fade to press changes, giving 0.6 alpha while
                // pressed and 1 otherwise.
                clip(bubbleShape).alpha(if (isPressed) 0.6f else 1f)
            }
            .padding(start = 12.dp, top = 14.dp, end = 16.dp, bottom = 14.dp)

        ConstraintLayout(modifier = borderModifier) {
            BasicText(text = annotated)
        }
    }
}
