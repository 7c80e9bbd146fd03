/*
 * Writes every indexed category list into the state's pageCategories whatever its index, so each
 * new list replaces the previous one.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

class PageCategoriesApplier(private val model: CrosswordGamePauseViewModel) : suspend (IndexedValue<List<GameCategory>>) -> Unit {
    override suspend fun invoke(categoriesWithIndex: IndexedValue<List<GameCategory>>) {
        model.mutableStateFlow.update {
            it.copy(
                pageCategories = categoriesWithIndex.value
            )
        }
    }
}
