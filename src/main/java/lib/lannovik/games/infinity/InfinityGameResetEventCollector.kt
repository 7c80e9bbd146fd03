/*
 * Handles events from the reset dialog's view model. A Dismiss event closes the dialog and then
 * branches on shouldRestart: either it resets the game and recreates the host activity, or it asks
 * the activity to show its pause dialog.
 */
package lib.lannovik.games.infinity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.games.AlphaCrossInfinityActivity

internal class InfinityGameResetEventCollector(
    private val fragment: InfinityGameResetDialogFragment
) : FlowCollector<InfinityGameResetViewModel.Event> {
    override suspend fun emit(value: InfinityGameResetViewModel.Event) {
        when (value) {
            is InfinityGameResetViewModel.Event.Dismiss -> {
                fragment.dismiss()

                if (value.shouldRestart) {
                    // resetGame runs on the main dispatcher, whatever dispatcher the flow is
                    // collected on.
                    withContext(Dispatchers.Main) {
                        resetGame(fragment)
                    }

                    (fragment.requireActivity() as? AlphaCrossInfinityActivity)
                        ?.setShouldSaveCurrentState(false)

                    // The save flag is cleared before recreate, so it is already set when the
                    // activity is rebuilt. A host of another type skips the flag step but is still
                    // recreated.
                    fragment.requireActivity().recreate()
                }else {
                    (fragment.requireActivity() as? AlphaCrossInfinityActivity)
                        ?.showPauseDialog()
                }
            }
        }
    }
}
