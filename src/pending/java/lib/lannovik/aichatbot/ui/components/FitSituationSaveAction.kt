/*
 * Applies the current situation, goal, tone and detail selections to the initial settings, sends
 * the result as an UpdateFitSituationConfig intent and then calls onDismiss; invoking the object
 * runs the same steps.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.ui.AiChatIntent

class FitSituationSaveAction(
    private val initialSettings: FitSituationSettings,
    private val onIntent: (AiChatIntent) -> Unit,
    private val onDismiss: () -> Unit,
    private val condition: MutableState<*>,
    private val goal: MutableState<*>,
    private val tone: MutableState<*>,
    private val selectedDetail: MutableState<*>,
): () -> Unit {
    fun saveFitSituationSettings() {
        // The arguments follow the same order as in FitSituationRequestAction, so both actions
        // build identical settings from identical selections.
        val settings = initialSettings.copy(
                readSituation(condition),
                readGoal(goal),
                readTone(tone),
                readDetail(selectedDetail)
            )
        onIntent(AiChatIntent.UpdateFitSituationConfig(settings))
        onDismiss()
    }

    override fun invoke() = saveFitSituationSettings()
}
