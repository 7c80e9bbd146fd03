/*
 * Concatenates two WordMean lists, left entries first, keeping any duplicates.
 */
package lib.lannovik.games

internal object TotalMeanCombiner {

    fun combine(
        leftList: List<WordMean>,
        rightList: List<WordMean>,
    ): List<WordMean> =
        leftList
            .plus(rightList)
            .toList()
}
