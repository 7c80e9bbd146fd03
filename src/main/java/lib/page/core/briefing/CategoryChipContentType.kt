/*
 * Maps a list index to whatever key keyOf produces for that category.
 */
package lib.page.core.briefing

private class CategoryChipContentType(
    private val keyOf: (BriefingCategory) -> Any?,
    private val items: List<BriefingCategory>,
) : (Int) -> Any? {
    fun itemKeyAt(i: Int): Any? = keyOf(items[i])

    override fun invoke(i: Int): Any? = itemKeyAt(i)
}
