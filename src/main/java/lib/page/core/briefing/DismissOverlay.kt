/*
 * Covers the whole area with a tap target and centres PopupDialog on it. Both a tap on the
 * backdrop and the dialog's own onDismiss call setInfoExpanded(false) on the shared dialog state.
 * showDoneButton is only passed through to PopupDialog.
 */
package lib.page.core.briefing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private fun onDismissClick(isDialog: MutableState<Boolean>) {
    isDialog.setInfoExpanded(false)
}

private fun onCloseClick(isDialog: MutableState<Boolean>) {
    isDialog.setInfoExpanded(false)
}

@Composable
fun renderOverlay(
    isDialog: MutableState<Boolean>,
    showDoneButton: Boolean,
) {
    val onDismissClickHandler = remember {
        { onDismissClick(isDialog) }
    }
    val onCloseClickHandler = remember {
        { onCloseClick(isDialog) }
    }

    // The clickable has a null indication and its own remembered interaction source, so a backdrop
    // tap shows no ripple and still closes the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismissClickHandler
            ),
        contentAlignment = Alignment.Center
    ) {
        PopupDialog(
            showDoneButton = showDoneButton,
            onDismiss = onCloseClickHandler
        )
    }
}
