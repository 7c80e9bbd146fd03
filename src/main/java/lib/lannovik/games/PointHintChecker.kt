package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class PointHintChecker(private val checks: Array<Boolean>) {
    /**
     * Polls the checks on the main thread until every one of them is true.
     */
    suspend fun awaitHints(scope: CoroutineScope) {
        // Returns without all checks true once the scope is cancelled. An empty array returns
        // after the first read.
        while (scope.isActive) {
            val states = withContext(Dispatchers.Main) {
                checks
            }
            if (states.all { it }) break
        }
    }

}
