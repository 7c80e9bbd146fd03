/*
 * Copies an indexed category list into the state's categories only when its index is 0, so later
 * lists leave categories unchanged.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

class FirstPageCategoriesApplier(private val model: CrosswordGamePauseViewModel) : suspend (IndexedValue<List<GameCategory>>) -> Unit {
    override suspend fun invoke(categoriesWithIndex: IndexedValue<List<GameCategory>>) {
        if (categoriesWithIndex.index == 0) {
            // update retries the copy if another writer changed the state in the meantime.
            model.mutableStateFlow.update {
                it.copy(
                    categories = categoriesWithIndex.value
                )
            }
        }
    }
}
