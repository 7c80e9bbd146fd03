/*
 * Fades a modifier chain to 0.6 alpha while the boolean state is true, otherwise 1.0. The
 * remembered derived state re-evaluates only when that state changes.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

class AiMessageMeaningAlphaModifier(
    private val state: State<Boolean>
) {

    @Composable
    fun Modifier.applyAlpha(): Modifier {

        val alphaState: State<Float> = remember {
            derivedStateOf {
                if (state.value) 0.6f else 1.0f
            }
        }

        return this.alpha(alphaState.value)
    }
}
