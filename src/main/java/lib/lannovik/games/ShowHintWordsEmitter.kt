/*
 * Turns the hint-word map's values into HintWord entries. It then sends them to the view model's
 * event channel as a dialog event carrying a bundle.
 */
package lib.lannovik.games

import androidx.core.os.bundleOf
import java.util.concurrent.ConcurrentHashMap
import lib.lannovik.data.LannoVikItemManger

internal suspend fun emitHintWords(
    hintWordMap: ConcurrentHashMap<Int?, Triple<Int, Long?, String>?>,
    model: CrossWordViewModel,
) {
    // Map keys are ignored. In each value, the first element is the item id and the third is the
    // word.
    val data = ArrayList<HintWord>(hintWordMap.size)
        for (w in hintWordMap.values) {
            data.add(
                HintWord(
                    itemId = w!!.first,
                    word = w.third,
                    item3 = LannoVikItemManger.instance.getItemByNewId(w.first)
                )
            )
        }

    model.eventChannel.send(
        CrossWordViewModel.Event.ShowHintWordsDialog(
            bundleOf("HINT_WORDS" to data)
        )
    )
}
