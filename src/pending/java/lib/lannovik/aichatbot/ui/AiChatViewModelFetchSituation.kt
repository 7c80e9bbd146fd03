/*
 * Hands fetching the read-only situation to the given view model, passing the caller's syntax
 * through.
 */
package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

class AiChatViewModelFetchSituation(
    private val model: AiChatViewModel
) {
    suspend operator fun invoke(syntax: Syntax<AiChatState, AiChatSideEffect>) =
        model.fetchReadOnlySituation(syntax)
}
