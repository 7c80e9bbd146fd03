/*
 * Flips the bottom sheet: it hides the sheet if expanded reads true and expands it otherwise,
 * suspending during either call.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.State

internal suspend fun BottomSheetScaffoldState.toggleSheet(
    expanded: State<Boolean>,
) {
    if (expanded.value) {
        this.bottomSheetState.hide()
    } else {
        this.bottomSheetState.expand()
    }
}
