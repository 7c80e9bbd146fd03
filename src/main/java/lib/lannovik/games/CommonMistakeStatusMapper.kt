package lib.lannovik.games

import lib.lannovik.games.saves.UserDataManager

internal fun UserDataManager.UserMistakesData?.commonMistakeStatusOf(): ChooseGameViewModel.State.CommonMistakeStatus? {
    if (this == null) return null
    // Progress is the number of questions played out of the whole quiz list.
    return ChooseGameViewModel.State.CommonMistakeStatus(
        playCount = currentIndex,
        totalWordCount = quizList?.size ?: 0,
        duration = duration
    )
}
