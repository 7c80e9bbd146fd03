/*
 * Makes a situation the current one, first storing it through the repository and
 * saveSituationFirestore when its id is not positive, then empties the situation list and clears
 * the changing flag.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.persistentListOf
import lib.page.core.util.CLog
import lib.lannovik.aichatbot.data.database.AiSituation
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<AiChatState, AiChatSideEffect>.changeCurrentSituation(
    aiSituation: AiSituation,
    model: AiChatViewModel
) {
    CLog.e("aiSituation", aiSituation.toString())
    // A situation without an id is stored first so it gets one
    val situation = if (aiSituation.id > 0L) {
        aiSituation
    } else {
        val id = model.repository.insertSituation(aiSituation)
        aiSituation.copy(id = id).also {
            model.saveSituationFirestore(it)
        }
    }

    // This is read before reduce replaces currentSituation: if the current id is 5 and the chosen
    // id is 5, the history is kept, and any other id empties it.
    val isSameSituation = state.currentSituation?.id == situation.id
    reduce {
        state.copy(
            currentSituation = situation,
            situationList = persistentListOf(),
            chatHistory = if (isSameSituation) state.chatHistory else persistentListOf(),
            isChangingSituation = false
        )
    }
}
