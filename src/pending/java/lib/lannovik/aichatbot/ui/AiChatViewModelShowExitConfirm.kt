package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 나가기 확인 다이얼로그 표시 핸들러입니다.
 * 
 * showExitConfirm을 true로 설정합니다.
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showExitConfirm() {
    // Sets the flag only; this handler never resets it or posts a side effect.
    reduce {
        state.copy(showExitConfirm = true)
    }
}
