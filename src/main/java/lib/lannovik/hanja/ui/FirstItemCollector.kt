/*
 * Forwards only the first element of each emitted list to the wrapped collector and drops empty
 * lists.
 */
package lib.lannovik.hanja.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

class FirstItemCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<ImmutableList<T>> {
    override suspend fun emit(value: ImmutableList<T>) {
        value.firstOrNull()?.let { collector.emit(it) }
    }
}
