/*
 * Turns each pause-menu event into an action on the game's activity. Each event except
 * SelectImages dismisses the menu first, then either does nothing more, opens another dialog, or
 * finishes the activity. SelectImages opens the background editor and leaves the menu open.
 */
package lib.lannovik.games.waddle

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.games.EditBackgroundActivity

// Carries out the pause menu's actions on the game screen.
internal class WaddlePauseEventCollector(
    private val activity: FragmentActivity,
    private val fragment: WaddlePauseFragment
) : FlowCollector<WaddlePauseViewModel.Event> {
    override suspend fun emit(value: WaddlePauseViewModel.Event) {
        when (value) {
            // Close only dismisses the menu.
            WaddlePauseViewModel.Event.Close -> fragment.dismiss()
            WaddlePauseViewModel.Event.ReplayTutorial -> {
                fragment.dismiss()
                // The tutorial is shown on the activity's fragment manager, so it does not depend
                // on the dismissed menu.
                WaddleTutorialDialogFragment().show(activity.supportFragmentManager, WaddleTutorialDialogFragment.TAG)
            }
            WaddlePauseViewModel.Event.GoToHome -> {
                fragment.dismiss()
                // Ends the game screen itself, not just the menu.
                activity.finish()
            }
            WaddlePauseViewModel.Event.ChangeLevel -> {
                fragment.dismiss()
                // Opens the level dialog instead of the menu.
                WaddleSelectWordLevelDialogFragment().show(activity.supportFragmentManager, WaddleSelectWordLevelDialogFragment.TAG)
            }
            WaddlePauseViewModel.Event.ShowResetConfirm -> {
                fragment.dismiss()
                // Opens the reset confirmation instead of the menu.
                WaddleResetDialogFragment().show(activity.supportFragmentManager, WaddleResetDialogFragment.TAG)
            }
            // The photos go to the list that the waddle screen and this menu read.
            WaddlePauseViewModel.Event.SelectImages -> fragment.startActivity(
                Intent(activity, EditBackgroundActivity::class.java).putExtra(EditBackgroundActivity.KEY, "WADDLE_BACKGROUND_IMAGE_URIS")
            )
        }
    }
}
