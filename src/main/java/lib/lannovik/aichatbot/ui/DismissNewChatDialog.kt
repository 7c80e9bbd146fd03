/*
 * Hides the new chat dialog by clearing its state flag.
 */
package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.dismissNewChatDialog() {
    reduce {
        state.copy(showNewChatDialog = false)
    }
}
