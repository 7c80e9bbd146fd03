/*
 * Forwards each emitted value to the wrapped collector unless it is an empty ImmutableList; a
 * value that is not an ImmutableList fails the cast.
 */
package lib.lannovik.hanja.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

class CategoryListFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as ImmutableList<*>

        if (value.isEmpty()) return

        collector.emit(value)
    }
}
