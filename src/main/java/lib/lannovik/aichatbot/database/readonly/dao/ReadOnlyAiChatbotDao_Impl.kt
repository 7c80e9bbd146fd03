/*
 * Runs the random-situation query on a database connection and maps the single row it returns to a
 * ReadOnlyAiSituation. Column indices are looked up by name before stepping, so the order of
 * columns in the table does not matter. The statement is closed in finally, whether mapping
 * succeeds or throws.
 */
package lib.lannovik.aichatbot.database.readonly.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import lib.lannovik.aichatbot.data.database.readonly.ReadOnlyAiSituation

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
internal class ReadOnlyAiChatbotDao_Impl(
  __db: RoomDatabase,
) : ReadOnlyAiChatbotDao {
  private val database: RoomDatabase

  init {
    this.database = __db
  }

  /**
   * The two flags mark the call as read-only and as not running inside a transaction.
   */
  public override suspend fun getSituation(): ReadOnlyAiSituation = performSuspending(database, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ReadOnlyAiSituation ORDER BY RANDOM() LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Each lookup throws if its column name is absent from the result.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
      val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
      val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _result: ReadOnlyAiSituation
      // Only the first row is read; LIMIT 1 guarantees there is no second one.
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpRole: String
        _tmpRole = _stmt.getText(_columnIndexOfRole)
        val _tmpQuestion: String
        _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
        val _tmpRecommend: String
        _tmpRecommend = _stmt.getText(_columnIndexOfRecommend)
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        _result =
            ReadOnlyAiSituation(_tmpId,_tmpTitle,_tmpRole,_tmpQuestion,_tmpRecommend,_tmpImageUrl)
      } else {
        // An empty table makes this throw IllegalStateException instead of returning null, because
        // the return type is non-null; callers need at least one stored row or must catch the
        // exception.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'lib.lannovik.aichatbot.data.database.readonly.ReadOnlyAiSituation'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
