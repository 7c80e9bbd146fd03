/*
 * Room's concrete UserDatabase creates, drops and checks the single UserContent table through a
 * RoomOpenDelegate, tracks that table for invalidation, and hands out one lazily made
 * UserContentDao_Impl. Room calls the delegate when it opens the database: createAllTables on a
 * new file, onValidateSchema to compare the live table with the expected columns, and onOpen to
 * start invalidation tracking. The identity hash written into room_master_table is the same string
 * passed to the delegate.
 */
package lib.page.core.user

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
public class UserDatabase_Impl : UserDatabase() {
  /**
   * lazy builds the DAO on the first userContentDao() call and reuses it; the default lazy is
   * synchronized, so concurrent first callers share one instance.
   */
  private val _userContentDao: Lazy<UserContentDao> = lazy {
    UserContentDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version Room compares with the file's version when deciding
    // on migrations; both hash arguments are the same string.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "af041e3fa10f444cd7cf37d58a7d8da9", "af041e3fa10f444cd7cf37d58a7d8da9") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL and id is an autoincrementing primary key; a column changed
        // here must change the same way in onValidateSchema, or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserContent` (`type` TEXT NOT NULL, `content` TEXT NOT NULL, `rate` INTEGER NOT NULL, `date` INTEGER NOT NULL, `use` INTEGER NOT NULL, `emotionCount` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `endDate` INTEGER NOT NULL, `param1` TEXT NOT NULL, `param2` TEXT NOT NULL, `param3` TEXT NOT NULL, `backupId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at that id, overwriting it each time the tables are
        // created.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af041e3fa10f444cd7cf37d58a7d8da9')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only UserContent is dropped; room_master_table is left as it is.
        connection.execSQL("DROP TABLE IF EXISTS `UserContent`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open, so observers of UserContent get change notifications from this
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUserContent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments: name, type affinity, not-null flag, primary-key position (0 when the
        // column is not part of the key, 1 for id), default value (none) and origin.
        _columnsUserContent.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("rate", TableInfo.Column("rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("use", TableInfo.Column("use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("emotionCount", TableInfo.Column("emotionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("endDate", TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("param1", TableInfo.Column("param1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("param2", TableInfo.Column("param2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("param3", TableInfo.Column("param3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("backupId", TableInfo.Column("backupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserContent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The two empty sets state that the table has no foreign keys and no indices.
        val _infoUserContent: TableInfo = TableInfo("UserContent", _columnsUserContent, mutableSetOf(), mutableSetOf())
        val _existingUserContent: TableInfo = read(connection, "UserContent")
        if (!_infoUserContent.equals(_existingUserContent)) {
          // On a mismatch the result carries the expected and the found table descriptions as its
          // message, and Room does not open the database.
          return RoomOpenDelegate.ValidationResult(false, """
              |UserContent(lib.page.core.user.UserContent).
              | Expected:
              |""".trimMargin() + _infoUserContent + """
              |
              | Found:
              |""".trimMargin() + _existingUserContent)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only UserContent is tracked, with no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserContent")
  }

  public override fun clearAllTables() {
    // performClear deletes the rows of UserContent; false says the table has no foreign keys to
    // defer.
    super.performClear(false, "UserContent")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // When the database is built, Room checks that each converter class listed for UserContentDao
    // has been supplied.
    _typeConvertersMap.put(UserContentDao::class, UserContentDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Both sets are empty, so UserDatabase declares no automatic migration steps.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun userContentDao(): UserContentDao = _userContentDao.value
}
