/*
 * Reads the game-visited flags from the given preferences and copies them into the view model's
 * state in one update. For some language codes it first forces the common-mistake flag to true, so
 * the read that follows sees it.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.update
import lib.lannovik.AppManager

internal fun applyPreferenceFlags(
    viewModel: ChooseGameViewModel,
    sharedPreferences: SharedPreferences,
) {
    val hasPlayedTimeAttackBefore = sharedPreferences.getBoolean("HAS_PLAYED_TIME_ATTACK_BEFORE", false)
    val hasPlayedInfiniteBefore = sharedPreferences.getBoolean("HAS_PLAYED_INFINITE_BEFORE", false)
    val hasVisitedLeaderBoardBefore = sharedPreferences.getBoolean("HAS_VISITED_LEADER_BOARD_BEFORE", false)
    val hasPlayedWaddleBefore = sharedPreferences.getBoolean("HAS_PLAYED_WADDLE_BEFORE", false)

    // These languages always count the common mistake game as played.
    if (AppManager.instance.constants.getLanguageCode() in arrayOf("enkr","enfr","entr","entw","enes")) {
        // The edit is committed synchronously before the read below, so for these language codes
        // hasPlayedCommonMistakeBefore is always true.
        sharedPreferences.edit(commit = true) {
            putBoolean("HAS_PLAYED_COMMON_MISTAKE_BEFORE", true)
        }
    }
    val hasPlayedCommonMistakeBefore = sharedPreferences.getBoolean("HAS_PLAYED_COMMON_MISTAKE_BEFORE", false)

    // update reruns the lambda if the state changed concurrently, and copy keeps every other state
    // field as it was.
    viewModel.mutableStateFlow.update { state ->
        state.copy(
            hasPlayedTimeAttackBefore = hasPlayedTimeAttackBefore,
            hasPlayedInfiniteBefore = hasPlayedInfiniteBefore,
            hasVisitedLeaderBoardBefore = hasVisitedLeaderBoardBefore,
            hasPlayedWaddleBefore = hasPlayedWaddleBefore,
            hasPlayedCommonMistakeBefore = hasPlayedCommonMistakeBefore,
        )
    }
}
