/*
 * Casts the indexed element to CategoryType, which throws for other types, and returns a fixed
 * content-type string.
 */
package lib.lannovik.hanja.ui

import lib.lannovik.data.data3.CategoryType

class CategoryItemType(
    private val list: List<Any>,
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        val type = list[index] as CategoryType
        return "CategoryType"
    }
}
