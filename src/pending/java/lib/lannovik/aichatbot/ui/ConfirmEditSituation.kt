/*
 * Applies edited situation input: shows loading, sets a blank current situation and empties the
 * history, then passes this Syntax and the input to innerFetchSituation so it can update the same
 * state.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.persistentListOf
import lib.lannovik.aichatbot.data.database.AiSituation
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.confirmEditSituation(
    model: AiChatViewModel,
    input: String,
) {
    reduce {
        state.copy(
            isLoading = true,
            currentSituation = AiSituation(
                title = "",
                imageUrl = "",
                role = "",
                question = "",
                recommend = "",
            ),
            chatHistory = persistentListOf()
        )
    }

    model.innerFetchSituation(this, input)
}
