/*
 * Clears the typed English text list, marks startNewSituation and sets an empty situation, then
 * asks the view model's innerFetchSituation to run in this same Syntax.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.persistentListOf

import lib.lannovik.aichatbot.data.database.AiSituation

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 새 상황 시작 핸들러입니다.
 * 
 * 상태를 빈 상황으로 초기화한 뒤 ViewModel의 innerFetchSituation()을 호출합니다.
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.startNewSituation(
    model: AiChatViewModel
) {
    // Reducing first means the state is already blank when innerFetchSituation runs.
    reduce {
        state.copy(
            typedEnglishTextList = persistentListOf(),
            startNewSituation = true,
            currentSituation = AiSituation(
                title = "",
                role = "",
                question = "",
                recommend = ""
            )
        )
    }

    // with(model) brings the view model's member extension into scope, and the labeled this passes
    // the current Syntax as its receiver.
    with(model) {
        this@startNewSituation.innerFetchSituation()
    }
}
