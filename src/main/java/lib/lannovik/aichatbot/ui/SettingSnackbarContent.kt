/*
 * Renders a snackbar as a single block of white 16 sp text on a dark rounded rectangle inset from
 * the screen edges. Only the message is drawn, so any action label or dismiss action in the
 * SnackbarData does not appear.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object SettingSnackbarContent {
    @Composable
    fun SnackbarContent(
        snackbarData: SnackbarData,
    ) {
        val darkGray: Color = Color(0xFF0D1C3C)

        // Padding is applied twice. The first 20 dp keeps the box off the side edges. The
        // background then paints the rounded rectangle. The second padding insets the text, which
        // ends up 20 + 20 = 40 dp from each side of the container.
        val snackbarModifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(
                color = darkGray,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 20.dp, vertical = 17.dp)

        // Starts from the ambient text style so unset attributes such as font family are
        // inherited, and overrides only size, line height, spacing, color and weight.
        val snackbarTextStyle = LocalTextStyle.current.copy(
            fontSize = 16.sp,
            lineHeight = 22.sp,
            letterSpacing = (-0.01).em,
            color = Color.White,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = snackbarData.visuals.message,
            modifier = snackbarModifier,
            style = snackbarTextStyle
        )
    }
}
