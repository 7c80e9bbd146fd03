/*
 * Merges new levels into the view model's state on the main thread; update reruns the merge if the
 * state changed meanwhile.
 */
package lib.lannovik.games.infinity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun publishWordLevels(
    model: InfinityGameSelectWordLevelViewModel,
    levels: List<InfinityWordLevel>,
) {
    withContext(Dispatchers.Main) {
        model._state.update { old ->
            updateWordLevels(old, levels)
        }
    }
}
