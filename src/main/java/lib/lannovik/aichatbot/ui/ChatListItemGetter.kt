/*
 * Adapts a per-item block into an (Int) -> Any by looking up the entry at that index first.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.ui.CommonChat

class ChatListItemGetter(
    private val block: (Int, CommonChat) -> Any,
    private val items: List<CommonChat>
) : (Int) -> Any {
    /**
     * A missing index throws from items before block runs.
     */
    fun getItem(idx: Int): Any = block.invoke(idx, items[idx])
    override fun invoke(idx: Int): Any = getItem(idx)
}
