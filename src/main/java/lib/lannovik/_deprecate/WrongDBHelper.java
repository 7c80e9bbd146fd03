package lib.lannovik._deprecate;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import lib.page.core.BaseApplication2;
import lib.page.core.util.CLog;
import lib.lannovik.AppManager;

import org.json.JSONObject;

/**
 * Wrong word SQLite Helper Class
 * 틀린단어 SQLite 데이터베이스 헬퍼 클래스
 */
@Deprecated
public class WrongDBHelper extends SQLiteOpenHelper {
    public static int dbVersion = 2;  // 데이터베이스 버전
    public static WrongDBHelper instance; // 틀린단어 데이터베이스 인스턴스
    public static CallbackDatabaseInitialized callback;
    public static int accessCount = 0;  // getInstance 호출 수
    public static int itemId = -1; // 기본 행(id 0)의 ITEM_ID

    /* 틀린단어의 폴더의 기본위치 */
    public int basePosition = 40000;

    /**
     * 틀린단어 데이터베이스 싱글톤 객체를 가져오는 함수
     *
     * @return WrongDBHelper
     */
    public static synchronized WrongDBHelper getInstance() {
        if (instance == null) {
            instance = new WrongDBHelper(BaseApplication2.getAppContext());
        }
        // Incremented on every call. The callback likewise fires each time, not just after
        // creation.
        accessCount++;
        if(callback != null) callback.onInitialized();
        return instance;
    }

    /**
     * 틀린단어 데이터베이스 헬퍼 생성자
     * @param context
     */
    public WrongDBHelper(Context context) {
        super(context, "wrong.db", null, dbVersion);

        // Set before any query so that onCreate, run on first open, seeds row 0 with this value.
        itemId = AppManager.instance.getConstants().getWrongItemId();
        try {
            // If row 0 is missing, the null row throws here and the catch skips the update.
            int id = DbUtils.queryRow(this, String.format(Locale.US, "SELECT id, item_id FROM %s WHERE id = %d", "item_bookmarks", 0)).optInt("item_id");
            // 행 0의 item_id가 현재 값과 다르면 갱신한다.
            if (id!=itemId)
                DbUtils.execSql(this, String.format(Locale.US, "UPDATE %s SET item_id = %d WHERE id = %d", "item_bookmarks", itemId, 0));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public interface CallbackDatabaseInitialized{
        void onInitialized();
    }


    /**
     * Returns the position of the last folder, or 0 if there is none
     * 마지막 폴더의 위치를 알려준다.
     * @return int position
     */
    public Integer getNextPosition() {
        // Returns the highest existing position, not a free one. It is 0 with no folders.
        JSONObject folder = getLastFolder();
        return folder != null ? folder.optInt("position") : 0;
    }

    /**
     * Returns the folder row with the highest position
     * 위치가 가장 큰 폴더를 가져온다.
     * @return JSONObject  Row content
     */
    public JSONObject getLastFolder() {
        return DbUtils.queryRow(this, String.format(Locale.US, "SELECT %s FROM folders ORDER BY position DESC LIMIT 1", "id, position, name, count"));
    }

    /**
     * Creates a new folder and returns the new created folder row
     * @param name String folder name
     * @return JSONObject  Folder row content
     */
    public JSONObject createFolder(String name) {
        // New position is the current highest plus 40000: 40000 on an empty table, 80000 after a
        // folder at 40000. %% yields a literal %s for strftime.
        String query = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES " +
                        "(%d,?, 0, strftime('%%s','now'), strftime('%%s','now'));",
                this.getNextPosition() + 40000);

        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(query, new Object[]{name});  //name은 폴더이름
        } catch ( Exception ex ) {
            CLog.e("c ==>"+ ex.getLocalizedMessage());
        }
        // Returns the new row since it now has the highest position. On a failed insert, the old
        // last folder or null comes back.
        return this.getLastFolder();
    }

    /**
     * Get or creates the "Favorite" folder and return it's ID
     * "즐겨찾기" 폴더를 가져오거나 만들자
     * @return Favorite folder ID
     */
    public Integer getFavoriteFolderId() {
        // Exact name match. The folder is created when absent.
        JSONObject folder = DbUtils.queryRow(this,String.format(Locale.US, "SELECT id FROM %s WHERE name = %s", "folders", DatabaseUtils.sqlEscapeString("favorite")));
        if ( folder == null ) {
            folder = createFolder("favorite");
        }
        return folder.optInt("id");
    }

    /**
     * Query bookmarks from an specific folder
     * 기 만들어진 폴더로부터 북마크를 가져온다.
     * @param folderId int Folder ID
     * @return Cursor Database cursor
     */
    public Cursor queryBookmarks(int folderId) {
        // Oldest first. The cursor belongs to the caller, who closes it.
        return this.getReadableDatabase().rawQuery("SELECT * FROM item_bookmarks WHERE folder_id = " + folderId + " ORDER BY created_at ASC", null);
    }
    /**
     * One try covers every step, so a failure logs and leaves the rest undone. The favorite folder
     * sits at 40000 like basePosition. As the first row of a new table it gets id 1, which row 0
     * references as its folder_id.
     */
    @Override
    public void onCreate( SQLiteDatabase db ) {
        try {
            // Create folders database
            db.execSQL(String.format(Locale.US, "CREATE TABLE folders (id INTEGER PRIMARY KEY, position INTEGER, name TEXT, count INTEGER, created_at INTEGER, updated_at INTEGER);"));

            // Create bookmarks database
            db.execSQL(String.format(Locale.US, "CREATE TABLE item_bookmarks (id INTEGER PRIMARY KEY, folder_id INTEGER,word TEXT, position INTEGER, item_id INTEGER, item_type INTEGER, created_at INTEGER);"));

            // Create indexes
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_on_item_bookmarks            ON item_bookmarks (folder_id);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_position_on_item_bookmarks   ON item_bookmarks (folder_id, position);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_word_on_item_bookmarks       ON item_bookmarks (folder_id, item_id);"));
            db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_created_at_on_item_bookmarks ON item_bookmarks (folder_id, created_at);"));

            db.execSQL(String.format(Locale.US, "CREATE INDEX position_on_folders ON folders (position);"));

            // Create the favorites folder
            db.execSQL("INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (?,?, 0, strftime('%s','now'), strftime('%s','now'));", new Object[]{40000, "favorite"});

            // Create the single favorite item on folder
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));", new Object[]{0, 1, "Favorite", 0, itemId, 1});
            db.execSQL(String.format(Locale.US, "UPDATE folders SET count = (SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) WHERE id = 1;"));
        } catch ( Exception ex ) {
            CLog.e(ex.getLocalizedMessage());
        }
    }

    @Override
    public void onUpgrade ( SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds the row 0 that version 1 lacked, then recounts folder 1 so the count includes it.
        // Exceptions are not caught and propagate from the open.
        if ( oldVersion < 2 ) {
            // Create the single favorite item on folder
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));", new Object[]{0, 1, "favorite", 0, itemId, 1});
            db.execSQL(String.format(Locale.US, "UPDATE folders SET count = (SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) WHERE id = 1;"));
        }
    }
}
