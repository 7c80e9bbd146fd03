package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Applies UserSecondaryTextAlphaValue as a layer alpha. The derived state notifies readers only when the alpha
 * actually changes.
 */
internal class UserSecondaryTextAlphaModifier(private val state: State<Boolean>) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier = alphaModifier(modifier)

    @Composable
    internal fun alphaModifier(modifier: Modifier): Modifier {
        val s = remember { androidx.compose.runtime.derivedStateOf(UserSecondaryTextAlphaValue(state)) }
        return modifier.alpha(s.value)
    }
}
