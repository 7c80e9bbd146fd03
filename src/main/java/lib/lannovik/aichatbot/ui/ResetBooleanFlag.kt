/*
 * Sets flagState to false only when hasFlag is true.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableState

suspend fun resetBooleanFlag(
    hasFlag: Boolean,
    flagState: MutableState<Boolean>
) {
    if (hasFlag) {
        flagState.value = false
    }
}
