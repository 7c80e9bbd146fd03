/*
 * Closes both the situation change confirmation and the situation edit dialog in a single state
 * update.
 */
package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.dismissSituationChangeConfirm() {
    reduce {
        state.copy(
            showSituationChangeConfirm = false,
            showSituationEditDialog = false
        )
    }
}
