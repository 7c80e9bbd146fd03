package lib.lannovik.category.dialog

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.EditedDataManager

/**
 * CategoryItemPagingSource - 카테고리 별 리스트데이터를 페이징 처리
 */
class CategoryItemPagingSource(
    private val categoryType: CategoryType
) : PagingSource<Int, Item3>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Item3> {
        // Keys are row offsets, and a null key on the first load means offset 0. For a prepend,
        // the key is the end offset of the block to load.
        val key = params.key ?: 0
        val loadSize = if (params is LoadParams.Prepend) minOf(params.loadSize, key) else params.loadSize
        val offset = if (params is LoadParams.Prepend) key - loadSize else key

        return try {
            val items = when (categoryType) {
                is CategoryType.Study -> LannoVikItemManger.getCategoryItemsPage(categoryType.categoryId, loadSize, offset)
                is CategoryType.My -> EditedDataManager.getItemIdsPage(categoryType.categoryId, loadSize, offset).mapNotNull { LannoVikItemManger.getItemById(it) }
            }


            val totalItems = when (categoryType) {
                is CategoryType.Study -> categoryType.count
                is CategoryType.My -> EditedDataManager.countItemsAtLevel(categoryType.categoryId)
            }

            LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else offset,
                nextKey = if (items.size < loadSize) null else offset + loadSize,
                itemsBefore = offset,
                itemsAfter = totalItems - offset - items.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Item3>): Int? {
        // This picks an offset that centres the initial load around the anchor.
        return state.anchorPosition?.let { anchorPosition ->
            maxOf(0, anchorPosition - state.config.initialLoadSize / 2)
        }
    }
}
