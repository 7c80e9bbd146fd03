/*
 * Applies refreshItem to every item in the paging data, headers included.
 */
package lib.lannovik.category.dialog

import androidx.paging.PagingData
import androidx.paging.map

internal fun PagingData<CategoryItem>.refreshItems(): PagingData<CategoryItem> {
    return this.map { it.refreshItem() }
}
