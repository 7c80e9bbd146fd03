/*
 * Wraps a collector so that only CategoryType.My values reach it; every other emitted value is
 * silently dropped.
 */
package lib.lannovik.category.dialog

import kotlinx.coroutines.flow.FlowCollector

private class MyCategoryFilter<T>(private val collector: FlowCollector<CategoryType.My>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is CategoryType.My) {
            collector.emit(value)
        }
    }
}
