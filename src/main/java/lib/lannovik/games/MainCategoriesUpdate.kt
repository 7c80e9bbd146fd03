package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope

/** Hands the pause dialog's word levels to its list on the main thread. */
class MainCategoriesUpdate(
    private val model: CrosswordGamePauseViewModel,
    private val categories: List<GameCategory>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.adapter.submitList(categories)
}
