package lib.lannovik.aichatbot.ui

/**
 * This works like HistoryItemKey, except contentTypeOf may return null, which is passed through
 * unchanged.
 */
class HistoryItemContentType<T>(
    private val contentTypeOf: (T) -> Any?,
    private val histories: List<T>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentTypeOf(histories[index])
}
