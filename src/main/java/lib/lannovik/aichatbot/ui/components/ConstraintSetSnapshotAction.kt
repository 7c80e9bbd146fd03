/*
 * Takes a snapshot of the constraint layout container each time it is invoked. The first call
 * stores it as both the original and the measure constraint set, and later calls push each new
 * snapshot into a channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 为容器当前的约束拍一张快照：
 * 起止状态尚未记录时写入两者，否则把快照发送到通道。
 */
private class ConstraintSetSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val originalCset: MutableState< RawConstraintSet? >,
    private val measureCset: MutableState< RawConstraintSet? >,
    private val changedCset: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // If either slot is still null, both are reset to the same snapshot, so the original and
        // measure sets always start out equal.
        if( originalCset.value == null || measureCset.value == null ) {
            originalCset.value = snapshot
            measureCset.value = originalCset.value
        } else {
            // 已有起止状态，约束发生了变化
            changedCset.trySend(snapshot)
        }
    }
}
