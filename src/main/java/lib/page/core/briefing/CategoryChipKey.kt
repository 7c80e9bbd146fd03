/*
 * Maps a list index to the non-null string key that keyOf gives that category.
 */
package lib.page.core.briefing

private class CategoryChipKey(
    private val keyOf: (BriefingCategory) -> String,
    private val items: List<BriefingCategory>,
) : (Int) -> Any {
    fun itemKeyAt(i: Int): Any = keyOf(items[i])

    override fun invoke(i: Int): Any = itemKeyAt(i)
}
