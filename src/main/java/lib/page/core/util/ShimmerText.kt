/*
 * Draws text whose glyphs are filled by a moving horizontal colour band in place of their own
 * colour. Both overloads follow the same steps. An infinite transition drives an offset from 0 to
 * 1, the offset places a linear gradient, and the gradient is painted over the drawn text with
 * SrcIn so that only glyph pixels take its colours. All other parameters pass straight to the
 * material Text.
 */
package lib.page.core.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * shimmerWidth is a multiple of the laid-out text width, not a pixel count, and durationMillis is
 * the time of one sweep.
 */
@Composable
fun ShimmerText(
    text: String,
    modifier: Modifier = Modifier,
    baseColor: Color = Color(0xFF3C0044),
    highlightColor: Color = Color(0xFF4433DC),
    durationMillis: Int = 2000,
    shimmerWidth: Float = 1.5f,
    fontSize: TextUnit = TextUnit.Unspecified,
    autoSize: TextAutoSize? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
    val transition = rememberInfiniteTransition(label = "shimmer")

    // LinearEasing with Restart moves the band at a constant speed and snaps the offset back to 0
    // after each durationMillis.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerOffset"
    )

    // The five colours are spaced evenly along the band, at 0, 0.25, 0.5, 0.75 and 1. The repeated
    // highlight keeps the middle half solid highlightColor, and it fades to baseColor only in the
    // outer quarters.
    val shimmerColors = listOf(
        baseColor,
        highlightColor,
        highlightColor,
        highlightColor,
        baseColor,
    )

    Text(
        text = text,
        modifier = modifier
            .graphicsLayer {
                // Offscreen puts the text in its own layer, so the SrcIn rectangle keeps only
                // pixels this Text drew. Without it, the blend would act on whatever lies
                // underneath.
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawWithContent {
                // SrcIn takes the gradient's colour and the existing pixels' alpha, so the text
                // must already be drawn as the destination.
                drawContent()

                val width = size.width
                val shimmerWidthPx = width * shimmerWidth

                // Sweep the gradient band from fully left of the text to fully right of it
                val start = -shimmerWidthPx + (width + 2 * shimmerWidthPx) * offset
                // Example: width 100 and shimmerWidth 1.5 give a 150 px band. It spans −150..0 at
                // offset 0, 50..200 at offset 0.5, and 250..400 at offset 1. The gradient's
                // default clamp carries the edge colour outward, so the text shows baseColor while
                // the band is off it.
                val end = start + shimmerWidthPx

                // The rectangle covers the whole draw area, and only its overlap with the glyphs
                // survives the blend.
                drawRect(
                    brush = Brush.linearGradient(
                        colors = shimmerColors,
                        start = Offset(start, 0f),
                        end = Offset(end, 0f)
                    ),
                    blendMode = BlendMode.SrcIn
                )
            },
        autoSize = autoSize,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

/**
 * This overload gives the same shimmer for styled text, and the gradient replaces span colours as
 * well. onTextLayout defaults to a no-op, and a null argument is swapped for one before it reaches
 * Text.
 */
@Composable
fun ShimmerText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    baseColor: Color = Color(0xFF3C0044),
    highlightColor: Color = Color(0xFF4433DC),
    durationMillis: Int = 2000,
    shimmerWidth: Float = 1.5f,
    fontSize: TextUnit = TextUnit.Unspecified,
    autoSize: TextAutoSize? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    onTextLayout: ((TextLayoutResult) -> Unit)? = {},
) {
    val transition = rememberInfiniteTransition(label = "shimmer")

    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerOffset"
    )

    val shimmerColors = listOf(
        baseColor,
        highlightColor,
        highlightColor,
        highlightColor,
        baseColor,
    )

    Text(
        text = text,
        modifier = modifier
            .graphicsLayer {
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawWithContent {
                drawContent()

                val width = size.width
                val shimmerWidthPx = width * shimmerWidth

                // Sweep the gradient band from fully left of the text to fully right of it
                val start = -shimmerWidthPx + (width + 2 * shimmerWidthPx) * offset
                val end = start + shimmerWidthPx

                drawRect(
                    brush = Brush.linearGradient(
                        colors = shimmerColors,
                        start = Offset(start, 0f),
                        end = Offset(end, 0f)
                    ),
                    blendMode = BlendMode.SrcIn
                )
            },
        autoSize = autoSize,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout ?: {},
        style = style,
    )
}
