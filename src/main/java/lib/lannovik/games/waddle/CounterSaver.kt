package lib.lannovik.games.waddle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the new count off the main thread.
internal suspend fun WaddleActivity.waddle_saveHintCount(count: Int) {
    withContext(Dispatchers.IO) {
        // The qualified this is the activity, because a plain this here is the coroutine scope.
        updateHintCount(context = this@waddle_saveHintCount, count = count)
    }
}
