package lib.lannovik.category

/** The categories confirmed in the category dialog (hanja editions), in study order. */
data class CategoryItem(val categoryIds: List<Int>) {
    val categoryId: Int get() = categoryIds.first()
}
