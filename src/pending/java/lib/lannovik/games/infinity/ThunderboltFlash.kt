/*
 * Recolors the given grid cells in order with colorGood, sets each one's third element to true and
 * redraws, waiting 150 ms between cells.
 */
package lib.lannovik.games.infinity

import android.graphics.Paint

import kotlinx.coroutines.delay

/**
 * 섬광을 터뜨린다.
 */
suspend fun thunderboltFlash(
    orderedCoords: List<Pair<Int, Int>>,
    view: FeverCustomGridView,
    colorGood: Int
) {
    for (pair in orderedCoords) {
        val (row, col) = pair
        val (char, _, _) = view.grid[row][col]
        val newPaint = Paint(view.basePaint).apply { color = colorGood }
        // The character is kept, and only the paint and the third element change.
        view.grid[row][col] = Triple(char, newPaint, true)

        // 2-2) 화면 갱신
        view.invalidate()

        // 2-3) 150ms 대기 후 다음 글자 처리
        delay(150L)
    }
}
