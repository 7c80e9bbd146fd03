package lib.wordbit.aichatbot.ui

import lib.wordbit.aichatbot.data.database.AiSituation

class SituationHistoryItemContentType(
    private val contentType: (AiSituation) -> Any?,
    private val items: List<AiSituation>
) : (Int) -> Any? {

    /**
     * index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
