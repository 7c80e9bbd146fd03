/*
 * Scrambles the grid with random letters and clears the selection and effect state on the main
 * thread. It then redraws a shuffle step every 100 ms until this coroutine is cancelled.
 */
package lib.lannovik.games

import android.graphics.Paint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.shuffleEffect(rows: Int, cols: Int, view: CustomGridView) {
    val maxRows = rows
    // Fills every row with random letters from A to Z
    val randomLists: Array<MutableList<Triple<Char, Paint, Boolean>>> = Array(maxRows) {
        // Each cell gets its own copy of the text paint, so recoloring one cell later leaves the
        // others unchanged.
        CharArray(cols) { ('A'..'Z').random() }
            .map { letter -> Triple(letter, Paint(CustomGridView.getTextPaint(view)), false) }
            .toMutableList()
    }

    withContext(Dispatchers.Main) { lib.lannovik.games.shuffleLists(view, randomLists) }
    withContext(Dispatchers.Main) { CustomGridView.getSelectionPath(view).reset() }
    withContext(Dispatchers.Main) { lib.lannovik.games.shuffleReset(view) }
    withContext(Dispatchers.Main) { lib.lannovik.games.shuffleSettle(view) }
    // Stops any running effect job and clears it before the loop starts.
    CustomGridView.getEffectJob(view)?.cancel()
    CustomGridView.setEffectJob(view, null)

    // The loop only ends through cancellation, which delay also reacts to.
    while (this.isActive) {
        withContext(Dispatchers.Main) { lib.lannovik.games.shuffleStep(view) }
        view.postInvalidate()
        delay(100)
    }
}
