/*
 * Puts one header holding the category id and item count before every paged item.
 */
package lib.lannovik.category.dialog

import androidx.paging.PagingData
import androidx.paging.insertHeaderItem

internal fun PagingData<CategoryItem>.insertHeader(
    id: Int,
    itemCount: Int,
): PagingData<CategoryItem> = this.insertHeaderItem(item = CategoryItem.Header(id, itemCount))
