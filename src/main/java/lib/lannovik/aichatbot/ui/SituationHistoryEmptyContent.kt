/*
 * Provides a composable that adds nothing to the layout when called.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.Composable

object SituationHistoryEmptyContent {
    @Composable
    fun EmptyContent() {
        // Renders nothing.
    }
}
