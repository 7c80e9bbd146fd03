/*
 * Click handler that logs a fixed custom-topic event, then sets the shared selection to this text;
 * it never clears the selection.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import lib.page.core.util.EventLogger

internal class CustomTopicClickAction(
    private val text: String,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onCustomClick()
    }

    private fun onCustomClick() {
        EventLogger.sendEventLog("ai_chat_generate_topic_custom_click")
        state.value = text
    }
}
