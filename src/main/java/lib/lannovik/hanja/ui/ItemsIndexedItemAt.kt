/*
 * Adapts an indexed content lambda to a one-argument function of index.
 */
package lib.lannovik.hanja.ui

class ItemsIndexedItemAt(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemAt(index)

    fun itemAt(index: Int): Any? {
        // Throws if index is out of range.
        return content(index, items[index])
    }

}
