/*
 * Draws one briefing news line as a Compose row: a headline, an 8dp gap, then an arrow icon tinted
 * by the caller. The class is itself a composable function value, so an instance can be passed
 * wherever a @Composable () -> Unit slot is expected, and invoke simply calls renderRow.
 */
package lib.page.core.briefing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.page.core.R

internal class NewsRowContent(
    private val colors: BriefingColors,
    private val text: String,
    private val tint: Color
) : @Composable () -> Unit {

    @Composable
    private fun renderRow() {
        val rowModifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)

        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The palette is compared by equality with BriefingColors.darkColors. On a match the
            // text uses a fixed color instead of colors.textPrimary; any other palette uses its
            // own textPrimary.
            val textColor = if (colors == BriefingColors.darkColors) {
                Color(0xFF3C0044)
            } else {
                colors.textPrimary
            }

            // weight(1f) gives the text all the width left after the spacer and the 19.5dp icon.
            // Long headlines therefore wrap to two lines and then end in an ellipsis, and the icon
            // stays on the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Spacer(modifier = Modifier.width(8.dp))

            Icon(
                painter = painterResource(id = R.drawable.icon_small_2_next),
                contentDescription = ">",
                modifier = Modifier.size(19.5.dp),
                tint = tint
            )
        }
    }

    @Composable
    override fun invoke() {
        renderRow()
    }
}
