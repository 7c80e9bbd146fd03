package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiSituation

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 상황 변경 확인 다이얼로그 표시 핸들러입니다.
 * 
 * pendingSituationChange를 저장하고 shouldShowSituationChangeConfirm을 true로 설정합니다.
 *
 * @param situation 변경할 상황
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showSituationChangeConfirm(
    situation: AiSituation
) {
    // Both fields change in one reduce, so the flag is never true without the pending situation
    // stored.
    reduce {
        state.copy(
            shouldShowSituationChangeConfirm = true,
            pendingSituationChange = situation
        )
    }
}
