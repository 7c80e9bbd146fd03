/*
 * Sits between callers and three sources: the user database DAO, the read-only DAO and a remote
 * GPT source. Most members pass straight through to a DAO. incrementChatCount and
 * toggleSituationFlag read or take a situation and write back a modified copy. fetchGptResponse
 * turns the remote source's status-wrapped chunks into a plain stream of reply text.
 */
package lib.lannovik.aichatbot.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import lib.lannovik.aichat.util.Status
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.database.readonly.dao.ReadOnlyAiChatbotDao
import lib.lannovik.aichatbot.database.user.dao.AiChatbotDao

class AiChatRepository (
    private val dao: AiChatbotDao,
    private val readOnlyAiChatbotDao: ReadOnlyAiChatbotDao,
    private val source: GptApiRemoteSource,
){
    suspend fun getReadOnlySituation() = readOnlyAiChatbotDao.getSituation()
    /**
     * A recent situation is one with at least two chats, so a situation with a single chat is left
     * out.
     */
    fun observeRecentSituations(): Flow<List<AiSituation>>
        = dao.observeSituationsByChatCount(2)
    fun observeChats(situationId: Long): Flow<List<AiChat>>
        = dao.observeChats(situationId)
    /**
     * A blocking read, as in the DAO.
     */
    fun getSituations() = dao.getSituations()
    fun observeSituations() = dao.observeSituations()
    fun observeSituation(id: Long) = dao.observeSituation(id)
    /**
     * A missing id is ignored; otherwise the count goes up by one, for example from 4 to 5, and
     * the update time is set to now.
     */
    suspend fun incrementChatCount(situationId: Long) {
        val situation = dao.getSituation(situationId) ?: return
        val updatedSituation = situation.copy(
            chatCount = situation.chatCount+1,
            updateDate = System.currentTimeMillis()
        )
        dao.updateSituation(updatedSituation)
    }
    /**
     * Returns the row id of the inserted chat.
     */
    suspend fun insertChat(chat: AiChat) = dao.insertChat(chat)
    /** Stores one turn: the user's line, the AI's reply and the reply hints joined with "★". */
    suspend fun insertChat(situationId: Long, userSideChat: String, aiSideChat: String, recommend: List<String>) =
        dao.insertChat(AiChat(situationId = situationId, userSideChat = userSideChat, aiSideChat = aiSideChat, recommend = recommend.joinToString("★")))
    /** How many situations count as recent (see observeRecentSituations). */
    suspend fun getRecentBySituationChatCount(): Int = observeRecentSituations().first().size
    suspend fun insertSituation(situation: AiSituation) = dao.insertSituation(situation)
    suspend fun updateSituation(situation: AiSituation) { dao.updateSituation(situation) }
    suspend fun deleteChatsBySituation(situationId: Long) { dao.deleteChatsBySituation(situationId) }
    suspend fun fetchGptResponse(apiKey: String, requestData: ChatRequestModel) = source(
        requestData,
        apiKey
    ).transform {
        // The reply's text deltas in order; an error ends the stream with its message.
        if (it.status == Status.ERROR || it.status == Status.UNAUTHORIZED) throw IllegalStateException(it.message)
        // Items without a first choice or without delta content emit nothing, so chunks "Hel" and
        // "lo" yield two strings that the caller joins.
        it.data?.choices?.getOrNull(0)?.delta?.content?.let { text -> emit(text) }
    }

    /**
     * Writes the passed-in copy with isFavorite inverted; all other fields are written as they are
     * in that copy.
     */
    suspend fun toggleSituationFlag(situation: AiSituation){
        dao.updateSituation(situation.copy(isFavorite = !situation.isFavorite))
    }
}
