/*
 * Runs checkPointHints(flags) on the main dispatcher repeatedly until every returned result is
 * true or the scope is no longer active.
 */
package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.awaitPointHints(
    flags: Array<Boolean>
) {
    loop@ while(isActive) {
        val results = withContext(Dispatchers.Main) {
            checkPointHints(flags)
        }

        if (results.all { it }) {
            break@loop
        }
    }
}
