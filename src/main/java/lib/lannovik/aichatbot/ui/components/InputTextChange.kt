package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState

class InputTextChange(private val state: MutableState<String>) {
    /**
     * Writes each edit to the held state.
     */
    fun updateText(text: String) {
        state.value = text
    }
}
