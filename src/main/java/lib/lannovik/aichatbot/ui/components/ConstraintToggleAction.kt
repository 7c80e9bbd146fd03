@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Toggles the remeasure request flag and marks the constraint set as dirty,
 * forcing the ConstraintLayout to measure and lay out again.
 */
internal class ConstraintToggleAction(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override operator fun invoke() {
        // Flipping instead of setting true guarantees a changed value on every call, so readers
        // are always invalidated.
        state.value = !state.value
        // Marks the set so the next measure applies its constraints again.
        dsl.knownDirty = true
    }
}
