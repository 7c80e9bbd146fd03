/*
 * Turns a two-argument key function into a per-index key lookup by passing it each index with its
 * list element.
 */
package lib.lannovik.hanja.ui

import lib.lannovik.hanja.data.FlattenCategory

class CategoryItemKey(
    private val keyFunction: (Int, FlattenCategory) -> Any,
    private val list: List<FlattenCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(index, list[index])
}
