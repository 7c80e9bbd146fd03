/*
 * Hides the hammer hint and hammer smash containers, then runs the optional follow-up callback.
 */
package lib.lannovik.games

import android.view.View

private fun hidePointHint(activity: AlphaCrossInfinityActivity, processNext: (() -> Unit)?) {
    activity.binding.hammerHintContainer.visibility = View.GONE

    activity.binding.hammerSmashContainer.visibility = View.GONE
    processNext?.invoke()
}
