/*
 * Forwards the rotating image sequence into this collector by wrapping emitRotatingImageUris in a
 * new flow and emitting everything it produces.
 */
package lib.lannovik.games.commonmistakes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<String?>.emitFromImageUris(
    imageUris: ArrayList<String>,
    scope: CoroutineScope
) {
    emitAll(flow<String?> {
        emitRotatingImageUris(
            imageUris,
            scope,
        )
    })
}
