/*
 * Renders one lazy-list item: state.pendingUserMessage in a RightBubble pushed to the right edge,
 * a 22dp gap, then a LeftBubble on the left. The class is itself a composable LazyItemScope
 * content block, so an instance can be passed wherever such a block is expected. It ignores the
 * scope it receives and reads the chat state on each composition.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ChatContentItem(
    private val state: AiChatState,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Top arrangement keeps both rows stacked from the top inside the 16dp padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Arrangement.End places the bubble at the row's right edge.
                RightBubble(state.pendingUserMessage)
            }

            Spacer(modifier = Modifier.height(22.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                LeftBubble()
            }
        }
    }
}
