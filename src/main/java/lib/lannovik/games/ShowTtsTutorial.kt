/*
 * Shows the TTS tutorial panel while the SHOW_TTS_TUTORIAL preference is true or unset, filling
 * its text and background and making it visible. Tapping either the next button or the panel
 * itself stores false and hides it, so later calls show nothing.
 */
package lib.lannovik.games

import android.view.View
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick
import lib.lannovik.R

suspend fun AlphaCrossInfinityActivity.showTtsTutorial() {
    if (SharedPreferenceManager.getBoolean("SHOW_TTS_TUTORIAL", true)) {
        binding.reviewStageTtsContainer.content.setBackgroundResource(R.drawable.infinity_game_tutorial_info_background)
        binding.reviewStageTtsContainer.content.setText(getString(R.string.game_tts_tutorial))
        binding.reviewStageTtsContainer.next.onThrottleClick {
            SharedPreferenceManager.setBoolean("SHOW_TTS_TUTORIAL", false)
            binding.reviewStageTtsContainer.root.visibility = View.GONE
        }
        binding.reviewStageTtsContainer.root.onThrottleClick {
            SharedPreferenceManager.setBoolean("SHOW_TTS_TUTORIAL", false)
            binding.reviewStageTtsContainer.root.visibility = View.GONE
        }
        binding.reviewStageTtsContainer.root.visibility = View.VISIBLE
    }
}
