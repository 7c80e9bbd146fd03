/*
 * Renders the AI chat main screen for a navigation destination, giving it the current chat state
 * and an action handler bound to the view model.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

internal class AiChatBackStackEntryContent(
    private val model: AiChatViewModel,
    private val state: State<AiChatState>,
) {
    @Composable
    fun AnimatedContentScope.renderBackStackEntry(it: NavBackStackEntry) {
        // Reading state.value inside the composable subscribes to it, so the screen recomposes
        // whenever the state changes.
        val currentState = state.value
        // Keyed on model, so the same handler survives recompositions and is rebuilt only when the
        // view model changes.
        val onAiChatAction = remember(model) {
            AiChatModelAction(model)
        }
        renderAiChatMainScreen(
            state = currentState,
            onAction = onAiChatAction,
        )
    }
}
