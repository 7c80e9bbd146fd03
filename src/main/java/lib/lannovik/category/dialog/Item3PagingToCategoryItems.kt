/*
 * Converts each loaded Item3 in the paging data into a normal category item.
 */
package lib.lannovik.category.dialog

import androidx.paging.PagingData
import androidx.paging.map
import lib.lannovik.data.data3.Item3

internal fun PagingData<Item3>.toCategoryItems(): PagingData<CategoryItem> = this.map { item3 -> item3.toCategoryItem() }
