/*
 * Rebuilds a normal item with its current learn level and favorite flag from EditedDataManager;
 * headers come back unchanged.
 */
package lib.lannovik.category.dialog

import lib.lannovik.data.user.EditedDataManager

internal fun CategoryItem.refreshItem(): CategoryItem {
    return when (val item = this@refreshItem) {
        is CategoryItem.Header -> item
        is CategoryItem.Normal -> item.copy(
            learnLevel = EditedDataManager.getLevelOfItem(itemId = item.itemId),
            isFavorite = EditedDataManager.isFavorite(itemId = item.itemId),
        )
    }
}
