package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope

/** Hands the pause dialog's word levels to its list; run on the main thread. */
@Suppress("FunctionName")
fun MainCategoriesUpdate(
    model: CrosswordGamePauseViewModel,
    categories: List<GameCategory>,
): suspend CoroutineScope.() -> Unit = { model.adapter.submitList(categories) }
