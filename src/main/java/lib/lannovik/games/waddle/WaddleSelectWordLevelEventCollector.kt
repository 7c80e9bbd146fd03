package lib.lannovik.games.waddle

import kotlinx.coroutines.flow.FlowCollector

// Closes the level dialog; a level changed from the tutorial restarts the game screen.
internal class WaddleSelectWordLevelEventCollector(
    private val fragment: WaddleSelectWordLevelDialogFragment
) : FlowCollector<WaddleSelectWordLevelViewModel.Event> {
    override suspend fun emit(value: WaddleSelectWordLevelViewModel.Event) {
        when (value) {
            is WaddleSelectWordLevelViewModel.Event.Close -> {
                fragment.dismiss()
                if (value.shouldRestart) fragment.activity?.recreate()
            }
        }
    }
}
