/*
 * Wraps a collector and forwards only non-empty lists, so empty lists are dropped without any
 * emission.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilter<T>(private val collector: FlowCollector<List<T>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        if (value.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
