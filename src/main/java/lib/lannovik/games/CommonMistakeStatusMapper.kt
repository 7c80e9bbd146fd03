package lib.lannovik.games

import lib.lannovik.games.saves.UserDataManager

internal fun UserDataManager.UserMistakesData?.commonMistakeStatusOf(): ChooseGameViewModel.State.CommonMistakeStatus? {
    if (this == null) return null
    // Missing lists count as zero.
    val wrongCount = getMistakeWords()?.size ?: 0
    val hintCount = getHintWords()?.size ?: 0
    val correctCount = getAnswerWords()?.size ?: 0
    val playTime = getPlayTime()

    // Wrong and hinted words share one count, e.g. 3 wrong plus 2 hinted gives 5.
    return ChooseGameViewModel.State.CommonMistakeStatus(
        hintAndMistakeCount = wrongCount + hintCount,
        correctCount = correctCount,
        playTime = playTime
    )
}
