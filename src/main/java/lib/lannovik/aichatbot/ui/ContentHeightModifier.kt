/*
 * Sets a fixed height from an expanded flag: 0dp while expanded reads true, and 20dp otherwise.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ContentHeightModifier(
    private val expanded: State<Boolean>,
) {
    @Composable
    fun Modifier.applyHeight(): Modifier {
        // derivedStateOf recomputes the height only when expanded changes, so a change reaches
        // this composable only when the height actually flips.
        val maxHeight by remember {
            derivedStateOf {
                if (expanded.value) 0.dp else 20.dp
            }
        }

        return this.height(maxHeight)
    }
}
