/*
 * Keeps the Int first element of each pair, in order; an empty input gives an empty list.
 */
package lib.lannovik.games

class PairIdsMapper {

    suspend operator fun invoke(list: List<Pair<Int, String>>): List<Int> {
        return list.map {
            it.first
        }
    }
}
