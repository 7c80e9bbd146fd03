/*
 * Click handler that clears the dismiss flag, then sends this text to onSelect as an Info toggle
 * from the User source, with no Position.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.Toggleable

internal class UserInfoAction(
    private val onSelect: (String, Toggleable, SentenceSource, Position?) -> Unit,
    private val text: String,
    private val dismissState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = performAction()

    internal fun performAction() {
        // Cleared before onSelect runs, so the callback already sees it as false.
        dismissState.value = false
        onSelect(
            text,
            Toggleable.Info,
            SentenceSource.User,
            null
        )
    }
}
