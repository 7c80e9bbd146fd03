/*
 * Renders one chat row: it takes the entry at idx, works out its position flags from the state's
 * chat history and passes everything to ChatMessageItem. The same idx is used for both items and
 * chatHistory.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.ui.components.ChatMessageItem

class ChatItemRenderer(
    private val items: List<CommonChat>,
    private val state: AiChatState,
    private val onAction: (Any) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) {
    @Composable
    fun LazyItemScope.renderItem(idx: Int) {
        val chat = items[idx]
        // True only for the last non-Log entry. For the history [Chat, Chat, Log], indexOfLast
        // gives 1, so only idx 1 matches; a history that holds only Logs gives -1 and matches no
        // index.
        val isLastNormalChat = remember(state.chatHistory, idx) {
            state.chatHistory.indexOfLast { it !is CommonChat.Log } == idx
        }
        // Looks at the entry before idx: true unless that entry is a Log, and also true at idx 0,
        // where getOrNull returns null.
        val isFollowedByNormalMessage = remember(state.chatHistory, idx) {
            val prev = state.chatHistory.getOrNull(idx - 1)
            prev !is CommonChat.Log
        }

        // The remembered wrappers keep one instance for each onAction, or for each scope and
        // listState pair, so recomposition doesn't hand ChatMessageItem new callbacks.
        ChatMessageItem(
            messageData = chat,
            isLastNormalChat = isLastNormalChat,
            isFollowedByNormalMessage = isFollowedByNormalMessage,
            onChatAction = remember(onAction) { ChatActionAdapter(onAction) },
            onAction = remember(onAction) { ChatActionHandler(onAction) },
            scrollAction = remember(scope, listState) { ScrollAction(scope, listState) },
            modifier = Modifier.fillParentMaxWidth(),
            isLatestAiMessage = chat.id == state.lastAnimatedMessageId,
            isAiResponding = state.isAiResponding,
        )
    }
}
