package lib.lannovik.games

import lib.lannovik.games.saves.UserDataManager

internal fun UserDataManager.UserWaddleData?.waddleStatusOf(
    category: GameCategory
): ChooseGameViewModel.State.WaddleStatus? {
    // No saved data means no status rather than a zeroed one.
    if (this == null) return null
    val name = category.name
    // Missing hint or answer lists count as zero.
    val hintCount = getHintsUsed()?.size ?: 0
    val correctCount = getAnswers()?.size ?: 0
    val playTime = getPlayTime()
    return ChooseGameViewModel.State.WaddleStatus(
        gameCategoryName = name,
        hintCount = hintCount,
        correctCount = correctCount,
        playTime = playTime
    )
}
