/*
 * Wraps an Item3 as a normal category item, reading its learn level and favorite flag from
 * EditedDataManager when converted.
 */
package lib.lannovik.category.dialog

import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.EditedDataManager

internal fun Item3.toCategoryItem(): CategoryItem.Normal = CategoryItem.Normal(
    itemId = this.id,
    learnLevel = EditedDataManager.getLevelOfItem(itemId = this.id),
    isFavorite = EditedDataManager.isFavorite(itemId = this.id),
    item3 = this
)
