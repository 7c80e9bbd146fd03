@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

internal class ExitConfirmDialogConstraintUpdate(
    private val scope: ConstraintLayoutScope,
    private val stopHiddenLayout: MutableState<RawConstraintSet?>,
    private val dialogLayout: MutableState<RawConstraintSet?>,
    private val layoutUpdater: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The container is cloned so this layout is a separate object from the scope's current
        // state.
        val layout = RawConstraintSet(scope.containerObject.clone())
        // The first layout is stored directly; later ones are sent through the channel.
        if (stopHiddenLayout.value == null || dialogLayout.value == null) {
            stopHiddenLayout.value = layout
            // Both states hold the same instance, so neither is null on the next call.
            dialogLayout.value = stopHiddenLayout.value
        } else {
            // trySend never suspends; if the channel is full or closed, this layout is dropped.
            layoutUpdater.trySend(layout)
        }
    }
}
