/*
 * Draws one situation from the list by index, then a 12 dp gap. Its click and select actions
 * bundle that situation with the shared tab and pending-situation state, and they are remembered
 * across recompositions.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lib.lannovik.aichatbot.data.database.AiSituation

class SituationHistoryItemRenderer(
    private val situations: List<AiSituation>,
    private val onSelect: (AiSituation) -> Unit,
    private val selectedTab: MutableIntState,
    private val pendingSituation: MutableState<AiSituation?>,
) {
    @Composable
    fun LazyItemScope.renderItem(i: Int) {
        // Throws IndexOutOfBoundsException when i is outside situations, so the caller's item
        // count must match this list.
        val situation = situations[i]
        showSituationHistoryItem(
            situation = situation,
            // The click action is recreated only when the situation changes.
            onClick = remember(situation) {
                SituationHistoryItemClickAction(
                    situation = situation,
                    selectedTab = selectedTab,
                    pendingSituation = pendingSituation,
                )
            },
            onSelect = remember(situation, onSelect) { SituationHistoryItemSelectAction(situation, onSelect) },
        )
        Spacer(Modifier.height(12.dp))
    }
}
