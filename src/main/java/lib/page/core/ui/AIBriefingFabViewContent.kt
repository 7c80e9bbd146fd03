/*
 * Connects an AIBriefingFabView to advancedAIBriefingFab: content passes in the view's red-dot
 * flag, and each click hides the dot, saves a clicked flag in shared preferences, then calls the
 * view's onFabClick if one is set.
 */
package lib.page.core.ui

import androidx.compose.runtime.Composable
import lib.page.core.SharedPreferenceManager

class AIBriefingFabViewContent(private val view: AIBriefingFabView) {
    companion object {
        fun handleFabClick(view:AIBriefingFabView) {
            view.showRedDot = false
            SharedPreferenceManager.setBoolean("BRIEFING_FAB_CLICKED", true)
            view.onFabClick?.invoke()
        }
    }
    @Composable
    fun content() {
        advancedAIBriefingFab(
            showRedDot = view.showRedDot,
            onClick = { handleFabClick(view) }
        )
    }
}
