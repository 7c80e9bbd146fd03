/*
 * Calls showInnerContent with a default State and no-op callbacks, so the modal renders without a
 * live view model.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.Composable

object SettingModalPreview {
    @Composable
    fun PreviewContent() {
        val previewState = SettingViewModel.State()
        // replyPayload is the Pair (null, false), and onBubbleBottomYPx destructures its pair
        // argument and ignores both parts.
        showInnerContent(
            onDismiss = { },
            currentState = previewState,
            onIntent = { _ -> },
            replyPayload = null to false,
            onBubbleBottomYPx = { (_, _) -> }
        )
    }
}
