/*
 * Reads the id of the current situation from the chat state.
 */
package lib.lannovik.aichatbot.ui

private class AiChatViewModelSituationIdSelector {
    suspend operator fun invoke(state: AiChatState) =
        state.currentSituation.id
}
