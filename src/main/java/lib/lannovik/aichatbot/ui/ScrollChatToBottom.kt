package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.lazy.LazyListState
import lib.lannovik.aichatbot.data.ui.CommonChat

/**
 * An empty chat history never scrolls.
 */
suspend fun scrollChatToBottom(state: AiChatState, listState: LazyListState) {
    if (state.chatHistory.isNotEmpty()) {
        // Jumps without animation while the AI responds; animation is used only after the response
        // ends.
        if (state.isAiResponding) {
            // 응답 중에는 chatHistory 마지막 항목 다음 위치(size + 1)로 즉시 이동.
            listState.scrollToItem(
                index = state.chatHistory.size + 1,
                scrollOffset = 0
            )
        } else {
            // 마지막 항목이 Situation이 아니면 chatHistory 끝으로 애니메이션 이동.
            val lastChat = state.chatHistory.last()
            if (lastChat !is CommonChat.Situation) {
                listState.animateScrollToItem(state.chatHistory.size)
            }
        }
    }
}
