/*
 * Casts each emitted value to State and passes its currentTab downstream, so the wrapped collector
 * receives only the selected page.
 */
package lib.lannovik.category

import kotlinx.coroutines.flow.FlowCollector

class PageMapCollector<T>(private val collector: FlowCollector<SelectCategoryViewPagerAdapter.Page>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as SelectCategoryViewModel.State).currentTab)
    }
}
