package lib.lannovik._deprecate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lib.page.core.BaseApplication2;

/**
 * The old study-count database (study.db, one row per item studied, with its yyyy-MM-dd date), read once when
 * user.db moves the counts into its info table.
 */
@Deprecated
public class StudyDBManager extends SQLiteOpenHelper {
    private static StudyDBManager instance;

    public static synchronized StudyDBManager getInstance() {
        if (instance == null) {
            instance = new StudyDBManager(BaseApplication2.getAppContext());
        }
        return instance;
    }

    private StudyDBManager(Context context) {
        super(context, "study.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS study (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** How many items were studied on the given date (yyyy-MM-dd). */
    public int getTodayCount(String date) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM study WHERE date = ?", new String[]{date})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
