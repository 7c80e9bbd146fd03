package lib.lannovik.games.waddle

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector

// Closes the reset dialog; after a reset the game screen starts over.
internal class WaddleResetEventCollector(
    private val activity: FragmentActivity,
    private val fragment: WaddleResetDialogFragment
) : FlowCollector<WaddleResetViewModel.Event> {
    override suspend fun emit(value: WaddleResetViewModel.Event) {
        when (value) {
            is WaddleResetViewModel.Event.Dismiss -> {
                fragment.dismiss()
                if (value.shouldRestart) activity.recreate()
            }
        }
    }
}
