/*
 * Spends one stored thunder hint and, only if the count stays non-negative, applies it to the view
 * with the given cells and scoring callback.
 */
package lib.lannovik.games.infinity

import android.graphics.Rect

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope

import lib.page.core.SharedPreferenceManager

/**
 * 섬광 힌트를 사용한다.
 */
suspend fun CoroutineScope.useThunderHint(
    view: FeverCustomGridView,
    wordsLineLength: Int,
    placedThisCycle: HashMap<String, MutableList<Pair<Int, Int>>>,
    wordCells: List<Pair<Int, Int>>?,
    checkAndScore: suspend CoroutineScope.(Rect)->Unit
) {

    //4-1) 저장된 섬광 힌트 개수를 1 줄입니다.
    val storedKing = SharedPreferenceManager.getInt("THUNDER_HINT", 0)
    // With zero or no stored value, newKing is -1, so nothing is saved or applied.
    val newKing = storedKing - 1
    // ② 새 개수가 유효(>=0)한 경우에만 기록
    if (newKing >= 0) {
        SharedPreferenceManager.putInt("THUNDER_HINT", newKing)
        view.applyHint(
            wordsLineLength = wordsLineLength,
            placedThisCycle = placedThisCycle,
            wordCells = wordCells,
            checkAndScore = checkAndScore
        )
    }
}
