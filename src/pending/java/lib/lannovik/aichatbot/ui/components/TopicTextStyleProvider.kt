/*
 * Supplies selected-topic text styling by copying the base style with a weight and color read
 * through TopicChipsRenderer's selected helpers on each call, so the style follows the current
 * State values. FontWeight accepts only 1 to 1000 and throws outside that range.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

internal class TopicTextStyleProvider(
    private val style: TextStyle,
    private val weightState: State<Int>,
    private val colorState: State<Color>,
) : () -> TextStyle {
    override fun invoke(): TextStyle {
        val resolvedWeight = FontWeight(TopicChipsRenderer.selectedIntValueOf(weightState))
        val resolvedColor = TopicChipsRenderer.selectedColorValueOf(colorState)
        return style.copy(color = resolvedColor, fontWeight = resolvedWeight)
    }
}
