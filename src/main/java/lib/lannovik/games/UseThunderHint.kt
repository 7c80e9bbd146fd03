/*
 * Spends one saved thunder hint and runs the thunderbolt hint, or does nothing when none are
 * stored.
 */
package lib.lannovik.games

import android.graphics.Paint
import android.graphics.Rect
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import lib.page.core.SharedPreferenceManager

suspend fun CoroutineScope.useThunderHint(view: CustomGridView, hintIndex: Int, used: HashMap<String, List<Triple<Char, Paint, Boolean>>>, usedWord: List<Pair<Int, Int>>, blink: suspend CoroutineScope.(Rect) -> Unit) {
    // Consumes one stored thunder hint, if any is left
    val remaining = SharedPreferenceManager.getInt("THUNDER_HINT", 0) - 1
    // For example, a stored count of 3 saves 2, while a count of 0 gives -1, so nothing is spent
    // or run.
    if (remaining >= 0) {
        SharedPreferenceManager.setInt("THUNDER_HINT", remaining)
        CustomGridView.performThunderboltHint(view, hintIndex, used, usedWord, blink)
    }
}
