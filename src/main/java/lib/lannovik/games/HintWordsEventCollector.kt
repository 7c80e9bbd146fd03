package lib.lannovik.games

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.editedlist.ContentPopupActivity

/** Opens the word a player taps in the list of the game's words. */
class HintWordsEventCollector(
    private val fragment: HintWordsDialogFragment
) : FlowCollector<HintWordsViewModel.Event> {
    override suspend fun emit(value: HintWordsViewModel.Event) {
        when (value) {
            is HintWordsViewModel.Event.GoToWordInfo -> fragment.startActivity(
                Intent(fragment.requireContext(), ContentPopupActivity::class.java).putExtra("item_id", value.itemId)
            )
        }
    }
}
