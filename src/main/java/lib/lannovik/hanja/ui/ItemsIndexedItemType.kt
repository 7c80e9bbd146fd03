/*
 * Maps the entry at an index to a string naming its subclass, and invoke exposes this as an (Int)
 * -> Any? function.
 */
package lib.lannovik.hanja.ui

import lib.lannovik.hanja.data.FlattenCategory

class ItemsIndexedItemType(
    private val items: List<FlattenCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemType(index)

    fun itemType(index: Int): String {
        // No else branch, so a new subclass needs its own case here.
        return when (items[index]) {
            is FlattenCategory.Separator -> "Separator"
            is FlattenCategory.Data.Category -> "Category"
            is FlattenCategory.Data.Type -> "Type"
        }
    }

}
