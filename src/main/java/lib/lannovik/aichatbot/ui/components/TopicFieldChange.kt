package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState

class TopicFieldChange(private val state: MutableState<String>) {
    /**
     * Writes each edit to the held state through updateSelectedTopic.
     */
    fun updateText(text: String) {
        updateSelectedTopic(state, text)
    }
}
