package lib.lannovik.learning.contentlist

import lib.lannovik.data.data3.SimpleItem3
import lib.lannovik.utils.TagsHandler

/** Fills the bound row's text with the item's content, tags stripped; the text is set on the row's own thread. */
internal fun loadMainContent(item: SimpleItem3, adapter: CategoryItemAdapter) {
    val holder = adapter.mHolder
    val content = TagsHandler.stripTags(item.content ?: "")
    holder.text_content.post { holder.text_content.text = content }
}
