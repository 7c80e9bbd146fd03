/*
 * Shows a 60 dp top-button image. A tap logs an analytics event and then launches a scroll to the
 * top of the list on the caller's coroutine scope. As an AnimatedVisibilityScope extension, it can
 * only be placed inside an AnimatedVisibility content block.
 */
package lib.page.core.briefing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.page.core.R
import lib.page.core.util.EventLogger

private fun onScrollToTopClick(
    scope: CoroutineScope,
    listState: LazyListState,
) {
    // The event is sent synchronously, before the scroll coroutine starts, so it is logged even if
    // that coroutine is cancelled.
    EventLogger.sendEventLog("briefing_scroll_top_click")
    scope.launch {
        listState.scrollListToTop()
    }
}

@Composable
fun AnimatedVisibilityScope.ScrollToTopButton(
    scope: CoroutineScope,
    listState: LazyListState,
) {
    val topImage = painterResource(R.drawable.top_button)
    val topModifier = Modifier.size(60.dp)

    val interactionSource = remember { MutableInteractionSource() }
    // The handler is rebuilt only when scope or listState changes, so the clickable keeps the same
    // lambda across recompositions.
    val onClickHandler = remember(scope, listState) {
        { onScrollToTopClick(scope, listState) }
    }

    // The null indication suppresses the ripple, and the string resource gives screen readers a
    // label for the image.
    Image(
        painter = topImage,
        contentDescription = stringResource(R.string.txt_scroll_to_top),
        modifier = topModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClickHandler
        ),
    )
}
