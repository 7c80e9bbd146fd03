/*
 * Models the rows of a category list: a banner row, header rows with a tri-state check and counts,
 * and normal rows that link to their header through `headerId`.
 */
package lib.lannovik.category

sealed class Category {
    object Banner : Category()

    data class Header(
        val id: Int = 0,
        val title: String = "",
        val state: TriState = TriState.Unchecked,
        val count: Int = 0,
        val selectedCount: Int = 0,
    ) : Category()

    data class Normal(
        val selected: Boolean,
        val headerId: Int,
        val categoryId: Int,
        val categoryTitle: String,
        val categoryItemCount: Int,
        val categoryIcon: String?,
        val progress: Int
    ) : Category() {
        val isSelected: Boolean get() = selected
        val id: Int get() = categoryId
    }
}
