/*
 * Shows a back-arrow icon tinted near-black, with "Back" as its accessibility description.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

object SituationHistoryBackIcon {
    @Composable
    fun BackIconContent() {

        // The AutoMirrored variant flips to point the other way in right-to-left layouts.
        val icon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack

        // The float channels equal RGB 18, 22, 25 out of 255.
        Icon(
            imageVector = icon,
            contentDescription = "Back",
            tint = Color(18f / 255f, 22f / 255f, 25f / 255f)
        )
    }
}
