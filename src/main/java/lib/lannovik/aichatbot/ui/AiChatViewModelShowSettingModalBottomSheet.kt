package lib.lannovik.aichatbot.ui

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 설정 모달 바텀시트 표시 핸들러입니다.
 * 
 * ShowSettingModalBottomSheet side effect를 emit합니다.
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.showSettingModalBottomSheet() {
    // Posted as a one-shot side effect, so no state field changes.
    postSideEffect(AiChatSideEffect.ShowSettingModalBottomSheet)
}
