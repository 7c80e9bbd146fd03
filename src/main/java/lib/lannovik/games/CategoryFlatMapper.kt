/*
 * Re-emits the view model's category list flow into a given collector, rebuilding each category
 * with its selected, most-studied and recently-studied flags set. mapLatest drops an unfinished
 * mapping when a newer list arrives, and emitAll keeps forwarding results until the upstream flow
 * ends.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class CategoryFlatMapper(
    private val viewModel: GameSettingsViewModel
) {

    suspend operator fun invoke(
        collector: FlowCollector<List<GameCategory>>,
        pairIdList: List<Int>
    ) {
        viewModel.categoryList.mapLatest {
            it.map { originCategory ->
                val mostStudiedCategoryId = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
                val lastStudiedCategoryId = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
                // Example: with pairIdList [3, 5], a Normal with id 5 is selected, and a Beginner
                // whose pairs have first elements [3, 5] is selected; a Beginner with no pairs is
                // always selected, because containsAll of an empty list is true.
                when (originCategory) {
                    // The beginner category is matched by the id -1
                    is GameCategory.Beginner -> originCategory.copy(
                        selected = pairIdList.containsAll(originCategory.categories.map { x -> x.first }),
                        isMostStudied = mostStudiedCategoryId == -1,
                        isRecentlyStudied = lastStudiedCategoryId == -1
                    )
                    is GameCategory.Normal -> originCategory.copy(
                        selected = pairIdList.contains(originCategory.id),
                        isMostStudied = mostStudiedCategoryId == originCategory.id,
                        isRecentlyStudied = lastStudiedCategoryId == originCategory.id
                    )
                }
            }
        }.let {
            // Collects the mapped flow into the collector, so invoke returns only when that flow
            // completes or the coroutine is cancelled.
            collector.emitAll(it)
        }

    }
}
