/*
 * Room's concrete UserAiQuestionDatabase, backed by a single table, QuestionUserContent. Room
 * drives the open delegate: on a new file createAllTables builds the table and records the
 * identity hash. onOpen starts the invalidation tracker, and onValidateSchema compares the table
 * on disk with the expected columns before the database is used. The DAO is made on the first read
 * of dao and then shared; no auto-migrations or migration specs are declared.
 */
package lib.lannovik.aichat.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class UserAiQuestionDatabase_Impl : UserAiQuestionDatabase() {
  /**
   * lazy builds one UserAiQuestionDao_Impl on first access, in its default synchronized mode, and
   * returns that same instance afterwards.
   */
  private val _userAiQuestionDao: Lazy<UserAiQuestionDao> = lazy {
    UserAiQuestionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 3; both hash arguments carry the same identity hash, which Room checks
    // against the one stored in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "5bc58e0c4531f327cfb68b38c9819849", "5bc58e0c4531f327cfb68b38c9819849") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS lets this run on a file that already has the table; id autoincrements, and
        // date, dataEnable, groupId, contentId, meaning and sentenceSpan are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionUserContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `question` TEXT, `response` TEXT, `dataEnable` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `meaning` TEXT NOT NULL, `sentenceSpan` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5bc58e0c4531f327cfb68b38c9819849')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the data table; room_master_table is left as it is.
        connection.execSQL("DROP TABLE IF EXISTS `QuestionUserContent`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up tracking on each open so that observers of QuestionUserContent are told when it
        // changes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo column by column (name, type, not-null, primary-key
      // position, no default) and reads the actual one from the connection. Any difference fails
      // validation, with both descriptions in the message.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsQuestionUserContent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the only primary-key column, at position 1; every other column has position 0.
        _columnsQuestionUserContent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("response", TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("dataEnable", TableInfo.Column("dataEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("meaning", TableInfo.Column("meaning", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionUserContent.put("sentenceSpan", TableInfo.Column("sentenceSpan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoQuestionUserContent: TableInfo = TableInfo("QuestionUserContent", _columnsQuestionUserContent, mutableSetOf(), mutableSetOf())
        val _existingQuestionUserContent: TableInfo = read(connection, "QuestionUserContent")
        if (!_infoQuestionUserContent.equals(_existingQuestionUserContent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |QuestionUserContent(lib.lannovik.aichat.data.model.QuestionUserContent).
              | Expected:
              |""".trimMargin() + _infoQuestionUserContent + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionUserContent)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * There are no shadow tables and no views, so the tracker watches QuestionUserContent only.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "QuestionUserContent")
  }

  public override fun clearAllTables() {
    // Deletes every row of QuestionUserContent; false tells performClear there are no foreign keys
    // to handle.
    super.performClear(false, "QuestionUserContent")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Only the DAO declares converters, so this map has one entry, holding whatever
    // UserAiQuestionDao_Impl.getRequiredConverters returns.
    _typeConvertersMap.put(UserAiQuestionDao::class, UserAiQuestionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * This empty set and the empty list below mean the database declares no auto-migrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override val dao: UserAiQuestionDao
    get() = _userAiQuestionDao.value
}
