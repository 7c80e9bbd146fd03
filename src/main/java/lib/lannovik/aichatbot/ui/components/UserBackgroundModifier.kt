/*
 * Paints a modifier's background with the color UserBackgroundColor derives from the boolean
 * state, in a shape whose bottom-end corner is sharper at 8.dp.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class UserBackgroundModifier(
    private val state: State<Boolean>,
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier = backgroundModifier(modifier)

    @Composable
    internal fun backgroundModifier(modifier: Modifier): Modifier {
        // remember has no key, so the derived state keeps the State from the first composition,
        // and it only notifies readers when the computed Color changes.
        val bgColor = remember { derivedStateOf(UserBackgroundColor(state)) }

        return modifier.background(
            color = bgColor.value,
            shape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp,
                bottomEnd = 8.dp,
                bottomStart = 20.dp
            )
        )
    }
}
