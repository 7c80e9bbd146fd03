package lib.lannovik.games.infinity

import android.graphics.Paint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 셔플 이펙트를 시작한다.
 */
suspend fun CoroutineScope.shuffleEffect(
    totalLines: Int, lineLength: Int, view: FeverCustomGridView
) {

    // ─── ① 돌아갈 글자 리스트 생성 ───
    // 예: totalLines x lineLength 형태의 랜덤 문자열을 미리 만들어 둡니다.

    // 1) 돌아갈 글자 리스트 만들기 (A-Z 중 무작위)
    val spinningGrid: Array<List<Triple<Char, Paint, Boolean>>> = Array(totalLines) {
        // Each line holds lineLength random uppercase letters.
        val chars = CharArray(lineLength) { ('A'..'Z').random() }

        // Each cell gets its own paint copy, so later recoloring touches only that cell.
        chars.map { c -> Triple(c, Paint(view.basePaint), false) }.toList()
    }

    // (5) 회전 시작
    withContext(Dispatchers.Main) { spinLetters(view, spinningGrid) }

    // (6) 셔플 시계 초기화
    view.shuffleClock.reset()

    // The clock is reset after spinning ends and before the reveal.
    withContext(Dispatchers.Main) { revealLetters(view) }

    // Settling runs only after the reveal has finished.
    withContext(Dispatchers.Main) { settleLetters(view) }

    // (9) 잡을 종료한다.
    view.shuffleJob?.cancel()
    view.shuffleJob = null

    // 0.1초 주기로 다시 그린다
    while (isActive) {
        // Pulses every 100 ms until the enclosing scope is cancelled.
        withContext(Dispatchers.Main) { pulseLetters(view) }

        // 다시 그려 달라고 요청
        view.postInvalidate()

        delay(100L)
    }
}
