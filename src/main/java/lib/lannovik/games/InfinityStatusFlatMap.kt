package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

// Build infinity status flow from folder changes, emitting on every update.
internal suspend fun FlowCollector<ChooseGameViewModel.State.InfinityStatus>.emitInfinityStatus(
    viewModel: ChooseGameViewModel,
    selectedCategory: GameCategory,
) {
    // Each folderFlow value yields a new status; selectedCategory stays fixed for this whole
    // collection.
    emitAll(
        viewModel.folderFlow
        .map { infinityDataFor(selectedCategory, it) }
        .map { infinityData -> buildInfinityStatus(infinityData, selectedCategory) }
    )
}
