/*
 * Hides the hammer hint and hammer smash containers in the activity's binding, then calls the
 * optional completion callback if one was given.
 */
package lib.lannovik.games

import androidx.core.view.isGone

internal class PointHintHider(private val activity: AlphaCrossReviewInfinityActivity,
                              private val onDone: (() -> Unit)?
) {
    fun hide() {
        with(activity.binding) {
            hammerHintContainer.isGone = true
            hammerSmashContainer.isGone = true
        }

        onDone?.invoke()
    }
}
