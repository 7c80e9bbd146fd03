package lib.lannovik.games

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import lib.lannovik.games.saves.UserDataManager

/** The saved game of [category] in the infinite word search, or null before its first play. */
internal fun infinityDataFor(category: GameCategory, unit: Unit): UserDataManager.NewWordSearchData? =
    UserDataManager.getNewWordSearchData("word_search_infinity_${category.id}.bin")

/** Shows the hub the level, stage and play time of the infinite word search's current level. */
internal suspend fun initCategoryState(
    getCategoryUseCase: GetCategoryUseCase,
    state: MutableStateFlow<ChooseGameViewModel.State>,
) {
    val level = UserDataManager.wordSearchInfinityCurrentLevel
    val categories = getCategoryUseCase().first()
    val selected = categories.firstOrNull { it.id == level } ?: categories.firstOrNull() ?: return
    val status = buildInfinityStatus(infinityDataFor(selected, Unit), selected)
    state.update { it.copy(infinityStatus = status) }
}

/** Shows the hub the progress of Waddle's current level and of the common-mistakes game. */
internal suspend fun initCategoryStatus(
    getCategoryUseCase: GetCategoryUseCase,
    state: MutableStateFlow<ChooseGameViewModel.State>,
) {
    val waddleLevel = UserDataManager.getWaddleCurrentLevel()
    val waddleCategory = getCategoryUseCase().first().firstOrNull { it.id == waddleLevel }
    val waddle = waddleCategory?.let { UserDataManager.loadWaddleData("WADDLE_${it.id}_5.bin").waddleStatusOf(it) }
    val mistakes = UserDataManager.getUserMistakesData().commonMistakeStatusOf()
    state.update { it.copy(waddleStatus = waddle, commonMistakeStatus = mistakes) }
}
