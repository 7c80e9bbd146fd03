/*
 * Watches a Compose state as a flow and hands each distinct Boolean to onBubbleFlagChanged; this
 * suspends until its coroutine is cancelled.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectBubbleFlag(
    state: State<Boolean>,
    flagState: MutableState<Boolean>
) {
    snapshotFlow { state.value }
        .distinctUntilChanged()
        .collectLatest { onBubbleFlagChanged(it, flagState) }
}
