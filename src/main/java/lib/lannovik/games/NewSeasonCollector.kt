/*
 * Picks which Time Attack dialog to show. The new-season dialog wins whenever START_NEW_SEASON is
 * set. Otherwise the tutorial appears only if it was requested.
 */
package lib.lannovik.games

import android.content.SharedPreferences

internal fun collectTimeAttackState(
    showTutorial: Boolean,
    sharedPreferences: SharedPreferences,
    model: CrossWordViewModel,
) {
    if (showTutorial) {
        if (sharedPreferences.getBoolean("START_NEW_SEASON", false)) {
            model.showNewSeasonDialog()
        } else {
            model.showTutorialDialog(CrossWordViewModel.TutorialType.TimeAttack)
        }
    } else if (sharedPreferences.getBoolean("START_NEW_SEASON", false)) {
        model.showNewSeasonDialog()
    }
}
