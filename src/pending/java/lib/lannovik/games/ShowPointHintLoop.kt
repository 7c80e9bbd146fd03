package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Repeats the check on the main thread until every flag is true or the scope is cancelled.
 */
private suspend fun CoroutineScope.showPointHintLoop(v: Array<Boolean>) {
    while (this.isActive) {
        val result = withContext(Dispatchers.Main) {
            pointHintCheck(v)
        }
        // all() is true for an empty result, so an empty result ends the loop after one check.
        if(result.all { it }){
            break
        }
    }
}
