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
        // Keys are 1-based page numbers, and a null key on the first load means page 1. For
        // example, page 3 with loadSize 20 gives offset 40.
        val page = params.key ?: 1
        val loadSize = params.loadSize
        val offset = (page - 1) * loadSize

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
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.size < loadSize) null else page + 1,
                itemsBefore = offset,
                itemsAfter = totalItems - offset - items.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Item3>): Int? {
        // This picks the key of the page closest to the anchor, taken from its neighbour's key
        // plus or minus one.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
