/*
 * Hands the paging data to the view model's adapter for display.
 */
package lib.lannovik.category.dialog

import androidx.paging.PagingData

internal suspend fun CategoryItemsViewModel.submitItems(items: PagingData<CategoryItem>) {
    adapter.submitData(items)
}
