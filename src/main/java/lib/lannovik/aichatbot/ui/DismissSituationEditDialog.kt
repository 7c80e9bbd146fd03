/*
 * Closes the situation edit panel, sending the close event log first only when the caller asks for
 * it.
 */
package lib.lannovik.aichatbot.ui

import lib.page.core.util.EventLogger
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.dismissSituationEditDialog(
    sendEventLog: Boolean,
) {
    if (sendEventLog) {
        EventLogger.sendEventLog("ai_chat_situation_edit_close")
    }
    reduce {
        state.copy(isShowEditSituation = false)
    }
}
