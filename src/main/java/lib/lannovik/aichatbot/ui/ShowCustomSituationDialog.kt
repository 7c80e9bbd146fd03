package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 사용자 지정 상황 입력 다이얼로그를 표시하는 Syntax 확장 함수
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showCustomSituationDialog() {
    // Only this flag changes, and other dialog flags keep their values.
    reduce {
        state.copy(showCustomSituationDialog = true)
    }
}
