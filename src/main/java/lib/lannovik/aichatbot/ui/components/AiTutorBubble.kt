/*
 * Shows a dismissable tip banner: a dark rounded card with a gradient border, a robot picture, a
 * message of up to two lines and a close icon in the top-end corner. Tapping the card, tapping the
 * close icon or letting a five-second timer run out all call the same onClick. The component keeps
 * no visible state of its own, so the caller must remove the bubble from composition in response
 * to onClick for it to disappear.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import lib.lannovik.R

@Composable
fun AiTutorBubble(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Passed as the Surface shape, so the dark background and the gradient border both follow the
    // 20dp corners.
    val bubbleShape = RoundedCornerShape(20.dp)
    val popupMessage = stringResource(R.string.txt_ai_chat_tutor_bubble)
    stringResource(R.string.txt_ai_chat_tutor_bubble_span)

    // Tự động đóng sau 5 giây nếu không bấm
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once when the bubble enters composition. If the caller
        // removes the bubble on an earlier tap, leaving composition cancels this coroutine, so
        // onClick is not called a second time. If the bubble stays after a tap, onClick still
        // fires at 5000 ms.
        delay(5000)
        onClick()
    }

    // The whole card is a tap target. indication = null draws no ripple or press highlight. The
    // remembered MutableInteractionSource keeps one instance across recompositions.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, bottom = 14.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        shape = bubbleShape,
        color = Color(0xFF1F1350),
        border = BorderStroke(
            width = 2.dp,
            brush = Brush.linearGradient(
                colors = listOf(
                    Color(0xFF09B1FF),
                    Color(0xFFAE4AFF)
                )
            )
        )
    ) {
        // TopStart places the Row in the corner. The IconButton uses its own align(TopEnd) to sit
        // over the Row's reserved end padding.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The 66dp end padding keeps the text clear of the close button, which is 66dp wide
            // and drawn over the top-end corner.
            Row(
                modifier = Modifier
                    .padding(end = 66.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The model is a drawable resource id rather than a URL. The picture takes 73x70dp
                // plus 2dp of padding on three sides, so the Row is at least 74dp tall.
                AsyncImage(
                    model = R.drawable.img_help_robot,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp, top = 2.dp, bottom = 2.dp)
                        .size(width = 73.dp, height = 70.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // StepBased autoSize starts at 16sp and steps the font down until the message fits
                // in two lines. The ellipsis only appears if the smallest step still overflows.
                // lineHeight is a fixed 23sp and does not shrink with the font, so smaller text
                // keeps the same line spacing.
                Text(
                    text = popupMessage,
                    modifier = Modifier
                        .padding(vertical = 12.dp),
                    autoSize = TextAutoSize.StepBased(maxFontSize = 16.sp),
                    style = LocalTextStyle.current
                        .copy(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.01).em,
                            lineHeight = TextUnit(23f, TextUnitType.Sp)
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // Size 66x34dp minus 10dp top and end padding leaves the worded icon a 56x24dp area, inset 10dp
            // from the corner.
            IconButton(
                onClick = onClick,
                content = {
                    Icon(
                        modifier = Modifier
                            .fillMaxSize(),
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(width = 66.dp, height = 34.dp)
                    .padding(top = 10.dp, end = 10.dp),
            )
        }
    }
}
