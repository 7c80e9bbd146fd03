/*
 * Hides the four tutorial views, swallowing any exception from the binding, then clears
 * showTutorialJob even if hiding failed.
 */
package lib.lannovik.games.commonmistakes

import androidx.core.view.isVisible

internal suspend fun CommonMistakesActivity.hideTutorialViews() {
    runCatching {
        binding.tutorialBulb.isVisible = false
        binding.tutorialText.isVisible = false
        binding.tutorialWhiteHand1.isVisible = false
        binding.tutorialWhiteHand2.isVisible = false
    }
    showTutorialJob = null
}
