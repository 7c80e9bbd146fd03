/*
 * Implements AiChatbotDao over a Room database, turning AiSituation and AiChat entities into bound
 * SQLite statements and turning result rows back into entities. Writes use three adapters: two
 * INSERT OR REPLACE inserters and an upsert adapter that pairs a plain INSERT with an UPDATE keyed
 * on id. Each write runs through performSuspending inside a write transaction. Reads either run
 * once (getSituation suspends, getSituations blocks) or are exposed as Flows through createFlow,
 * which re-runs the query whenever the named table changes. Every read prepares a statement,
 * resolves column indexes by name, steps rows into entities and closes the statement in a finally
 * block, while enum columns are stored as names and converted by four private helpers.
 */
package lib.lannovik.aichatbot.database.user.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.database.ChatType
import lib.lannovik.aichatbot.data.database.SituationType

/**
 * The RoomDatabase passed to the constructor is the only input. Every adapter and query shares it,
 * and all fields are read-only vals, so the class keeps no per-call state between operations.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
internal class AiChatbotDao_Impl(
  __db: RoomDatabase,
) : AiChatbotDao {
  /**
   * This is the handle that createFlow, performSuspending and performBlocking use to get
   * connections and open transactions. It is assigned once in init and never replaced.
   */
  protected val database: RoomDatabase

  init {
    this.database = __db
  }

  /**
   * REPLACE makes a conflicting id overwrite the existing row instead of failing. nullif(?, 0)
   * sends an id of 0 as NULL, so SQLite picks the id when id is the integer primary key. For
   * example, id 0 is stored under a fresh id such as 5, while id 7 replaces row 7.
   */
  private val situationInsertAdapter: EntityInsertAdapter<AiSituation> = object :
      EntityInsertAdapter<AiSituation>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AiSituation` (`id`,`title`,`role`,`question`,`recommend`,`isFavorite`,`chatCount`,`updateDate`,`type`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    // Parameter indexes are 1-based and must follow the column order in createQuery. Reordering
    // either side without the other would write values into the wrong columns.
    protected override fun bind(statement: SQLiteStatement, entity: AiSituation) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.role)
      statement.bindText(4, entity.question)
      statement.bindText(5, entity.recommend)
      // SQLite has no boolean type, so true is stored as 1 and false as 0. Every read in this
      // class treats any nonzero value as true.
      val _tmp: Int = if (entity.isFavorite) 1 else 0
      statement.bindLong(6, _tmp.toLong())
      // The Int count is widened to Long because bindLong is the only integer binder used here.
      statement.bindLong(7, entity.chatCount.toLong())
      statement.bindLong(8, entity.updateDate)
      // The type is stored as the enum name text. It reads back only if the stored text matches a
      // name exactly; otherwise __SituationType_stringToEnum throws.
      val _tmp_1: String = __SituationType_enumToString(entity.type)
      statement.bindText(9, _tmp_1)
      statement.bindText(10, entity.imageUrl)
    }
  }


  /**
   * This is the same pattern for AiChat: nine columns with INSERT OR REPLACE. An id of 0 becomes
   * NULL through nullif, so SQLite assigns the id, and any other id overwrites the row that
   * already has it.
   */
  private val chatInsertAdapter: EntityInsertAdapter<AiChat> = object : EntityInsertAdapter<AiChat>()
      {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AiChat` (`id`,`situationId`,`userSideChat`,`aiSideChat`,`recommend`,`date`,`log`,`type`,`original`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AiChat) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.situationId)
      statement.bindText(3, entity.userSideChat)
      statement.bindText(4, entity.aiSideChat)
      statement.bindText(5, entity.recommend)
      statement.bindLong(6, entity.date)
      statement.bindText(7, entity.log)
      // ChatType is written as its name text, which must round-trip through
      // __ChatType_stringToEnum on reads.
      val _tmp: String = __ChatType_enumToString(entity.type)
      statement.bindText(8, _tmp)
      statement.bindText(9, entity.original)
    }
  }


  /**
   * An upsert first tries the plain INSERT below. If that insert fails on a primary-key or unique
   * conflict, Room's EntityUpsertAdapter runs the UPDATE adapter instead. The existing row is then
   * modified in place rather than deleted and re-inserted as the REPLACE inserter would do.
   */
  private val situationUpsertAdapter: EntityUpsertAdapter<AiSituation> =
      EntityUpsertAdapter<AiSituation>(object : EntityInsertAdapter<AiSituation>() {
        // This INSERT has no OR REPLACE clause on purpose. The conflict error it raises is what
        // makes the upsert fall back to the UPDATE.
        protected override fun createQuery(): String =
            "INSERT INTO `AiSituation` (`id`,`title`,`role`,`question`,`recommend`,`isFavorite`,`chatCount`,`updateDate`,`type`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: AiSituation) {
          statement.bindLong(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindText(3, entity.role)
          statement.bindText(4, entity.question)
          statement.bindText(5, entity.recommend)
          val _tmp: Int = if (entity.isFavorite) 1 else 0
          statement.bindLong(6, _tmp.toLong())
          statement.bindLong(7, entity.chatCount.toLong())
          statement.bindLong(8, entity.updateDate)
          val _tmp_1: String = __SituationType_enumToString(entity.type)
          statement.bindText(9, _tmp_1)
          statement.bindText(10, entity.imageUrl)
        }
      }, object : EntityDeleteOrUpdateAdapter<AiSituation>() {
        // The UPDATE rewrites every column, including id, for the row whose id matches. Because
        // the same id is bound both to SET and to WHERE, the key never changes.
        protected override fun createQuery(): String =
            "UPDATE `AiSituation` SET `id` = ?,`title` = ?,`role` = ?,`question` = ?,`recommend` = ?,`isFavorite` = ?,`chatCount` = ?,`updateDate` = ?,`type` = ?,`imageUrl` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: AiSituation) {
          statement.bindLong(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindText(3, entity.role)
          statement.bindText(4, entity.question)
          statement.bindText(5, entity.recommend)
          val _tmp: Int = if (entity.isFavorite) 1 else 0
          statement.bindLong(6, _tmp.toLong())
          statement.bindLong(7, entity.chatCount.toLong())
          statement.bindLong(8, entity.updateDate)
          val _tmp_1: String = __SituationType_enumToString(entity.type)
          statement.bindText(9, _tmp_1)
          statement.bindText(10, entity.imageUrl)
          // The 11th parameter belongs to the WHERE clause. If no row has this id, the UPDATE
          // matches zero rows and nothing is written.
          statement.bindLong(11, entity.id)
        }
      })

  /**
   * This emits all favorite situations, newest updateDate first. Unlike getSituations it has no
   * LIMIT, so the list grows with the table.
   */
  public override fun observeSituations(): Flow<List<AiSituation>> {
    val _sql: String = "SELECT * FROM AiSituation WHERE isFavorite = 1 ORDER BY updateDate DESC"
    // The false argument runs the query outside a transaction. The table array makes the Flow
    // re-query and emit a new list whenever AiSituation changes. Changes to AiChat alone do not
    // trigger it, even though chatCount lives on this table.
    return createFlow(database, false, arrayOf("AiSituation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once per query run, before any row is read.
        // getColumnIndexOrThrow throws if a column is absent, so a schema without one of these
        // columns fails at this point.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfChatCount: Int = getColumnIndexOrThrow(_stmt, "chatCount")
        val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "updateDate")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: MutableList<AiSituation> = mutableListOf<AiSituation>()
        // step() returns false once rows run out. An empty result therefore returns an empty list,
        // not null.
        while (_stmt.step()) {
          val _item: AiSituation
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
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          // The stored integer is read as Long and narrowed to Int, and any nonzero value counts
          // as true. The WHERE clause here already limits rows to isFavorite = 1.
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpChatCount: Int
          // toInt keeps only the low 32 bits of the stored Long. A count outside the Int range
          // therefore comes back as a different number.
          _tmpChatCount = _stmt.getLong(_columnIndexOfChatCount).toInt()
          val _tmpUpdateDate: Long
          _tmpUpdateDate = _stmt.getLong(_columnIndexOfUpdateDate)
          val _tmpType: SituationType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          // Text that names no SituationType throws IllegalArgumentException. That aborts this
          // query run, and with it the Flow collection.
          _tmpType = __SituationType_stringToEnum(_tmp_1)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item =
              AiSituation(_tmpId,_tmpTitle,_tmpRole,_tmpQuestion,_tmpRecommend,_tmpIsFavorite,_tmpChatCount,_tmpUpdateDate,_tmpType,_tmpImageUrl)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed on every path, including when mapping a row throws partway
        // through the loop.
        _stmt.close()
      }
    }
  }

  /**
   * This removes every AiChat row with the given situationId in one write transaction. A
   * situationId with no chats deletes nothing and raises no error. The AiSituation row itself is
   * left untouched, and collectors of observeChats are notified through the AiChat table change.
   */
  public override suspend fun deleteChatsBySituation(situationId: Long): Unit = performSuspending(database, false, true) { _connection ->
    val _sql: String = "DELETE FROM AiChat WHERE situationId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, situationId)
      // A single step() runs the DELETE, because it returns no rows to iterate.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Despite its name, this goes through the upsert adapter. If no row has the entity's id, it
   * inserts one, and an id of 0 gets an id picked by SQLite. If the id exists, that row is updated
   * in place.
   */
  public override suspend fun updateSituation(situation: AiSituation): Unit {
    performSuspending(database, false, true) { _connection ->
      situationUpsertAdapter.upsert(_connection, situation)
    }
  }

  /**
   * This emits the situation with the given id, or null while no such row exists. It re-queries on
   * any change to AiSituation, even changes to other rows, so it can emit the same value more than
   * once.
   */
  public override fun observeSituation(id: Long): Flow<AiSituation?> {
    val _sql: String = "SELECT * FROM AiSituation WHERE id = ?"
    return createFlow(database, false, arrayOf("AiSituation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfChatCount: Int = getColumnIndexOrThrow(_stmt, "chatCount")
        val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "updateDate")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: AiSituation?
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
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpChatCount: Int
          _tmpChatCount = _stmt.getLong(_columnIndexOfChatCount).toInt()
          val _tmpUpdateDate: Long
          _tmpUpdateDate = _stmt.getLong(_columnIndexOfUpdateDate)
          val _tmpType: SituationType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __SituationType_stringToEnum(_tmp_1)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _result =
              AiSituation(_tmpId,_tmpTitle,_tmpRole,_tmpQuestion,_tmpRecommend,_tmpIsFavorite,_tmpChatCount,_tmpUpdateDate,_tmpType,_tmpImageUrl)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is a one-shot version of observeSituation. The arguments open a read-only connection with
   * no transaction, and the method returns null when no row has this id.
   */
  public override suspend fun getSituation(id: Long): AiSituation? = performSuspending(database, true, false) { _connection ->
    val _sql: String = "SELECT * FROM AiSituation WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
      val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
      val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfChatCount: Int = getColumnIndexOrThrow(_stmt, "chatCount")
      val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "updateDate")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _result: AiSituation?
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
        val _tmpIsFavorite: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp != 0
        val _tmpChatCount: Int
        _tmpChatCount = _stmt.getLong(_columnIndexOfChatCount).toInt()
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _stmt.getLong(_columnIndexOfUpdateDate)
        val _tmpType: SituationType
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfType)
        _tmpType = __SituationType_stringToEnum(_tmp_1)
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        _result =
            AiSituation(_tmpId,_tmpTitle,_tmpRole,_tmpQuestion,_tmpRecommend,_tmpIsFavorite,_tmpChatCount,_tmpUpdateDate,_tmpType,_tmpImageUrl)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * This blocks the calling thread until the query finishes, unlike the suspending reads, so it
   * needs a caller that may wait on database work. Like getSituation, it uses a read-only
   * connection without a transaction.
   */
  public override fun getSituations(): List<AiSituation> {
    // The result is capped at 10 rows: only the ten favorites with the latest updateDate are
    // returned, newest first.
    val _sql: String =
        "SELECT * FROM AiSituation WHERE isFavorite = 1 ORDER BY updateDate DESC LIMIT 10"
    return performBlocking(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfChatCount: Int = getColumnIndexOrThrow(_stmt, "chatCount")
        val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "updateDate")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: MutableList<AiSituation> = mutableListOf<AiSituation>()
        while (_stmt.step()) {
          val _item: AiSituation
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
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpChatCount: Int
          _tmpChatCount = _stmt.getLong(_columnIndexOfChatCount).toInt()
          val _tmpUpdateDate: Long
          _tmpUpdateDate = _stmt.getLong(_columnIndexOfUpdateDate)
          val _tmpType: SituationType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __SituationType_stringToEnum(_tmp_1)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item =
              AiSituation(_tmpId,_tmpTitle,_tmpRole,_tmpQuestion,_tmpRecommend,_tmpIsFavorite,_tmpChatCount,_tmpUpdateDate,_tmpType,_tmpImageUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This emits the chats of one situation ordered by ascending id. When ids are assigned by
   * SQLite, that ordering follows the order the rows were inserted. The Flow watches only AiChat,
   * so edits to the parent AiSituation row do not re-emit it.
   */
  public override fun observeChats(situationId: Long): Flow<List<AiChat>> {
    val _sql: String = "SELECT * FROM AiChat WHERE situationId = ? ORDER BY id ASC"
    return createFlow(database, false, arrayOf("AiChat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The situation id fills the single placeholder. A situation with no chats emits an empty
        // list.
        _stmt.bindLong(_argIndex, situationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSituationId: Int = getColumnIndexOrThrow(_stmt, "situationId")
        val _columnIndexOfUserSideChat: Int = getColumnIndexOrThrow(_stmt, "userSideChat")
        val _columnIndexOfAiSideChat: Int = getColumnIndexOrThrow(_stmt, "aiSideChat")
        val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLog: Int = getColumnIndexOrThrow(_stmt, "log")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOriginal: Int = getColumnIndexOrThrow(_stmt, "original")
        val _result: MutableList<AiChat> = mutableListOf<AiChat>()
        while (_stmt.step()) {
          val _item: AiChat
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSituationId: Long
          _tmpSituationId = _stmt.getLong(_columnIndexOfSituationId)
          val _tmpUserSideChat: String
          _tmpUserSideChat = _stmt.getText(_columnIndexOfUserSideChat)
          val _tmpAiSideChat: String
          _tmpAiSideChat = _stmt.getText(_columnIndexOfAiSideChat)
          val _tmpRecommend: String
          _tmpRecommend = _stmt.getText(_columnIndexOfRecommend)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpLog: String
          _tmpLog = _stmt.getText(_columnIndexOfLog)
          val _tmpType: ChatType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          // Text that names no ChatType throws IllegalArgumentException and ends this query run.
          _tmpType = __ChatType_stringToEnum(_tmp)
          val _tmpOriginal: String
          _tmpOriginal = _stmt.getText(_columnIndexOfOriginal)
          _item =
              AiChat(_tmpId,_tmpSituationId,_tmpUserSideChat,_tmpAiSideChat,_tmpRecommend,_tmpDate,_tmpLog,_tmpType,_tmpOriginal)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This returns the rowid of the written row. For example, inserting with id 0 returns the id
   * SQLite assigned, such as 12, while inserting with id 4 returns 4 after replacing any existing
   * row 4.
   */
  public override suspend fun insertSituation(situation: AiSituation): Long = performSuspending(database, false, true) { _connection ->
    val _result: Long = situationInsertAdapter.insertAndReturnId(_connection, situation)
    _result
  }

  /**
   * This returns the rowid of the stored chat in the same way as insertSituation. With id 0 a new
   * id is assigned, and any other id overwrites the chat that has it.
   */
  public override suspend fun insertChat(chat: AiChat): Long = performSuspending(database, false, true) { _connection ->
    val _result: Long = chatInsertAdapter.insertAndReturnId(_connection, chat)
    _result
  }

  /**
   * This emits situations whose chatCount is at least the argument, favorite or not, newest
   * updateDate first. For example, an argument of 3 includes rows with counts 3 and 7 but not 2,
   * and an argument of 0 includes every row with a non-negative count.
   */
  public override fun observeSituationsByChatCount(chatCount: Int): Flow<List<AiSituation>> {
    val _sql: String = "SELECT * FROM AiSituation WHERE ? <= chatCount ORDER BY updateDate DESC"
    return createFlow(database, false, arrayOf("AiSituation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfRecommend: Int = getColumnIndexOrThrow(_stmt, "recommend")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfChatCount: Int = getColumnIndexOrThrow(_stmt, "chatCount")
        val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "updateDate")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: MutableList<AiSituation> = mutableListOf<AiSituation>()
        while (_stmt.step()) {
          val _item: AiSituation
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
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpChatCount: Int
          _tmpChatCount = _stmt.getLong(_columnIndexOfChatCount).toInt()
          val _tmpUpdateDate: Long
          _tmpUpdateDate = _stmt.getLong(_columnIndexOfUpdateDate)
          val _tmpType: SituationType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __SituationType_stringToEnum(_tmp_1)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item =
              AiSituation(_tmpId,_tmpTitle,_tmpRole,_tmpQuestion,_tmpRecommend,_tmpIsFavorite,_tmpChatCount,_tmpUpdateDate,_tmpType,_tmpImageUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when lists every ChatType constant with no else branch, so adding a constant stops
   * compilation until it is mapped here and in __ChatType_stringToEnum.
   */
  private fun __ChatType_enumToString(_value: ChatType): String {
    val _result: String = when (_value) {
      ChatType.Message -> "Message"
      ChatType.Log -> "Log"
    }
    return _result
  }

  /**
   * Matching is exact and case-sensitive: "Message" maps to ChatType.Message, but "message" or an
   * empty string throws IllegalArgumentException.
   */
  private fun __ChatType_stringToEnum(_value: String): ChatType {
    val _result: ChatType = when (_value) {
      "Message" -> ChatType.Message
      "Log" -> ChatType.Log
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
          _value)
    }
    return _result
  }

  /**
   * This is exhaustive over SituationType. Each constant is stored under its own name, and
   * __SituationType_stringToEnum must accept the same text.
   */
  private fun __SituationType_enumToString(_value: SituationType): String {
    val _result: String = when (_value) {
      SituationType.Normal -> "Normal"
      SituationType.Preset -> "Preset"
    }
    return _result
  }

  /**
   * Only the exact texts "Normal" and "Preset" are accepted. Any other stored value throws, which
   * breaks every read of that row.
   */
  private fun __SituationType_stringToEnum(_value: String): SituationType {
    val _result: SituationType = when (_value) {
      "Normal" -> SituationType.Normal
      "Preset" -> SituationType.Preset
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
          _value)
    }
    return _result
  }

  public companion object {
    /**
     * This returns an empty list because no external type converters are required: booleans and
     * enums are converted inline by the code above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
