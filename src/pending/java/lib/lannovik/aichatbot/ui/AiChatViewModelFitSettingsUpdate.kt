/*
 * Replaces the current fit-situation settings in the chat state with the given ones through the
 * Orbit reduce on the held syntax; other fields are copied as they stand at reduce time.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class AiChatViewModelFitSettingsUpdate(
    private val syntax: Syntax<AiChatState, AiChatSideEffect>
) {
    suspend operator fun invoke(settings: FitSituationSettings) {
        syntax.reduce { withFitSituationSettings(settings) }
    }

    private fun IntentContext<AiChatState>.withFitSituationSettings(settings: FitSituationSettings) =
        state.copy(currentFitSituationSettings = settings)
}
