/*
 * Click handler for a predefined topic chip that logs a per-topic event and toggles the shared
 * selection by display name.
 */
package lib.lannovik.aichatbot.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import lib.page.core.util.EventLogger
import lib.lannovik.aichatbot.data.preferences.InterestTopic
import lib.lannovik.aichatbot.data.preferences.displayName

internal class TopicChipClickAction(
    private val topic: InterestTopic,
    private val context: Context,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onTopicClick()
    }

    private fun onTopicClick() {
        // Topic numbers are one-based: ordinal 0 logs ai_chat_generate_topic_1_click.
        EventLogger.sendEventLog("ai_chat_generate_topic_" + (topic.ordinal + 1) + "_click")
        // A tap on the already selected topic clears the selection to empty, and any other tap
        // replaces it.
        state.value =
            if (state.value == topic.displayName(context)) "" else topic.displayName(context)
    }
}
