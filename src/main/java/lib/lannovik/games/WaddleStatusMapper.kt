package lib.lannovik.games

import lib.lannovik.games.saves.UserDataManager

internal fun UserDataManager.UserWaddleData?.waddleStatusOf(
    category: GameCategory
): ChooseGameViewModel.State.WaddleStatus? {
    // No saved data means no status rather than a zeroed one.
    if (this == null) return null
    // Progress is the number of words played out of the level's word list.
    return ChooseGameViewModel.State.WaddleStatus(
        playCount = currentIndex,
        totalWordCount = wordList?.size ?: 0,
        duration = duration,
        level = category.name
    )
}
