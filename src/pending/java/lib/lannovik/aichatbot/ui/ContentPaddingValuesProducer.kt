/*
 * Turns a pixel offset held in state into padding values for a produceState block.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Converts the pixel offset to Dp using the measure scope's density.
 */
internal fun toPaddingDp(
    measureScope: SubcomposeMeasureScope,
    contentOffsetY: MutableState<Float>,
): Dp = with(measureScope) { contentOffsetY.value.toDp() }

/**
 * snapshotFlow emits again whenever contentOffsetY changes, and distinctUntilChanged drops repeats
 * of the same Dp. The collector gets each new value along with this scope, and the call suspends
 * until the producing coroutine is cancelled.
 */
internal suspend fun ProduceStateScope<PaddingValues>.collectPaddingValues(
    measureScope: SubcomposeMeasureScope,
    contentOffsetY: MutableState<Float>,
    chatStates: AiChatState,
    navigationBarPaddingDp: Int
) = snapshotFlow { toPaddingDp(measureScope, contentOffsetY) }
    .distinctUntilChanged()
    .collect(ContentPaddingValuesCollector(this, chatStates, measureScope, navigationBarPaddingDp))
