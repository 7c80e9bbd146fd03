/*
 * Passes each emitted list through to the wrapped collector unchanged, except empty lists, which
 * are dropped.
 */
package lib.lannovik.hanja.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector<T>(
    private val collector: FlowCollector<ImmutableList<T>>
) : FlowCollector<ImmutableList<T>> {
    override suspend fun emit(value: ImmutableList<T>) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
