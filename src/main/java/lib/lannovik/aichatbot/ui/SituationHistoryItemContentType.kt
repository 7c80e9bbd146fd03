/*
 * Turns a per-situation content-type lambda into an index-based one by looking up items at that
 * index.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiSituation

class SituationHistoryItemContentType(
    private val contentType: (AiSituation) -> Any?,
    private val items: List<AiSituation>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
