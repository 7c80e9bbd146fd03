/*
 * Refreshes the view model's state with both tutorial flags and a best score. The score is the
 * local BEST_SCORE value, or, when that is 0 or missing, the score fetched for the user's
 * nickname.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import lib.page.core.SharedPreferenceManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun updateScoreTutorialState(
    preferences: SharedPreferences,
    model: CrossWordViewModel,
) {
    val noBestScore = "BEST_SCORE"
    val keyBestScore = 0

    val localBest = preferences.getInt(noBestScore, keyBestScore)
    // Without a locally stored best score, fall back to the one fetched for the user.
    val keyBestScoreValue = if (localBest != keyBestScore) {
        localBest
    } else try {
        val nickName = model.gameSettingRepository.nickName.first()
        ScoreConn.fetchUserBestScore(nickName)
            ?.score
            ?: keyBestScore
    } catch (e: Throwable) {
        // Rethrowing cancellation keeps the coroutine cancellable. Every other error, such as a
        // failed fetch, falls back to 0.
        if (e is CancellationException) throw e
        keyBestScore
    }

    val showTimeAttack = SharedPreferenceManager.getBoolean("SHOW_TIME_ATTACK_TUTORIAL", true)
    val showInfinity = SharedPreferenceManager.getBoolean("SHOW_INFINITY_TUTORIAL", true)
    // The values are passed to copy by position, so they fill State's first three constructor
    // parameters in order.
    model.mutableStateFlow.update {
        it.copy(
            showTimeAttack,
            showInfinity,
            keyBestScoreValue
        )
    }
}
