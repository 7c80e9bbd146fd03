/*
 * Returns one less than the count with no lower bound, so 0 gives -1.
 */
package lib.lannovik.games.waddle

internal fun waddle_decrementCount(count: Int): Int {
    return count - 1
}
