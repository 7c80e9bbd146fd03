/*
 * Draws the tab row's underline indicator under whichever tab tabState selects, using Material3's
 * SecondaryIndicator in a fixed ARGB color.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class SituationHistoryTabIndicator(
    private val tabState: MutableIntState
) {

    @Composable
    fun drawTabIndicator(tabPositions: List<TabPosition>) {
        with(TabRowDefaults) {
            SecondaryIndicator(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[tabState.intValue]),
                color = Color(0xFF00BFF5)
            )
        }
    }
}
