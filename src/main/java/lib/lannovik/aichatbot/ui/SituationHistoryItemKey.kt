/*
 * Turns a per-situation key lambda into an index lookup, so index must lie within items.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiSituation

class SituationHistoryItemKey(
    private val key: (AiSituation) -> Any?,
    private val items: List<AiSituation>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
