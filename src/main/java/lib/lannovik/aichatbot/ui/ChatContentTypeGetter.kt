/*
 * Maps a list index to a fixed content-type key chosen by the entry's CommonChat subtype, usable
 * wherever an (Int) -> Any is expected.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.ui.CommonChat

class ChatContentTypeGetter(
    private val items: List<CommonChat>
) : (Int) -> Any {
    /**
     * An index outside items throws from the list lookup, and each subtype maps to its own key.
     */
    fun getContentType(idx: Int): Any =
        when (items[idx]) {
            is CommonChat.Chat -> "chatContent"
            is CommonChat.Log -> "logContent"
            is CommonChat.Situation -> "situationContent"
        }

    override fun invoke(idx: Int): Any = getContentType(idx)
}
