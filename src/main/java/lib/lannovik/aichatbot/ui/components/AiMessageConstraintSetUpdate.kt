/*
 * Snapshots the scope's current container as a constraint set each time it is invoked as a
 * no-argument function. The first snapshot goes straight into both state holders, and later ones
 * are queued on the channel. The suppression lets the file reach non-public ConstraintLayout
 * members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class AiMessageConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val constraintSet: MutableState<RawConstraintSet?>,
    private val latestConstraintSet: MutableState<RawConstraintSet?>,
    private val constraintsToApply: Channel<RawConstraintSet>
) : () -> Unit {

    override operator fun invoke() {

        val newConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )

        // The first set is applied directly; later ones are queued on the channel.
        if (constraintSet.value == null || latestConstraintSet.value == null) {

            constraintSet.value = newConstraintSet
            // Both holders end up pointing at the same set.
            latestConstraintSet.value = constraintSet.value

        } else {

            // trySend never suspends, so invoke stays a plain call.
            constraintsToApply.trySend(newConstraintSet)
        }
    }



}
