/*
 * Highlights a word's cells in sequence, pausing 150 ms per cell, so the color sweeps across the
 * word.
 */
package lib.lannovik.games

import android.graphics.Paint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.thunderboltBlink(positions: List<Pair<Int, Int>>, view: CustomGridView, color: Int) {
    // Recolors the cells one after another, redrawing after each step
    for (pos in positions) {
        val values = CustomGridView.getGridCells(view)
        val row = values[pos.first]
        val letter = row[pos.second].first
        // Keeps the letter, gives the cell a new paint in the given color, and sets its flag to
        // true.
        row[pos.second] = Triple(letter, Paint(CustomGridView.getTextPaint(view)).apply { this.color = color }, true)
        view.invalidate()
        delay(150)
    }
}
