/*
 * Maps a list index to its item's key, for index-based key lambdas.
 */
package lib.lannovik.aichatbot.ui

class HistoryItemKey<T>(
    private val keyOf: (T) -> Any,
    private val histories: List<T>,
): (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(histories[index])
}
