package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/**
 * A solid button with 3D depth effect
 * Has top surface, top side border, and bottom side (depth)
 *
 * @param modifier Modifier for customization
 * @param onClick Callback when button is clicked
 * @param bottomSideBrush Brush for the bottom side (depth effect)
 * @param topSurfaceBrush Brush for the top surface
 * @param topSideBrush Brush for the top side
 * @param cornerRadius Corner radius for all corners
 * @param bottomSideHeight Height of the bottom side
 * @param content Content to display in the button
 */
@Composable
fun SolidButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    bottomSideBrush: Brush,
    topSurfaceBrush: Brush,
    topSideBrush: Brush = Brush.horizontalGradient(
        colors = listOf(Color.Transparent, Color.Transparent)
    ),
    cornerRadius: Dp = 16.dp,
    bottomSideHeight: Dp = 4.dp,
    content: @Composable () -> Unit,
) {
    // Remembered so the clickable and the measure policy share one source, and its press state
    // survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()

    val density = LocalDensity.current
    val bottomSideHeightPx = with(density) { bottomSideHeight.toPx() }
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }

    // No ripple is shown; the only press feedback is the content sinking by the depth in the
    // measure policy.
    val buttonModifier = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )

    // Keyed on every captured input, so drawBehind gets a new lambda only when one of them
    // changes. topSurfaceBrush is drawn by the Box background, not here.
    val borderDrawer = remember<DrawScope.() -> Unit>(
        bottomSideBrush,
        bottomSideHeightPx,
        cornerRadiusPx,
        density,
        topSideBrush
    ) {
        {
            drawSolidBorders(
                bottomSideBrush,
                bottomSideHeightPx,
                cornerRadiusPx,
                density,
                topSideBrush
            )
        }
    }

    Layout(
        content = {
            Box(
                modifier = Modifier
                    .background(topSurfaceBrush, RoundedCornerShape(cornerRadius))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                content()
            }
        },
        modifier = buttonModifier.drawBehind(borderDrawer),
        measurePolicy = remember(bottomSideHeightPx, isPressed) {
            // The State object, not its value, is the remember key. The value is read during
            // placement, so a press re-places the content without rebuilding this policy.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    // The Layout content is the single Box, so there is exactly one measurable.
                    // Truncated to whole pixels; for example 4.dp at density 2.625 is 10.5px and
                    // becomes 10.
                    val depth = bottomSideHeightPx.toInt()
                    val contentPlaceable = measurables[0].measure(constraints.offset(vertical = -depth))
                    // The layout grows by the depth; for example 40px of content and a 10px depth
                    // give 50px.
                    val layoutHeight = contentPlaceable.height + depth
                    val layoutWidth = contentPlaceable.width

                    return layout(layoutWidth, layoutHeight) {
                        // Pressed content sinks down onto the bottom side
                        val yOffset = if (isPressed.value) depth else 0
                        contentPlaceable.place(0, yOffset)
                    }
                }
            }
        },
    )
}

/**
 * Draws the button border shapes
 */
private fun DrawScope.drawSolidBorders(
    bottomSideBrush: Brush,
    bottomSideHeight: Float,
    cornerRadius: Float,
    density: Density,
    topSideBrush: Brush,
) {
    // Both shapes are height minus depth tall. The depth shape starts at y = depth, so at rest
    // only its lowest depth pixels show below the surface, and the 1dp outline stays at the
    // unpressed surface position.
    val width = size.width
    val height = size.height

    // Bottom side (depth)
    drawRoundRect(
        brush = bottomSideBrush,
        topLeft = Offset(0f, bottomSideHeight),
        size = Size(width, height - bottomSideHeight),
        cornerRadius = CornerRadius(cornerRadius),
    )

    // 위쪽 테두리 그리기
    drawRoundRect(
        brush = topSideBrush,
        topLeft = Offset(0f, 0f),
        size = Size(width, height - bottomSideHeight),
        cornerRadius = CornerRadius(cornerRadius),
        style = Stroke(width = with(density){ 1.dp.toPx() } )
    )
}
