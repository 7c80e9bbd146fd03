/*
 * Builds settings by overriding the initial settings with the current situation, goal, tone and
 * detail selections. It logs a generation-start event and then sends the settings as a
 * FetchCustomSituation intent. Invoking the object as a function runs the same request.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import lib.page.core.util.EventLogger
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.ui.AiChatIntent

class FitSituationRequestAction(
    private val initialSettings: FitSituationSettings,
    private val onIntent: (AiChatIntent) -> Unit,
    private val condition: MutableState<*>,
    private val goal: MutableState<*>,
    private val tone: MutableState<*>,
    private val selectedDetail: MutableState<*>,
): () -> Unit {
    fun requestCustomSituation() {
        EventLogger.sendEventLog("ai_chat_generate_start")
        // copy receives these positionally, so their order must match the first four constructor
        // parameters of FitSituationSettings.
        val settings = initialSettings.copy(
                    readSituation(condition),
                    readGoal(goal),
                    readTone(tone),
                    readDetail(selectedDetail)
                )
        onIntent(
            AiChatIntent.FetchCustomSituation(
                settings
            )
        )
    }

    override fun invoke() = requestCustomSituation()
}
