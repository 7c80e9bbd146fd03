/*
 * Clears flagState whenever the watched value becomes true; false leaves it unchanged.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableState

internal fun onBubbleFlagChanged(value: Boolean, flagState: MutableState<Boolean>) {
    if (value) flagState.value = false
}
