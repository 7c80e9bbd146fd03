package lib.lannovik.delivery.matching

/** One pair of the matching game: the item's content, its meaning, and its item id. Passed as Gson JSON. */
data class MatchingGameData(val content: String, val meaning: String, val itemId: Int) {
    val id: Int get() = itemId
    val text: String get() = content
}
