/*
 * Forwards from each emitted list only the element at the ScrollCategoryListToTop effect's
 * targetIndex and skips lists too short to hold it. Any other effect type makes emit throw
 * ClassCastException.
 */
package lib.lannovik.hanja.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

class ScrollTargetItemCollector<T>(
    private val collector: FlowCollector<T>,
    private val effect: CategoryListViewModel.SideEffect
) : FlowCollector<ImmutableList<T>> {
    override suspend fun emit(value: ImmutableList<T>) {
        val targetIndex = (effect as CategoryListViewModel.SideEffect.ScrollCategoryListToTop).targetIndex
        value.getOrNull(targetIndex)?.let { collector.emit(it) }
    }

}
