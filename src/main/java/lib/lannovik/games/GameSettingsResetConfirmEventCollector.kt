/*
 * Maps the reset confirmation's events onto its dialog fragment. Both events end by dismissing the
 * dialog.
 */
package lib.lannovik.games

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.R

/** Carries out the reset confirmation's events: close it, or tell that the reset is done. */
class GameSettingsResetConfirmEventCollector(
    private val fragment: GameSettingsResetConfirmDialogFragment,
    private val scope: CoroutineScope,
) : FlowCollector<GameSettingResetConfirmViewModel.Event> {
    override suspend fun emit(value: GameSettingResetConfirmViewModel.Event) {
        when (value) {
            GameSettingResetConfirmViewModel.Event.Dismiss -> fragment.dismiss()
            GameSettingResetConfirmViewModel.Event.ShowToast -> {
                // The toast is made before dismiss, while the fragment still has a context;
                // requireContext throws once the fragment is detached.
                Toast.makeText(fragment.requireContext(), R.string.game_settings_reset_done, Toast.LENGTH_SHORT).show()
                fragment.dismiss()
            }
        }
    }
}
