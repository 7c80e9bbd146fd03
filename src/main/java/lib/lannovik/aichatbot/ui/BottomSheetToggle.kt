/*
 * Flips the sheet: expands it when currently Hidden, and hides it from any other value, including
 * PartiallyExpanded.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

internal suspend fun toggleBottomSheet(state: BottomSheetScaffoldState) {
    when (state.bottomSheetState.currentValue) {
        SheetValue.Hidden -> state.bottomSheetState.expand()
        else -> state.bottomSheetState.hide()
    }
}
