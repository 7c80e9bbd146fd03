/*
 * Shows a centered 28 dp circular spinner drawn in the primary text color. It spans the full list
 * width with 16 dp of padding above and below, so it fits as a footer row while more content
 * loads.
 */
package lib.page.core.briefing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class LoadingIndicatorItem(
    private val colors: BriefingColors,
) {
    @Composable
    fun LazyItemScope.renderLoadingIndicator() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // No progress value is given, so the indicator spins indefinitely.
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = colors.textPrimary,
                strokeWidth = 3.dp,
            )
        }
    }
}
