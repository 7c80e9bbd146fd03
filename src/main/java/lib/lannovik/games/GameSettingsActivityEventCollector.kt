/*
 * Turns each settings event into a UI action on the activity: going back, launching the sign-in
 * contract with the event's intent, showing the reset confirmation dialog, or a short toast.
 */
package lib.lannovik.games

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.R

/** Carries out the settings screen's events. */
class GameSettingsActivityEventCollector(
    private val activity: GameSettingsActivity
) : FlowCollector<GameSettingsViewModel.Event> {
    override suspend fun emit(value: GameSettingsViewModel.Event) {
        when (value) {
            // Goes through the dispatcher, so registered back callbacks run before the default
            // finish.
            GameSettingsViewModel.Event.Back -> activity.onBackPressedDispatcher.onBackPressed()
            is GameSettingsViewModel.Event.SignIn -> activity.googleSignInContract.launch(value.intent)
            // The tag lets the fragment manager find this dialog again by name.
            GameSettingsViewModel.Event.ShowResetConfirm ->
                GameSettingsResetConfirmDialogFragment().show(activity.supportFragmentManager, "GameSettingsResetConfirmDialogFragment")
            is GameSettingsViewModel.Event.ShowToast -> Toast.makeText(
                activity,
                if (value.type == GameSettingsViewModel.Event.ShowToast.Type.Login) R.string.game_settings_signed_in else R.string.game_settings_signed_out,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
