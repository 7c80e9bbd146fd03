package lib.lannovik.aichatbot.ui

import androidx.compose.ui.text.input.TextFieldValue

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 사용자 입력을 업데이트합니다.
 *
 * @param value 입력된 텍스트
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.updateUserInput(value: TextFieldValue) {
    // The whole TextFieldValue is kept, so selection and composition survive along with the text.
    reduce {
        state.copy(userInput = value)
    }
}
