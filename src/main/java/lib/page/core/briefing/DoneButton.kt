/*
 * Draws a full-width, rounded done button that calls onClose when tapped. One
 * MutableInteractionSource is passed to clickable and also read through collectIsPressedAsState.
 * That is how a press reaches the background color: the pressed state changes, the button
 * recomposes and picks the half-transparent color.
 */
package lib.page.core.briefing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.page.core.R

/**
 * Reading the value during composition subscribes the caller, so every press or release triggers a
 * recomposition.
 */
private fun isPressed(isPressedState: State<Boolean>): Boolean = isPressedState.value

@Composable
fun renderDoneButton(onClose: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    // Both values are ARGB longs with the same RGB part; alpha 0x80 (about half opacity) is used
    // while pressed and 0xFF otherwise.
    val buttonBackgroundColor = Color(if (isPressed(isPressed)) 0x80E23CB6 else 0xFFE23CB6)

    // Modifier order matters here. Navigation bar insets are applied first, so the button clears
    // the system bar. The 24/12 dp margins come next, then the 56 dp height for the visible box.
    // clip comes before background and clickable, so both the fill and the touch area follow the
    // 16 dp corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(WindowInsets.navigationBars.asPaddingValues())
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .height(56.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(buttonBackgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClose
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.str_done),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
