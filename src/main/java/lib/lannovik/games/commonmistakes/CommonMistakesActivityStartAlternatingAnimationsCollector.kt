/*
 * Collects lists of rectangles and, for each one, runs CommonMistakesActivityAnimationBlock with
 * it on the Default dispatcher, then suspends three seconds, which holds back the upstream flow
 * before its next list.
 */
package lib.lannovik.games.commonmistakes

import android.graphics.Rect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CommonMistakesActivityStartAlternatingAnimationsCollector : FlowCollector<List<Rect>> {
    override suspend fun emit(value: List<Rect>) {
        withContext(Dispatchers.Default) {
            CommonMistakesActivityAnimationBlock(value)
        }
        delay(3000) // 3초 대기
    }
}
