/*
 * Snapshots the layout scope's container into a RawConstraintSet each time it is invoked. The
 * first snapshot goes into both generatedSet and pendingSet. Once both hold a set, each newer
 * snapshot is offered to the channel with trySend, which never suspends.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCaptureAction(
    private val scope: ConstraintLayoutScope,
    private val generatedSet: MutableState<RawConstraintSet?>,
    private val pendingSet: MutableState<RawConstraintSet?>,
    private val pendingSetChannel: Channel<RawConstraintSet>,
): () -> Unit {
    override fun invoke() {
        val capturedSet = RawConstraintSet(scope.containerObject.clone())

        // Once both sets exist, later sets go through the channel instead of replacing the state.
        if (generatedSet.value != null && pendingSet.value != null) {
            pendingSetChannel.trySend(capturedSet)
        } else {
            generatedSet.value = capturedSet
            // Both states now hold the same set, so neither is null on the next invocation and
            // later snapshots take the channel branch.
            pendingSet.value = generatedSet.value
        }
    }
}
