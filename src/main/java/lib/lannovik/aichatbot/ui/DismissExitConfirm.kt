/*
 * Hides the exit confirmation dialog by clearing its state flag.
 */
package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.dismissExitConfirm() {
    reduce {
        state.copy(showExitConfirmDialog = false)
    }
}
