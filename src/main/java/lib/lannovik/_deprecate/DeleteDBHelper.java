package lib.lannovik._deprecate;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import lib.page.core.BaseApplication2;
import lib.page.core.util.CLog;

import org.json.JSONObject;

/**
 * 삭제데이터 SQLite Helper Class
 * 삭제 SQLite 데이터베이스 헬퍼 클래스
 */

@Deprecated
public class DeleteDBHelper extends SQLiteOpenHelper {

    public static DeleteDBHelper instance; // 삭제 데이터베이스 인스턴스
    public static DeleteDBHelper.CallbackDatabaseInitialized callback;
    public static int accessCount = 0;  // getInstance 호출 수
    public static int dbVersion = 2;  // 데이터베이스 버전

    /** 삭제 폴더의 기본위치 */
    public int basePosition = 40000;

    /**
     * 삭제 데이터베이스 헬퍼 생성자
     * @param context
     */
    public DeleteDBHelper(Context context) {
        // delete.db has no row 0 to sync, so nothing is read or written at construction.
        super(context, "delete.db", null, dbVersion);
    }

    /**
     * 삭제 데이터베이스 싱글톤 객체를 가져오는 함수
     *
     * @return DeleteDBHelper
     */
    public static synchronized DeleteDBHelper getInstance() {
        if (instance == null) {
            instance = new DeleteDBHelper(BaseApplication2.getAppContext());
        }
        // Counts every call, and the callback fires on every call, not only on creation.
        accessCount++;
        if(callback != null) callback.onInitialized();
        return instance;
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
        // Highest existing position, or 0 when there are no folders.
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
        // Each new folder goes 40000 past the current highest position: none gives 40000, one at
        // 40000 gives 80000.
        String query = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES " +
                        "(%d,?, 0, strftime('%%s','now'), strftime('%%s','now'));",
                this.getNextPosition() + 40000);

        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(query, new Object[]{name});  //name은 폴더이름
        } catch ( Exception ex ) {
            CLog.e("c ==>"+ ex.getLocalizedMessage());
        }
        // The new row has the highest position and is returned. After a failed insert, the
        // previous last folder or null is returned.
        return this.getLastFolder();
    }

    /**
     * Get or creates the "Favorite" folder and return it's ID
     * "즐겨찾기" 폴더를 가져오거나 만들자
     * @return Favorite folder ID
     */
    public Integer getFavoriteFolderId() {
        // onCreate here never inserts a favorite folder. On an empty table the first call creates
        // it at position 0 + 40000.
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
        // Oldest first. The caller must close the cursor.
        return this.getReadableDatabase().rawQuery("SELECT * FROM item_bookmarks WHERE folder_id = " + folderId + " ORDER BY created_at ASC", null);
    }
    /**
     * Creates tables and indexes only; no rows are seeded. A failure at any step is logged and the
     * rest is skipped.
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
        } catch ( Exception ex ) {
            CLog.e(ex.getLocalizedMessage());
        }

    }

    /**
     * Nothing changes between versions 1 and 2, so existing data is kept as is.
     */
    @Override
    public void onUpgrade ( SQLiteDatabase db, int oldVersion, int newVersion) {
        // 업그레이드 시 할 일 없음
    };
}
