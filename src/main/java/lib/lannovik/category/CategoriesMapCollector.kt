/*
 * Casts each emitted value to State and forwards only its category list to the wrapped collector.
 */
package lib.lannovik.category

import kotlinx.coroutines.flow.FlowCollector

class CategoriesMapCollector<T>(private val collector: FlowCollector<List<Category>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as SelectCategoryViewModel.State).categories)
    }
}
