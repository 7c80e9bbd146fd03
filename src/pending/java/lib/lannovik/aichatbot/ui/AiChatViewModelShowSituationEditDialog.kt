package lib.lannovik.aichatbot.ui

import lib.page.core.util.EventLogger

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 상황별 메시지 편집 다이얼로그 표시 핸들러입니다.
 * 
 * shouldShowSituationEditDialog를 true로 설정합니다.
 *
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showSituationEditDialog() {
    // 이벤트 로그: 상황별 메시지 편집 다이얼로그 노출
    EventLogger.sendEventLog("ai_chat_situation_edit")
    // The event is sent on every call, before the flag is set, even if it is already true.
    reduce {
        state.copy(shouldShowSituationEditDialog = true)
    }
}
