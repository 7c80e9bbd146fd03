/*
 * Stores and reads QuestionUserContent rows in the QuestionUserContent SQLite table through Room's
 * connection API. Two adapters, built once in init, hold the insert and delete-by-id statements;
 * every other method prepares its own SQL, binds parameters, steps the statement and copies
 * columns into new QuestionUserContent objects, finding each column's index by name. Writes run
 * through performSuspending as non-read-only transactions and plain reads as read-only calls
 * without a transaction. getContentIdById and getOneById return Flows that re-query whenever the
 * table changes, and getAllPaged gives the same row mapping to a limit/offset paging source.
 */
package lib.lannovik.aichat.data.database

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import lib.lannovik.aichat.data.model.QuestionUserContent

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class UserAiQuestionDao_Impl(
  __db: RoomDatabase,
) : UserAiQuestionDao {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement that insertNewData uses; it is built once in init and
   * reused for every insert.
   */
  private val __insertAdapterOfQuestionUserContent: EntityInsertAdapter<QuestionUserContent>

  /**
   * Deletes by primary key only, so the other fields of the passed entity play no part in which
   * row is removed.
   */
  private val __deleteAdapterOfQuestionUserContent: EntityDeleteOrUpdateAdapter<QuestionUserContent>
  init {
    this.__db = __db
    this.__insertAdapterOfQuestionUserContent = object : EntityInsertAdapter<QuestionUserContent>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `QuestionUserContent` (`id`,`date`,`question`,`response`,`dataEnable`,`groupId`,`contentId`,`meaning`,`sentenceSpan`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 9 must follow the column list in createQuery; question and response
      // may be NULL, while meaning and sentenceSpan are always bound as text.
      protected override fun bind(statement: SQLiteStatement, entity: QuestionUserContent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.date)
        if (entity.question == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.question!!)
        }
        if (entity.response == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.response!!)
        }
        // The Boolean is stored as 0 or 1 because SQLite has no boolean type; the readers below
        // treat any nonzero value as true.
        val _tmp: Int = if (entity.dataEnable) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.groupId.toLong())
        statement.bindLong(7, entity.contentId.toLong())
        statement.bindText(8, entity.meaning)
        statement.bindText(9, entity.sentenceSpan)
      }
    }
    this.__deleteAdapterOfQuestionUserContent = object : EntityDeleteOrUpdateAdapter<QuestionUserContent>() {
      protected override fun createQuery(): String = "DELETE FROM `QuestionUserContent` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionUserContent) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Returns the total number of rows removed across the array; an entity whose id matches no row
   * adds 0, and so does a second copy of an id that was already deleted.
   */
  public override suspend fun delete(questionUserContent: Array<QuestionUserContent>): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfQuestionUserContent.handleMultiple(_connection,
        questionUserContent)
    _result
  }

  /**
   * Removes every row in one write transaction and returns the number of rows changed.
   */
  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
            DELETE FROM QuestionUserContent
        """.trimIndent()
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      // Reads the connection's changed-row count right after step, before any other statement can
      // change it.
      getTotalChangedRows(_connection)
    }
  }

  /**
   * The number of deleted rows is not reported; a groupId with no rows simply deletes nothing.
   */
  public override suspend fun deleteByGroupId(groupId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
            DELETE FROM QuestionUserContent WHERE groupId = ?
        """.trimIndent()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, groupId.toLong())
      _stmt.step()
    }
  }

  /**
   * The ordering puts the highest groupId first and, inside a group, the highest id first; rows
   * (g1,id1),(g2,id2),(g2,id3),(g1,id4) come back as id3, id2, id4, id1.
   */
  public override suspend fun getAll(): List<QuestionUserContent> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
            SELECT * 
            FROM QuestionUserContent
            ORDER BY 
                groupId DESC,
                id DESC
        """.trimIndent()
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
      val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
      val _columnIndexOfDataEnable: Int = getColumnIndexOrThrow(_stmt, "dataEnable")
      val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
      val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
      val _columnIndexOfMeaning: Int = getColumnIndexOrThrow(_stmt, "meaning")
      val _columnIndexOfSentenceSpan: Int = getColumnIndexOrThrow(_stmt, "sentenceSpan")
      val _result: MutableList<QuestionUserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: QuestionUserContent
        // Each row gets a new object that is filled through its mutable properties.
        _item = QuestionUserContent()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.date = _stmt.getLong(_columnIndexOfDate)
        if (_stmt.isNull(_columnIndexOfQuestion)) {
          _item.question = null
        } else {
          _item.question = _stmt.getText(_columnIndexOfQuestion)
        }
        if (_stmt.isNull(_columnIndexOfResponse)) {
          _item.response = null
        } else {
          _item.response = _stmt.getText(_columnIndexOfResponse)
        }
        val _tmpDataEnable: Int
        _tmpDataEnable = _stmt.getLong(_columnIndexOfDataEnable).toInt()
        _item.dataEnable = _tmpDataEnable != 0
        _item.groupId = _stmt.getLong(_columnIndexOfGroupId).toInt()
        _item.contentId = _stmt.getLong(_columnIndexOfContentId).toInt()
        // meaning and sentenceSpan are read without a null check, which relies on these columns
        // being NOT NULL.
        _item.meaning = _stmt.getText(_columnIndexOfMeaning)
        _item.sentenceSpan = _stmt.getText(_columnIndexOfSentenceSpan)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns an empty list when the group has no rows; within the group the newest id comes first.
   */
  public override suspend fun getAllByGroupId(groupId: Int): List<QuestionUserContent> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
            SELECT *
            FROM QuestionUserContent
            WHERE groupId = ?
            ORDER BY id DESC
        """.trimIndent()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, groupId.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
      val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
      val _columnIndexOfDataEnable: Int = getColumnIndexOrThrow(_stmt, "dataEnable")
      val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
      val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
      val _columnIndexOfMeaning: Int = getColumnIndexOrThrow(_stmt, "meaning")
      val _columnIndexOfSentenceSpan: Int = getColumnIndexOrThrow(_stmt, "sentenceSpan")
      val _result: MutableList<QuestionUserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: QuestionUserContent
        _item = QuestionUserContent()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.date = _stmt.getLong(_columnIndexOfDate)
        if (_stmt.isNull(_columnIndexOfQuestion)) {
          _item.question = null
        } else {
          _item.question = _stmt.getText(_columnIndexOfQuestion)
        }
        if (_stmt.isNull(_columnIndexOfResponse)) {
          _item.response = null
        } else {
          _item.response = _stmt.getText(_columnIndexOfResponse)
        }
        val _tmpDataEnable: Int
        _tmpDataEnable = _stmt.getLong(_columnIndexOfDataEnable).toInt()
        _item.dataEnable = _tmpDataEnable != 0
        _item.groupId = _stmt.getLong(_columnIndexOfGroupId).toInt()
        _item.contentId = _stmt.getLong(_columnIndexOfContentId).toInt()
        _item.meaning = _stmt.getText(_columnIndexOfMeaning)
        _item.sentenceSpan = _stmt.getText(_columnIndexOfSentenceSpan)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun getAllPaged(): PagingSource<Int, QuestionUserContent> {
    val _sql: String = """
            SELECT *
            FROM QuestionUserContent
            ORDER BY groupId DESC, id DESC
        """.trimIndent()
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql)
    // The table name given here is what lets the paging source invalidate itself and reload when
    // QuestionUserContent changes.
    return object : LimitOffsetPagingSource<QuestionUserContent>(_rawQuery, __db, "QuestionUserContent") {
      // Runs once per page with the query that already carries LIMIT and OFFSET; the binding
      // function fills those placeholders before any row is stepped.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<QuestionUserContent> = performSuspending(__db, true, false) { _connection ->
        _connection.prepare(limitOffsetQuery.sql).use { _stmt ->
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
          val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
          val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
          val _columnIndexOfDataEnable: Int = getColumnIndexOrThrow(_stmt, "dataEnable")
          val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
          val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
          val _columnIndexOfMeaning: Int = getColumnIndexOrThrow(_stmt, "meaning")
          val _columnIndexOfSentenceSpan: Int = getColumnIndexOrThrow(_stmt, "sentenceSpan")
          val _result: MutableList<QuestionUserContent> = mutableListOf()
          while (_stmt.step()) {
            val _item: QuestionUserContent
            _item = QuestionUserContent()
            _item.id = _stmt.getLong(_columnIndexOfId).toInt()
            _item.date = _stmt.getLong(_columnIndexOfDate)
            if (_stmt.isNull(_columnIndexOfQuestion)) {
              _item.question = null
            } else {
              _item.question = _stmt.getText(_columnIndexOfQuestion)
            }
            if (_stmt.isNull(_columnIndexOfResponse)) {
              _item.response = null
            } else {
              _item.response = _stmt.getText(_columnIndexOfResponse)
            }
            val _tmpDataEnable: Int
            _tmpDataEnable = _stmt.getLong(_columnIndexOfDataEnable).toInt()
            _item.dataEnable = _tmpDataEnable != 0
            _item.groupId = _stmt.getLong(_columnIndexOfGroupId).toInt()
            _item.contentId = _stmt.getLong(_columnIndexOfContentId).toInt()
            _item.meaning = _stmt.getText(_columnIndexOfMeaning)
            _item.sentenceSpan = _stmt.getText(_columnIndexOfSentenceSpan)
            _result.add(_item)
          }
          _result
        }
      }
    }
  }

  /**
   * count(*) always returns a single row, so the 0 fallback covers only a step that yields no row
   * at all.
   */
  public override suspend fun getContentCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT count(*) FROM QuestionUserContent"
    _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) {
        val _result: Int
        _result = _stmt.getLong(0).toInt()
        _result
      } else {
        0
      }
    }
  }

  /**
   * Emits null both when no row has this id and when the row's contentId is NULL, and emits again
   * after every change to the table.
   */
  public override fun getContentIdById(id: Int): Flow<Int?> {
    val _sql: String = """
            SELECT contentId
            FROM QuestionUserContent
            WHERE id = ?
        """.trimIndent()
    return createFlow(__db, false, arrayOf("QuestionUserContent")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        if (_stmt.step()) {
          val _result: Int?
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0).toInt()
          }
          _result
        } else {
          null
        }
      }
    }
  }

  /**
   * IFNULL turns the NULL that MAX gives on an empty table into 0, so an empty table reports 0
   * rather than failing.
   */
  public override suspend fun getLastGroupId(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT IFNULL(MAX(groupId), 0) FROM QuestionUserContent"
    _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) {
        val _result: Int
        _result = _stmt.getLong(0).toInt()
        _result
      } else {
        0
      }
    }
  }

  /**
   * Same rule as getLastGroupId: 0 means the table is empty.
   */
  public override suspend fun getLastId(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT IFNULL(MAX(id), 0) FROM QuestionUserContent"
    _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) {
        val _result: Int
        _result = _stmt.getLong(0).toInt()
        _result
      } else {
        0
      }
    }
  }

  /**
   * Emits the row with this id, or null while none exists, and re-queries on every change to
   * QuestionUserContent.
   */
  public override fun getOneById(id: Int): Flow<QuestionUserContent?> {
    val _sql: String = """
            SELECT * 
            FROM QuestionUserContent
            WHERE id = ?
        """.trimIndent()
    return createFlow(__db, false, arrayOf("QuestionUserContent")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfDataEnable: Int = getColumnIndexOrThrow(_stmt, "dataEnable")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfMeaning: Int = getColumnIndexOrThrow(_stmt, "meaning")
        val _columnIndexOfSentenceSpan: Int = getColumnIndexOrThrow(_stmt, "sentenceSpan")
        val _result: QuestionUserContent?
        if (_stmt.step()) {
          _result = QuestionUserContent()
          _result.id = _stmt.getLong(_columnIndexOfId).toInt()
          _result.date = _stmt.getLong(_columnIndexOfDate)
          if (_stmt.isNull(_columnIndexOfQuestion)) {
            _result.question = null
          } else {
            _result.question = _stmt.getText(_columnIndexOfQuestion)
          }
          if (_stmt.isNull(_columnIndexOfResponse)) {
            _result.response = null
          } else {
            _result.response = _stmt.getText(_columnIndexOfResponse)
          }
          val _tmpDataEnable: Int
          _tmpDataEnable = _stmt.getLong(_columnIndexOfDataEnable).toInt()
          _result.dataEnable = _tmpDataEnable != 0
          _result.groupId = _stmt.getLong(_columnIndexOfGroupId).toInt()
          _result.contentId = _stmt.getLong(_columnIndexOfContentId).toInt()
          _result.meaning = _stmt.getText(_columnIndexOfMeaning)
          _result.sentenceSpan = _stmt.getText(_columnIndexOfSentenceSpan)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  // Runs the interface's default insert inside a transaction
  public override suspend fun insert(data: QuestionUserContent): QuestionUserContent = performInTransactionSuspending(__db) {
    super@UserAiQuestionDao_Impl.insert(data)
  }

  /**
   * Returns the row id SQLite assigned or replaced; with an id of 0 this is the newly generated
   * id.
   */
  public override suspend fun insertNewData(data: QuestionUserContent): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuestionUserContent.insertAndReturnId(_connection, data)
  }

  /**
   * No type converters are needed, since every field is stored as an integer or as text.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
