/*
 * Wraps a QuestionUserContentDataSource so callers get stored question/user content either as
 * Result values from suspend calls or as Flows. Each suspend method runs one data-source call
 * inside runCatching, so ordinary failures come back as Result.failure instead of being thrown.
 * Flow-returning methods pass the data source's streams through unwrapped, so their errors appear
 * only when collected. The companion object lazily builds one shared instance from the application
 * context, and close() drops it so the next getInstance() builds a fresh one.
 */
package lib.lannovik.aichat.data

import android.content.Context
import androidx.paging.PagingData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import lib.page.core.BaseApplication2
import lib.lannovik.aichat.data.database.QuestionUserContentDataSource
import lib.lannovik.aichat.data.database.UserAiQuestionDatabase
import lib.lannovik.aichat.data.model.QuestionUserContent

class DatabaseRepository(
    private val questionUserContentDataSource: QuestionUserContentDataSource,
) {
    // Cancellation is rethrown instead of being wrapped in the returned Result
    suspend fun insertQuestionUserContent(newData: QuestionUserContent): Result<QuestionUserContent> = runCatching {
        questionUserContentDataSource.insert(newData)
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun deleteUserContents(questionUserContent: Array<QuestionUserContent>): Result<Int> = runCatching {
        questionUserContentDataSource.delete(questionUserContent)
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun deleteQuestionUserContentByGroupId(groupId: Int): Result<Unit> = runCatching {
        questionUserContentDataSource.deleteByGroupId(groupId)
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Disabling does not delete: a copy with dataEnable set to false is written through
     * insertNewData, and the passed object itself is left unchanged.
     */
    suspend fun disableQuestionUserContent(questionUserContent: QuestionUserContent): Result<Long> = runCatching {
        questionUserContentDataSource.insertNewData(questionUserContent.copy(dataEnable = false))
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun deleteAllUserContents(): Result<Int> = runCatching {
        questionUserContentDataSource.deleteAll()
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun getAllUserContents(): Result<List<QuestionUserContent>> = runCatching {
        questionUserContentDataSource.getAll()
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun getAllUserContentsByGroupId(groupId: Int): Result<List<QuestionUserContent>> = runCatching {
        questionUserContentDataSource.getAllByGroupId(groupId)
    }.onFailure { if (it is CancellationException) throw it }

    fun getOneQuestionUserContentById(id: Int): Flow<QuestionUserContent?> = questionUserContentDataSource.getOneById(id)

    fun getAllPagedQuestionUserContents(): Flow<PagingData<QuestionUserContent>> = questionUserContentDataSource.getAllPaged()

    suspend fun getQuestionUserContentLastId(): Result<Int> = runCatching { questionUserContentDataSource.getLastId() }
        .onFailure { if (it is CancellationException) throw it }

    suspend fun getQuestionUserContentCount(): Result<Int> = runCatching { questionUserContentDataSource.getContentCount() }
        .onFailure { if (it is CancellationException) throw it }

    /**
     * Returns the same stream as getOneQuestionUserContentById for the same id, since both call
     * getOneById.
     */
    fun getContentIdById(id: Int): Flow<QuestionUserContent?> = questionUserContentDataSource.getOneById(id)

    companion object {
        // Cached shared repository; it is null before the first getInstance() and again after
        // close().
        private var instance: DatabaseRepository? = null

        fun close() {
            instance = null
        }

        fun getInstance(): DatabaseRepository? {
            if (instance == null) {
                val context: Context = BaseApplication2.getAppContext()
                // Despite the name, this holds the UserAiQuestionDatabase instance, which is
                // handed straight to the data source.
                val questionUserContentDao = UserAiQuestionDatabase.getInstance(context)

                instance = DatabaseRepository(QuestionUserContentDataSource(questionUserContentDao))
            }
            // The declared return type is nullable, but the branch above always sets instance
            // first, so this never returns null.
            return instance!!
        }
    }
}
