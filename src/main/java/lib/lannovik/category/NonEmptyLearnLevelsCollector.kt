/*
 * Forwards only non-empty lists downstream and drops empty ones; a value that is not a List throws
 * on the cast.
 */
package lib.lannovik.category

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyLearnLevelsCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as List<*>
        if (value.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
