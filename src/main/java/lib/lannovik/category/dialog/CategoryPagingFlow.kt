/*
 * Builds one category's paged item flow: pages of eight come from the category's own paging
 * source, are turned into category items, and get a header carrying the category id and item
 * count.
 */
package lib.lannovik.category.dialog

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lib.lannovik.data.user.EditedDataManager

internal fun pagingDataFlow(categoryType: CategoryType): Flow<PagingData<CategoryItem>> {
    // My categories have no stored count, so it is counted at the level equal to their id.
    val (id, itemCount) = when (categoryType) {
        is CategoryType.Study -> categoryType.id to categoryType.itemCount
        is CategoryType.My -> categoryType.id to EditedDataManager.countItemsAtLevel(level = categoryType.id)
    }

    return Pager(PagingConfig(8)) { categoryType.createPagingSource() }.flow
        .map {
            it.toCategoryItems()
        }
        .map {
            it.insertHeader(id = id, itemCount = itemCount)
        }
}
