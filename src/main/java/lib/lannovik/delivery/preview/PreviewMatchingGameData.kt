package lib.lannovik.delivery.preview

/** One upcoming word of the preview matching game: content, meaning, item id, its position and category name. */
data class PreviewMatchingGameData(val content: String, val mean: String, val id: Int, val subcategory: Int, val category: String)
