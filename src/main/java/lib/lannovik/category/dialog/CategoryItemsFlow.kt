package lib.lannovik.category.dialog

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

// The emitted value only triggers a reload; it is not used otherwise.
internal suspend fun FlowCollector<PagingData<CategoryItem>>.collectCategoryItems(
    value: Long,
    model: CategoryItemsViewModel,
) {
    // flowOf yields one category, so each call builds one pager; cachedIn keeps its pages in
    // a scope that ends with this call.
    coroutineScope {
        emitAll(
            flowOf(model.categoryType)
                .flatMapLatest { pagingDataFlow(categoryType = it) }
                .cachedIn(this)
        )
    }
}
