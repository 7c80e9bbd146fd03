/*
 * True once the count reaches five: 4 gives false and 5 gives true.
 */
package lib.lannovik.learning

fun learnFragmentTooltipPredicate(count: Int): Boolean {
    return count >= 5
}
