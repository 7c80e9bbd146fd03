/*
 * Forwards each emitted view model state downstream as its category list only. A value that is not
 * a State fails the cast.
 */
package lib.lannovik.category

import kotlinx.coroutines.flow.FlowCollector

class SelectedCategoriesMapCollector<T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(mapBlock(value))
    }

    // 状態からカテゴリ一覧を取り出す
    private fun mapBlock(it: T): List<Category> {
        return (it as SelectCategoryViewModel.State).categories
    }
}
