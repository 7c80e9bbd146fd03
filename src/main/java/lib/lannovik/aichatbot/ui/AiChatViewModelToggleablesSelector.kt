/*
 * Reads the list of toggled chat elements from the chat state.
 */
package lib.lannovik.aichatbot.ui

private class AiChatViewModelToggleablesSelector {
    suspend operator fun invoke(
        state: AiChatState
    ) = state.toggleableElements
}
