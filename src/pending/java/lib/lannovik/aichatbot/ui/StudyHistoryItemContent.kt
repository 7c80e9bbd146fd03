/*
 * Shows the study card at one index of list. Its click handler comes from StudyCardActionLambda,
 * which gets the scope, sheet state, chat state, item and onAction. The class is itself an indexed
 * LazyItemScope content block.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import lib.lannovik.aichatbot.data.ui.StudyHistory
import lib.lannovik.aichatbot.ui.components.StudyCardItem

class StudyHistoryItemContent(
    private val list: List<StudyHistory>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val state: AiChatState,
    private val onAction: (StudyHistory) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within list's bounds, or this throws.
        val item = list[index]
        // Because every input is a key, the handler is reused across recompositions and rebuilt
        // only when one of them changes.
        val onClick = remember(coroutineScope, sheetState, state, item, onAction) {
            StudyCardActionLambda(
                coroutineScope = coroutineScope,
                state = state,
                item = item,
                onAction = onAction,
                sheetState = sheetState
            )
        }
        StudyCardItem(item = item, onClick = onClick)
    }
}
