package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 새 대화 다이얼로그를 닫고 사용자 지정 상황 입력 다이얼로그를 표시하는 Syntax 확장 함수
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showCustomSituationDialogFromNewChat() {
    // Both flags change in one reduce, so no emitted state shows both dialogs or neither.
    reduce {
        state.copy(showNewChatDialog = false)
            .copy(showCustomSituationDialog = true)
    }
}
