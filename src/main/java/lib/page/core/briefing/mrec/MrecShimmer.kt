/*
 * Draws a 250dp placeholder with a three-stop horizontal gradient that slides across it without
 * end. An infinite transition moves a float from -300 to 900 over 1200 ms and then restarts from
 * -300. That value places both ends of a gradient band 300 px wide.
 */
package lib.page.core.briefing.mrec

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun DefaultMrecShimmer() {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // At the start of a pass the band spans x -300 to 0, fully left of the box, and at the end it
    // spans 900 to 1200. Offsets are in pixels, so on a box wider than 1200 px the band never
    // reaches the right edge.
    val translateAnim by transition.animateFloat(
        initialValue = -300f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerTranslate",
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF2A2A2A),
                        Color(0xFF3A3A3A),
                        Color(0xFF2A2A2A),
                    ),
                    start = Offset(translateAnim, 0f),
                    end = Offset(translateAnim + 300f, 0f),
                ),
                shape = RoundedCornerShape(12.dp),
            ),
    )
}
