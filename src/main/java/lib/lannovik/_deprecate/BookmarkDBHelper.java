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
 * Bookmark SQLite Helper Class
 * 북마크 SQLite 데이터베이스 헬퍼 클래스
 */
@Deprecated
public class BookmarkDBHelper extends SQLiteOpenHelper {
    public static int dbVersion = 2;  // 데이터베이스 버전
    public static BookmarkDBHelper instance; // 북마크 데이터베이스 인스턴스
    public static CallbackDatabaseInitialized callback;
    public static int accessCount = 0;  // getInstance 호출 수
    public static int itemId = -1; // 기본 북마크 행(id 0)의 ITEM_ID

    /* 북마크 폴더의 기본위치 */
    public int basePosition = 40000;

    /**
     * 북마크 데이터베이스 싱글톤 객체를 가져오는 함수
     *
     * @return BookmarkDBHelper
     */
    public static synchronized BookmarkDBHelper getInstance() {
        // Created lazily with the application context. Synchronized so only one helper exists for
        // bookmark.db.
        if (instance == null) {
            instance = new BookmarkDBHelper(BaseApplication2.getAppContext());
        }
        // Counts every call, not only the first. The callback also fires on every call once it is
        // set.
        accessCount++;
        if(callback != null) callback.onInitialized();
        return instance;
    }

    /**
     * 북마크 데이터베이스 헬퍼 생성자
     * @param context
     */
    public BookmarkDBHelper(Context context) {
        super(context, "bookmark.db", null, dbVersion);
        // itemId is set before any query so that onCreate, which runs the first time the database
        // is opened, seeds row 0 with the current value.
        itemId = AppManager.instance.getConstants().getBookmarkItemId();
        try {
            // A missing row 0 gives a null row here, so the exception lands in the catch and the
            // update is skipped.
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
        // This is the highest existing position, not the next free one. It is 0 when no folder
        // exists.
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
        // Each new folder goes 40000 past the current highest position. With no folders it gets
        // 40000; after one at 40000 it gets 80000. %% keeps a literal %s for strftime.
        String query = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES " +
                        "(%d,?, 0, strftime('%%s','now'), strftime('%%s','now'));",
                this.getNextPosition() + 40000);

        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(query, new Object[]{name});  //name은 폴더이름
        } catch ( Exception ex ) {
            CLog.e("c ==>"+ ex.getLocalizedMessage());
        }
        // The new row has the highest position, so it is the one returned. If the insert failed,
        // the previous last folder, or null, comes back instead.
        return this.getLastFolder();
    }

    /**
     * Get or creates the "Favorite" folder and return it's ID
     * "즐겨찾기" 폴더를 가져오거나 만들자
     * @return Favorite folder ID
     */
    public Integer getFavoriteFolderId() {


        // Matched by exact name. If the folder is missing, it is created on demand.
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
        // Oldest first. The caller owns the returned cursor and must close it.
        return this.getReadableDatabase().rawQuery("SELECT * FROM item_bookmarks WHERE folder_id = " + folderId + " ORDER BY created_at ASC", null);
    }
    /**
     * All statements share one try, so any failure is logged and the remaining steps are skipped.
     * The favorite folder is seeded at position 40000, matching basePosition. Being the first row
     * of a fresh table, it gets id 1, which row 0 uses as its folder_id.
     */
    @Override
    public void onCreate( SQLiteDatabase db ) {
        // db 생성하는 쿼리문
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
            db.execSQL("INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (?,?, 1, strftime('%s','now'), strftime('%s','now'));", new Object[]{40000, "favorite"});

            // Create the single favorite item on folder
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));", new Object[]{0, 1, "Favorite", 0, itemId, 1});
        } catch ( Exception ex ) {
            CLog.e(ex.getLocalizedMessage());
        }
    }

    /**
     * Version 1 databases lack row 0. The count is recomputed after the insert so that it includes
     * row 0. Nothing is caught here, so a failure surfaces from the database open.
     */
    @Override
    public void onUpgrade ( SQLiteDatabase db, int oldVersion, int newVersion) {
        // 데이터베이스 버전 업데이트
        if ( oldVersion < 2 ) {
            // Create the single favorite item on folder
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));", new Object[]{0, 1, "favorite", 0, itemId, 1});
            db.execSQL(String.format(Locale.US, "UPDATE folders SET count = (SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) WHERE id = 1;"));
        }
    }
}
