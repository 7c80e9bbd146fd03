/*
 * Places an MREC ad item in a lazy list, adding 6 dp of vertical padding only when showPadding is
 * true.
 */
package lib.page.core.briefing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lib.page.core.briefing.mrec.MrecAdItem

private class ShowMrecItem(
    private val showPadding: Boolean,
) {
    @Composable
    fun LazyItemScope.showMrecItem() {
        // Without padding a bare Modifier is passed, so MrecAdItem keeps its own layout.
        MrecAdItem(
            modifier = if (showPadding) {
                Modifier.padding(horizontal = 0.dp, vertical = 6.dp)
            } else {
                Modifier
            },
        )
    }
}
