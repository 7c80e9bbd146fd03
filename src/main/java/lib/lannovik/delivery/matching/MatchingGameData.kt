package lib.lannovik.delivery.matching

/** One pair of the matching game: the item's content, its meaning, and its item id. Passed as Gson JSON. */
data class MatchingGameData(val content: String, val meaning: String, val itemId: Int) {
    val id: Int get() = itemId
    val text: String get() = content
}

/** Logs that the player came back from a wrong pair's word popup. */
fun recordWrongAnswerResult(activity: MatchingGameActivity) {
    lib.page.core.util.EventLogger.sendEventLog("matching_wrong_popup_return_${activity.javaClass.simpleName}")
}
