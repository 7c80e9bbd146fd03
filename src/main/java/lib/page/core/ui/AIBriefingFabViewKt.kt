/*
 * Draws the circular 48 dp briefing button in Compose. Its image switches to a pressed drawable
 * while a press is in progress, and a small pink dot is drawn above and to the right of centre
 * when showRedDot is true. Clicks go to the caller's onClick. Pressed state is read from the same
 * interaction source that clickable writes to.
 */
package lib.page.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lib.page.core.R

/**
 * Advanced AI Briefing Floating Action Button.
 */
@Composable
fun advancedAIBriefingFab(
    showRedDot: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The source is remembered so one instance survives recomposition; clickable emits press
    // events into it and collectIsPressedAsState turns them into state, and a fresh instance would
    // drop an ongoing press.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null, // Pressed feedback comes from the image swap
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Background Image
        Image(
            painter = painterResource(
                id = if (isPressed) {
                    // Shown only while a finger is down; the drawable reverts as soon as the press
                    // ends or is cancelled.
                    R.drawable.ic_ai_news_pre
                } else {
                    R.drawable.ic_ai_news
                }
            ),
            contentDescription = "AI Briefing",
            modifier = Modifier.size(48.dp)
        )

        // Notification Red Dot
        if (showRedDot) {
            // The dot is centred, then shifted 10 dp right and 10 dp up, so in the 48 dp box its
            // centre lands at (34, 14) dp from the top-left corner.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .align(Alignment.Center)
                    .offset(x = 10.dp, y = (-10).dp)
                    .background(Color(0xFFFF4081), CircleShape)
            )
        }
    }
}
