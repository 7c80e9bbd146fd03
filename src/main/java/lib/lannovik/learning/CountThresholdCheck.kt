/*
 * Returns true for counts of 4 or more, so 3 gives false.
 */
package lib.lannovik.learning

class CountThresholdCheck {
    suspend operator fun invoke(count: Int): Boolean {
        return count >= 4
    }
}
