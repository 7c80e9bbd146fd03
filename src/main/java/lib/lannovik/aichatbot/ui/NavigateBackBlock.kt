/*
 * Posts NavigateBack as a one-off side effect through the Orbit syntax.
 */
package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<AiChatState, AiChatSideEffect>.navigateBackBlock() {
    postSideEffect(AiChatSideEffect.NavigateBack)
}
