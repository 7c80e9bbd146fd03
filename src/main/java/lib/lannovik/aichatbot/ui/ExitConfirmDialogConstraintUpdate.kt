/*
 * Invoked as a callback, it snapshots the scope's container object into a RawConstraintSet. The
 * first snapshot seeds both shared states, and later ones go to the channel for its consumer to
 * apply.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

internal class ExitConfirmDialogConstraintUpdate(
    private val scope: ConstraintLayoutScope,
    private val constraintSet: MutableState<RawConstraintSet?>,
    private val latestConstraintSet: MutableState<RawConstraintSet?>,
    private val constraintsToApply: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val layout = RawConstraintSet(scope.containerObject.clone())
        // The first layout is stored directly; later ones are sent through the channel.
        if (constraintSet.value == null || latestConstraintSet.value == null) {
            constraintSet.value = layout
            latestConstraintSet.value = constraintSet.value
        } else {
            // trySend never suspends and its failed result is ignored, so a layout the channel
            // cannot accept is dropped.
            constraintsToApply.trySend(layout)
        }
    }
}
