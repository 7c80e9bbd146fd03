/*
 * Runs every query of the question-content database on the IO dispatcher, so callers may call it
 * from any coroutine. Suspend methods use withContext(Dispatchers.IO) to run the dao call there
 * and return its result. Flow methods add flowOn(Dispatchers.IO), so the query work upstream of
 * the caller runs on IO while collection stays in the caller's context. The only state is the
 * database reference, and each method forwards one dao call.
 */
package lib.lannovik.aichat.data.database

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import lib.lannovik.aichat.data.model.QuestionUserContent

class QuestionUserContentDataSource(
    private val userAiQuestionDatabase: UserAiQuestionDatabase
) {
    /**
     * Returns the stored row with its resolved groupId and new id. Use insertNewData when only the
     * raw row id is needed.
     */
    suspend fun insert(newData : QuestionUserContent) : QuestionUserContent{
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.insert(newData)
        }
    }

    /**
     * The flow emits null while no row has this id.
     */
    fun getOneById(id : Int) = userAiQuestionDatabase.dao.getOneById(id)
        .flowOn(Dispatchers.IO)

    /**
     * Eight rows per page, newest group first. The factory must build a new PagingSource on each
     * call, because Paging asks for a fresh source after each invalidation.
     */
    fun getAllPaged(): Flow<PagingData<QuestionUserContent>> {
        return Pager(
            config = PagingConfig(
                pageSize = 8
            ),
            pagingSourceFactory = {
                userAiQuestionDatabase.dao.getAllPaged()
            }
        ).flow.flowOn(Dispatchers.IO)
    }

    suspend fun getAllByGroupId(groupId: Int): List<QuestionUserContent> {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.getAllByGroupId(groupId)
        }
    }

    /**
     * Emits null when no row has this id.
     */
    fun getContentIdById(id : Int) = userAiQuestionDatabase.dao.getContentIdById(id)
        .flowOn(Dispatchers.IO)

    suspend fun deleteByGroupId(groupId : Int) {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.deleteByGroupId(groupId)
        }
    }

    /**
     * Returns how many rows were removed; an empty table gives 0.
     */
    suspend fun deleteAll(): Int {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.deleteAll()
        }
    }

    suspend fun delete(questionUserContent : Array<QuestionUserContent>): Int {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.delete(questionUserContent)
        }
    }

    suspend fun getAll() : List<QuestionUserContent> {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.getAll()
        }
    }

    suspend fun insertNewData(newData: QuestionUserContent) : Long {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.insertNewData(newData)
        }
    }

    suspend fun getContentCount() : Int {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.getContentCount()
        }
    }

    /**
     * Gives 0 when the table is empty.
     */
    suspend fun getLastId() : Int {
        return withContext(Dispatchers.IO) {
            userAiQuestionDatabase.dao.getLastId()
        }
    }


}
