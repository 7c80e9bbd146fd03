/*
 * Writes the loading flag into the model's state flow, keeping every other state field through
 * copy.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

internal class HintWordsLoadingUpdater(
    private val model: HintWordsViewModel,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isLoading: Boolean) {
        model.mutableStateFlow.update { it.copy(loading = isLoading) }
    }
}
