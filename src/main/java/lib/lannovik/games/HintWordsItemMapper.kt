/*
 * Refreshes each word's learn level and favourite flag from EditedDataManager by its item3 id, as
 * copies; words without item3 get level 0 and not favourite.
 */
package lib.lannovik.games

import lib.lannovik.data.user.EditedDataManager

internal class HintWordsItemMapper : suspend (List<HintWord>) -> List<HintWord> {

    override suspend fun invoke(words: List<HintWord>): List<HintWord> {
        return words.map {
            it.copy(
                learnLevel = it.item3?.let { item -> EditedDataManager.getLevelOfItem(item.itemIdValue) } ?: 0,
                isFavorite = it.item3?.let { item -> EditedDataManager.isFavorite(item.itemIdValue) } ?: false
            )
        }
    }
}
