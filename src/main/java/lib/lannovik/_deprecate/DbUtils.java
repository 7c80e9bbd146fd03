package lib.lannovik._deprecate;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** The old databases' query helpers: the first row of a query as JSON, and a statement run as written. */
@Deprecated
public class DbUtils {
    /** The query's first row, column name to value; null when it returns no row. */
    public static JSONObject queryRow(SQLiteOpenHelper helper, String sql) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, null)) {
            if (!c.moveToFirst()) return null;
            JSONObject row = new JSONObject();
            for (int i = 0; i < c.getColumnCount(); i++) {
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER: row.put(c.getColumnName(i), c.getLong(i)); break;
                    case Cursor.FIELD_TYPE_FLOAT: row.put(c.getColumnName(i), c.getDouble(i)); break;
                    case Cursor.FIELD_TYPE_NULL: row.put(c.getColumnName(i), JSONObject.NULL); break;
                    default: row.put(c.getColumnName(i), c.getString(i));
                }
            }
            return row;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void execSql(SQLiteOpenHelper helper, String sql) {
        helper.getWritableDatabase().execSQL(sql);
    }
}
