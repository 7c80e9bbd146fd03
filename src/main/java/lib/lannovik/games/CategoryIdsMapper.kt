/*
 * Keeps the first element of each pair in order, so an empty input gives an empty list.
 */
package lib.lannovik.games

import kotlin.Pair

/**
 * 카테고리 ID 목록을 추출합니다.
 */
class CategoryIdsMapper : suspend (List<Pair<Int, String>>) -> List<Int> {
    override suspend fun invoke(categoryPairs: List<Pair<Int, String>>): List<Int> {
        return categoryPairs.map { it.first }
    }
}
