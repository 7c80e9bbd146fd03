/*
 * Hides the custom situation dialog by clearing its state flag.
 */
package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.dismissCustomSituationDialog() {
    reduce {
        state.copy(showCustomSituationDialog = false)
    }
}
