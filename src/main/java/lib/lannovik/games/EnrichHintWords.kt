/*
 * Fills in each hint word's learn level and favorite flag by looking up its item id in
 * EditedDataManager.
 */
package lib.lannovik.games

import lib.lannovik.data.user.EditedDataManager

internal suspend fun enrichHintWords(words: List<HintWord>): List<HintWord> {
    return words.map {
        // A word with no item3 id gets level 0 and is not a favorite.
        val lv = it.item3?.itemIdValue?.let { id -> EditedDataManager.getLevelOfItem(id) } ?: 0
        it.copy(
            learnLevel = lv,
            isFavorite = it.item3?.itemIdValue?.let { id -> EditedDataManager.isFavorite(id) } ?: false
        )
    }
}
