/*
 * A function that ignores its argument and always returns null.
 */
package lib.page.core.briefing

private class CategoryChipNullKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
