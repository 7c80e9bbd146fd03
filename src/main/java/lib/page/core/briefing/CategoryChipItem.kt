/*
 * Draws one selectable category chip in a lazy row: a clipped rounded box with its background,
 * text color and font weight set by whether its category's id matches the selected one. Readbit
 * mode uses its own corner radius and follows the system dark theme for unselected colors. Tapping
 * calls onSelect with the chip's category.
 */
package lib.page.core.briefing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.page.core.BaseApplication
import lib.page.core.util.CNRSApplication

private class CategoryChipItem(
    private val items: List<BriefingCategory>,
    private val selected: BriefingCategory,
    private val colors: BriefingColors,
    private val selectedBackground: Color,
    private val onSelect: (BriefingCategory) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderCategoryChip(i: Int) {
        val category = items[i]
        // Readbit mode uses an 11 dp corner radius, and every other mode uses 10 dp.
        val chipShape = when (BaseApplication.cnrsMode) {
            CNRSApplication.Readbit -> RoundedCornerShape(11.dp)
            else -> RoundedCornerShape(10.dp)
        }
        // Compared by id, so another instance with the same id still counts as selected.
        val isSelected = category.id == selected.id
        // In Readbit mode a light theme uses ReadbitChipBackgroundLight and a dark theme uses
        // colors.card. Other modes always use colors.card.
        val unselectedBackground = when (BaseApplication.cnrsMode) {
            CNRSApplication.Readbit -> if (isSystemInDarkTheme()) colors.card else ReadbitChipBackgroundLight
            else -> colors.card
        }
        // Clipping comes before the background so the fill follows the rounded shape instead of
        // the square bounds.
        val modifier = Modifier
            .clip(chipShape)
            .then(if (isSelected) Modifier.background(selectedBackground) else Modifier.background(unselectedBackground))
        // No ripple: the chip only changes its background when selected
        val clickableModifier = modifier
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = { onSelect(category) },
            )
        // Padding comes after clickable, so the whole padded chip takes taps, not just the text
        // area.
        val paddedModifier = clickableModifier
            .padding(horizontal = 15.dp, vertical = 6.5.dp)
        val contentAlignment = Alignment.Center
        Box(
            modifier = paddedModifier,
            contentAlignment = contentAlignment,
        ) {
            val textColor = when (BaseApplication.cnrsMode) {
                CNRSApplication.Readbit -> {
                    // Selected chips get white text in every mode. Unselected Readbit chips use
                    // ReadbitChipTextLight only in a light theme.
                    if (isSelected) Color.White else if (isSystemInDarkTheme()) colors.textPrimary else ReadbitChipTextLight
                }

                else -> {
                    if (isSelected) Color.White else colors.textPrimary
                }
            }
            Text(
                text = stringResource(category.labelRes),
                color = textColor,
                fontSize = 15.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}
