/*
 * Each emission of the word-search flow reloads this category's saved waddle file and maps it to a
 * status, or null when nothing loads.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.map
import lib.lannovik.games.saves.UserDataManager

internal fun ChooseGameViewModel.waddleStatusFlow(
    category: GameCategory
) = UserDataManager.wordSearchInfinityFlow
    .map { UserDataManager.loadWaddleData("WADDLE_${category.id}_5.bin") }
    .map { waddleData ->
        waddleData.waddleStatusOf(category)
    }
