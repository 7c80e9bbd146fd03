package lib.lannovik.games

import lib.lannovik.games.saves.UserDataManager

// Map resolved infinity data and a category to an InfinityStatus UI state.
internal fun buildInfinityStatus(
    infinityData: UserDataManager.NewWordSearchData?,
    selectedCategory: GameCategory,
): ChooseGameViewModel.State.InfinityStatus {
    // Without saved data this shows level 1 and zero duration; the name always comes from the
    // selection.
    return ChooseGameViewModel.State.InfinityStatus(
        stage = infinityData?.stage ?: 1,
        duration = infinityData?.duration ?: 0L,
        level = selectedCategory.name,
    )
}
