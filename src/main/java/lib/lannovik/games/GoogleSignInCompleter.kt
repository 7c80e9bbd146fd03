/*
 * Finishes a Google sign-in from a result intent. It stores the account's photo URL, display name
 * and email in shared preferences and, if a nickname was saved earlier, sends the new profile to
 * ScoreConn. It then resets BEST_SCORE to 0. If any step throws, invoke returns without touching
 * state. Otherwise it sets isSigned from the repository's last signed-in account, sends a login
 * toast event and logs an event.
 */
package lib.lannovik.games

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger

class GoogleSignInCompleter(
    private val intent: Intent?,
    private val viewModel: GameSettingsViewModel
) {

    suspend operator fun invoke() {
        runCatching {
            val account = GoogleSignIn.getSignedInAccountFromIntent(intent).await()
            // Signed in successfully
            val backupUserId = SharedPreferenceManager.getString("GAME_NICK", "")
            SharedPreferenceManager.setString(
                "PROFILE_PHOTO_URL",
                account.photoUrl?.toString()
            )
            SharedPreferenceManager.setString("GAME_NICK", account.displayName)
            SharedPreferenceManager.setString("SIGNED_EMAIL", account.email)
            // An empty or missing earlier nickname skips the remote update; a null name or photo
            // is sent as an empty string.
            if (!backupUserId.isNullOrEmpty()) {
                val nickName = account.displayName ?: ""
                val photoUrl = account.photoUrl?.toString() ?: ""
                ScoreConn.updateUserProfile(backupUserId, nickName, photoUrl)
            }
            SharedPreferenceManager.setInt("BEST_SCORE", 0)
        }.onFailure {
            // Any exception in the block, such as from await, ends invoke here, so no state
            // change, toast or log follows.
            return
        }


        viewModel.mutableStateFlow.update {
            // The account is read inside the update lambda, which update may run more than once if
            // the state changes concurrently.
            val account = viewModel.googleSignInRepository.getLastSignedInAccount()

            it.copy(
                isSigned = if (account != null) true else false
            )
        }
        viewModel.eventChannel.send(
            GameSettingsViewModel.Event.ShowToast(GameSettingsViewModel.Event.ShowToast.Type.Login)
        )
        EventLogger.sendEventLog("game_main_setting_google_logout_complete")

    }
}
