package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 새 채팅 생성 확인 다이얼로그 표시 핸들러입니다.
 * 
 * shouldShowNewChatDialog를 true로 설정합니다.
 *
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showNewChatDialog() {
    // Sets the flag only; nothing here resets it afterwards.
    reduce {
        state.copy(shouldShowNewChatDialog = true)
    }
}
