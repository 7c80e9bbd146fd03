package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

// Build selected category flow from categories, adjusting and resolving when changed.
internal suspend fun FlowCollector<GameCategory?>.emitAdjustedCategories(
    getCategoryUseCase: GetCategoryUseCase,
    selectedCategoryId: Int,
) {
    // Emits once per categories emission, null when no category matches selectedCategoryId;
    // suspends until upstream completes.
    emitAll(
        getCategoryUseCase()
        .map { categories -> adjustCategories(categories, selectedCategoryId) }
        .map { adjustedCategories -> findSelectedCategory(adjustedCategories) }
    )
}
