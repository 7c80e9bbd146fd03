package lib.lannovik.games.waddle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import lib.lannovik.games.GetCategoryUseCase
import lib.lannovik.games.infinity.InfinityWordLevel

// Reloads the level list from the categories each time the saved level changes.
fun WaddleActivity.initItemLevelsFlow(initItemCurrentLevelFlow: Flow<Int>): Flow<List<InfinityWordLevel>> {
    // A new saved level cancels the category collection for the previous one, so only the latest
    // value marks the selection.
    return initItemCurrentLevelFlow.flatMapLatest { value ->
        GetCategoryUseCase(this)()
            .map { categories -> categories.waddle_toInitItemLevels(value) }
    }
}
