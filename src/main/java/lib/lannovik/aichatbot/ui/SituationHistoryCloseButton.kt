/*
 * Shows a close icon button whose click logs a fixed analytics event through EventLogger, then
 * runs the onClose callback given to the constructor.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import lib.page.core.util.EventLogger
import lib.lannovik.R

internal class SituationHistoryCloseButton(
    private val onClose: () -> Unit
) {

    @Composable
    fun CloseButton() {
        IconButton(onClick = { onCloseClicked(onClose) }) {
            Icon(
                painter = painterResource(R.drawable.icon_list_close),
                contentDescription = null
            )
        }
    }

    private companion object {
        /**
         * The event is logged before onClose runs, so it is sent even if onClose dismisses this
         * screen.
         */
        fun onCloseClicked(onClose: () -> Unit) {
            EventLogger.sendEventLog("ai_chat_situation_history_close")
            // onClose runs on the click itself, so anything it throws escapes the handler after
            // the event is sent.
            onClose()
        }
    }
}
