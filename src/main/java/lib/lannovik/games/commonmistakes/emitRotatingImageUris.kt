/*
 * Cycles through image URIs, emitting one every 25 seconds while the scope is active, and saves
 * the next index so a later call resumes there.
 */
package lib.lannovik.games.commonmistakes

import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import lib.page.core.SharedPreferenceManager

internal suspend fun FlowCollector<String?>.emitRotatingImageUris(
    imageUris: ArrayList<String>,
    scope: CoroutineScope,
) {
    if (imageUris.isEmpty()) return emit(null)
    if (imageUris.size == 1) return emit(imageUris.getOrNull(0))

    val sharedPreferences = SharedPreferenceManager.getPreferences()
    // A stored index of -1 or past the end falls back to 0; for example, a stored 4 with three
    // URIs starts at 0.
    var index = sharedPreferences.getInt("COMMON_MISTAKE_BACKGROUND_IMAGE_INDEX", -1)
        .takeIf { it != -1 && it < imageUris.size } ?: 0

    // Emit the current image, store the next index, then wait before switching
    while (scope.isActive) {
        emit(imageUris.getOrNull(index))

        // The index wraps around, so with three URIs index 2 becomes 0.
        index = (index + 1) % imageUris.size
        sharedPreferences.edit(commit = true) {
            putInt("COMMON_MISTAKE_BACKGROUND_IMAGE_INDEX", index)
        }
        delay(25_000)
    }
}
