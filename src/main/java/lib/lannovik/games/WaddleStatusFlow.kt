package lib.lannovik.games

import kotlinx.coroutines.flow.map

/**
 * Emits one status per folder emission, null when no waddle data.
 */
internal fun ChooseGameViewModel.waddleStatusFlow(
    category: GameCategory
) = getFolderFlow()
    .transformFolder()
    .map { waddleData ->
        waddleData.waddleStatusOf(category)
    }
