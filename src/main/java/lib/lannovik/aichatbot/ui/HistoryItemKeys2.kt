package lib.lannovik.aichatbot.ui

/**
 * This works like HistoryItemKeys1, except keyOf may return null, which is passed through
 * unchanged.
 */
class HistoryItemKeys2<T>(
    private val keyOf: (T) -> Any?,
    private val histories: List<T>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = keyOf(histories[index])
}
