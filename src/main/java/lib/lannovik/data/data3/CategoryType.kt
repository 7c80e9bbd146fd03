package lib.lannovik.data.data3

/** A group of categories (content table category_types: type_id, type_name). */
data class CategoryType(val id: Int, val title: String)
