package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Transform used by `flatMapLatest`: every new list of image URIs replaces the previous inner flow.
 */
private suspend fun FlowCollector<String>.collectImageUris(
    uris: ArrayList<String>,
    scope: CoroutineScope,
) {
    // Emits each URI in list order, so the whole list is replayed each time a new list arrives.
    emitAll(
        flow {
            uris.forEach { emit(it) }
        }
    )
}
