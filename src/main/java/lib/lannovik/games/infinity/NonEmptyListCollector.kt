/*
 * Passes values on to the wrapped collector but drops empty lists; a value that is not a list
 * throws ClassCastException.
 */
package lib.lannovik.games.infinity

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as List<*>).isEmpty()) return
        collector.emit(value)
    }
}
