/*
 * Sends a GoToWordInfo event carrying the item id of the word's item3 to the model's event
 * channel; a null item3 sends nothing.
 */
package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope

internal class HintWordsClickHandler(
    private val word: HintWord,
    private val model: HintWordsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        word.item3?.let { item ->
            model.eventChannel.send(HintWordsViewModel.Event.GoToWordInfo(item.itemIdValue))
        }
    }
}
