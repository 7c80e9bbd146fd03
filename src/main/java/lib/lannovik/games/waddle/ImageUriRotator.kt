package lib.lannovik.games.waddle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import lib.page.core.SharedPreferenceManager

// Emits the background images in turn, saving the next index and switching every 25 seconds.
internal fun waddle_imageUriRotation(
    imageUris: ArrayList<String>,
    scope: CoroutineScope
): Flow<String?> = flow  {
    // With nothing stored, this emits null once and finishes without rotating.
    if (imageUris.isEmpty()) {
        emit(null)
        return@flow
    }

    if (imageUris.size == 1) {
        emit(imageUris.getOrNull(0))
        return@flow
    }

    val preferenceManager = SharedPreferenceManager.getPreferences()
    // Resumes from the saved index. -1 means none was saved, and an index past a shorter list is
    // out of range, so both start at 0.
    var crrBackgroundImageIndex = preferenceManager.getInt("WADDLE_BACKGROUND_IMAGE_INDEX", -1)
    if (crrBackgroundImageIndex == -1 || crrBackgroundImageIndex >= imageUris.size) crrBackgroundImageIndex = 0
    
    while (scope.isActive) {
        emit(imageUris.getOrNull(crrBackgroundImageIndex))
        // Wraps around, so 3 images at index 2 go to 0.
        crrBackgroundImageIndex = (crrBackgroundImageIndex + 1) % imageUris.size
        preferenceManager.edit().putInt("WADDLE_BACKGROUND_IMAGE_INDEX", crrBackgroundImageIndex).commit()
        delay(25000L)
    }
}
