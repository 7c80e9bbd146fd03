/*
 * Draws a fixed 24 dp filled white circle that has no content of its own.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object SettingModalWhiteCircle {
    @Composable
    fun drawWhiteCircle() {
        // A Spacer draws nothing itself, so the visible circle comes entirely from the background
        // modifier. That modifier fills the 24 dp box clipped to CircleShape.
        Spacer(
            modifier = Modifier
                .size(24.dp)
                .background(
                    color = Color.White,
                    shape = CircleShape
                )
        )
    }
}
