package lib.lannovik.category

/** A selected category as the select dialog lists it; selected marks the category of the current item. */
data class CategoryInDialog(
    val categoryId: Int,
    val headerTitle: String,
    val title: String,
    val count: Int,
    val icon: String?,
    val progress: Int,
    val selected: Boolean,
) {
    val id: Int get() = categoryId
    val name: String get() = title
}
