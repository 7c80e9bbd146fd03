/*
 * Click handler that toggles a shared string selection: a selected chip clears it to empty, and an
 * unselected chip writes its own text.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState

internal class ChipSelectionAction(
    private val selected: Boolean,
    private val text: String,
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        applySelection()
    }

    private fun applySelection() {
        state.value = if (selected) "" else text
    }
}
