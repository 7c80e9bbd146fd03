/*
 * Returned as a callback that flips a boolean state and marks the inline constraint set as
 * changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleFlagAction(
    private val flag: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
        // The constraint set is flagged dirty so that it is rebuilt rather than reused.
        dsl.knownDirty = true
    }
}
