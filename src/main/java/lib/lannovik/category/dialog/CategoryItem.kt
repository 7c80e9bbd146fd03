/*
 * Defines two kinds of list row: Normal, a word row keyed by itemId with optional Item3 data, and
 * Header, which holds categoryId and count.
 */
package lib.lannovik.category.dialog

import lib.lannovik.data.data3.Item3

// 단어 아이템 관련 Items
sealed class CategoryItem {
    data class Normal(
        val itemId: Int,
        val learnLevel: Int = 0,
        val isFavorite: Boolean = false,
        val item3: Item3? = null,
        val index: Int = 0
    ): CategoryItem()

    data class Header(
        val categoryId: Int,
        val count: Int,
    ) : CategoryItem()
}
