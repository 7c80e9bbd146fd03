/*
 * Shows the TTS tutorial overlay until the user taps it once. A stored flag then keeps it hidden
 * on every later call to show().
 */
package lib.lannovik.games

import android.view.View
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick
import lib.lannovik.R

class AlphaCrossReviewTtsTutorial(private val activity: AlphaCrossReviewInfinityActivity) {

    fun show() {
        // 툴팁
        val showTutorial = SharedPreferenceManager.getBoolean("SHOW_TTS_TUTORIAL", true)
        if (showTutorial) {

            activity.binding.reviewStageTtsContainer.content.text =
                activity.getString(R.string.game_tts_tutorial)
            activity.binding.reviewStageTtsContainer.next.onThrottleClick { view ->
                onTtsNextClicked(activity, view)
            }
            // A tap on the root dismisses the overlay just like a tap on the next button, so a tap
            // anywhere on it counts as seen.
            activity.binding.reviewStageTtsContainer.root.onThrottleClick { view ->
                onTtsRootClicked(activity, view)
            }

            // The overlay is made visible only after its text and both listeners are in place.
            // When the flag is false, show() leaves the container's visibility as it is.
            activity.binding.reviewStageTtsContainer.root.visibility = View.VISIBLE
        }
    }

    private fun onTtsNextClicked(activity: AlphaCrossReviewInfinityActivity, view: View) {
        // The flag is saved before the view is hidden, so the overlay does not come back even if
        // the activity ends right after the tap.
        SharedPreferenceManager.setBoolean("SHOW_TTS_TUTORIAL", false)
        activity.binding.reviewStageTtsContainer.root.visibility = View.GONE
    }

    private fun onTtsRootClicked(activity: AlphaCrossReviewInfinityActivity, view: View) {
        SharedPreferenceManager.setBoolean("SHOW_TTS_TUTORIAL", false)
        activity.binding.reviewStageTtsContainer.root.visibility = View.GONE
    }
}
