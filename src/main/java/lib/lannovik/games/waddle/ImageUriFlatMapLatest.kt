package lib.lannovik.games.waddle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

// Restarts the image rotation whenever the stored URI list changes.
internal fun Flow<ArrayList<String>>.waddle_imageUriRotations(scope: CoroutineScope): Flow<String?> {
    // A new URI list cancels the running rotation, including its 25-second wait.
    return flatMapLatest { imageUris ->
        waddle_imageUriRotation(imageUris, scope)
    }
}
