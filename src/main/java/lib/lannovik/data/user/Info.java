/*
 * Keeps a user's study state in one SQLite table, "info", where each row is tagged by mime_type
 * and its generic columns data1 to data10 mean different things per tag. The tags cover a running
 * total count, daily study and review counts keyed by a yyyy-MM-dd date in data2, quiz settings,
 * category and edited progress, and a user-choice row. Setters update the row that matches a tag,
 * query methods return raw cursors that the caller reads and closes, and the two progress rows
 * copy each other's data1 whenever a type is saved. createTable seeds one row per tag, because
 * most setters only update existing rows; the upgrade methods rebuild rows from older preference
 * stores.
 */
package lib.lannovik.data.user;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.page.core.IdParser;
import lib.page.core.util.CLog;
import lib.lannovik.AppManager;
import lib.lannovik._deprecate.CommonData;
import lib.lannovik._deprecate.SettingData;
import lib.lannovik._deprecate.StudyDBManager;
import lib.lannovik._deprecate.dao.PreferenceUtils;
import lib.lannovik._deprecate.model.CategoryItem;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.quiz.QuizUtil;
import lib.lannovik.utils.TimeUtil;

@SuppressLint("all")
public class Info {
    /**
     * Instance methods open their databases through this helper, while the methods that take a
     * SQLiteDatabase argument (create, upgrade and insertDefault*) write through that argument
     * instead.
     */
    public UserDBHelper dbHelper;

    public Info(UserDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * These column interfaces declare no members; column names are written as string literals
     * throughout the class.
     */
    public interface TotalColumns {
    }

    public interface TodayColumns {

    }

    public interface QuizColumns {
    }

    public interface CategoryProgressColumns {
    }

    public interface EditedProgressColumns {
    }

    public interface UserChoiceColumns {
    }

    public interface InfoColumns {
    }

    /**
     * 테이블 생성 함수
     */
    public synchronized void createTable(SQLiteDatabase db) {
        // data1 to data10 have TEXT affinity, so integers and booleans put through ContentValues
        // are stored as text. That is why the counters read them back with getString and
        // Integer.valueOf. last_update is the only INTEGER column and defaults to 0 when an insert
        // leaves it out.
        db.execSQL(
                String.format("CREATE TABLE %s ( " +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "mime_type TEXT, " +
                        "data1 TEXT, " +
                        "data2 TEXT, " +
                        "data3 TEXT, " +
                        "data4 TEXT, " +
                        "data5 TEXT, " +
                        "data6 TEXT, " +
                        "data7 TEXT, " +
                        "data8 TEXT, " +
                        "data9 TEXT, " +
                        "data10 TEXT, " +
                        "last_update Integer DEFAULT 0 " +
                        ");", "info")
        );
        // Seeding right after creation gives every update-by-mime_type a row to hit. An update
        // that matches no row changes nothing and raises no error.
        insertAllDefaults(db);
    }

    /**
     * Switches the category progress row to the category type and replaces its id list in data2.
     * It also sets the edited row's data1, so both rows agree on the active type. Any exception is
     * printed and not rethrown.
     */
    public synchronized void resetCategoryProgress(String ids) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("data1", EditedItems.Type.Companion.getCategory());
            values.put("data2", ids);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_progress_category"});

            values = new ContentValues();
            values.put("data1", EditedItems.Type.Companion.getCategory());
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_progress_edited"});
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Mirror of resetCategoryProgress for the edited row. It returns without writing when the
     * database is open read-only, and it has no exception handler.
     */
    public synchronized void resetEditedProgress(String ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isReadOnly())
            return;

        ContentValues values = new ContentValues();
        values.put("data1", EditedItems.Type.Companion.getEdited());
        values.put("data2", ids);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_progress_edited"});

        values = new ContentValues();
        values.put("data1", EditedItems.Type.Companion.getEdited());
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_progress_category"});
    }

    /**
     * Writes only the current index (data3) and start index (data4). The type and id list in data1
     * and data2 keep their values, and because of TEXT affinity the ints are stored as text.
     */
    public synchronized void setCategoryProgress(int index, int startIndex) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data3", index);
        values.put("data4", startIndex);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_progress_category"});

    }


    public synchronized void setEditedProgress(int index, int startIndex) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data3", index);
        values.put("data4", startIndex);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_progress_edited"});
    }

    /**
     * Partial update in which each argument is written only if it passes its check: a negative
     * type, a null or empty list, position <= 0 or startPosition <= 0 means leave that column as
     * it is. For example, saveCategoryProgress(-1, null, 5, 0) changes only data3 to "5". At least
     * one argument must be usable, because SQLiteDatabase.update rejects an empty ContentValues
     * with IllegalArgumentException.
     */
    public synchronized void saveCategoryProgress(int type, String typeItems, int position, int startPosition) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (type >= 0)
            values.put("data1", type);

        if (typeItems != null && !typeItems.isEmpty())
            values.put("data2", typeItems);

        if (position > 0)
            values.put("data3", position);
        if (startPosition > 0)
            values.put("data4", startPosition);

        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_progress_category"});

        // Copies the new type onto the edited row so the two progress rows keep the same data1.
        if (type >= 0) {
            values = new ContentValues();
            values.put("data1", type);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_progress_edited"});
        }

    }

    /**
     * Same partial update as saveCategoryProgress, except that position 0 is accepted here (>= 0).
     * saveEditedProgress(-1, "", 0, 0) therefore sets data3 to "0", while the category version
     * would leave it alone.
     */
    public synchronized void saveEditedProgress(int type, String typeItems, int position, int startPosition) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (type >= 0)
            values.put("data1", type);

        if (typeItems != null && !typeItems.isEmpty())
            values.put("data2", typeItems);

        if (position >= 0)
            values.put("data3", position);
        if (startPosition > 0)
            values.put("data4", startPosition);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_progress_edited"});

        // Keeps the category row's data1 equal to the edited row's type.
        if (type >= 0) {
            values = new ContentValues();
            values.put("data1", type);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_progress_category"});
        }

    }

    /**
     * The user-choice row holds one setter's value per column: count in data1, value in data2,
     * mode in data3, flag in data4 and limit in data5. These setters only update, so they change
     * nothing until the row exists.
     */
    public synchronized void setUserChoiceValue(int value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data2", value);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_user_choice"});
    }

    public synchronized void setUserChoiceCount(int value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data1", value);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_user_choice"});
    }


    public synchronized void setUserChoiceFlag(int value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data4", value);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_user_choice"});
    }

    public synchronized void setUserChoiceMode(int value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data3", value);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_user_choice"});
    }

    /**
     * The quiz row's data1 and data2 hold the index and start index as explicit strings. data3 and
     * data4 hold the difficulty and switch-mode names, data5 the status and data6 the value from
     * setQuizExtraSix.
     */
    public synchronized void setQuizProgress(int index, int startIndex) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data1", String.valueOf(index));
        values.put("data2", String.valueOf(startIndex));
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_quiz"});
    }

    public synchronized void setQuizStatus(int status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data5", status);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_quiz"});
    }

    /**
     * Upsert on data3. If no mime_quiz row exists, it inserts one that carries only mime_type and
     * data3, leaving the other quiz columns null. Otherwise it updates data3 on every mime_quiz
     * row.
     */
    public synchronized void setQuizDifficulty(String status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = queryByMimeType("mime_quiz");
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "mime_quiz");
            values.put("data3", status);
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("data3", status);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_quiz"});
        }
        // Closes the cursor that was opened only to count existing quiz rows.
        cursor.close();
    }

    /**
     * Same upsert as setQuizDifficulty, applied to data4.
     */
    public synchronized void setQuizSwitchMode(String status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = queryByMimeType("mime_quiz");
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "mime_quiz");
            values.put("data4", status);
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("data4", status);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_quiz"});
        }
        cursor.close();
    }

    /**
     * Unlike the difficulty and switch-mode setters, this one has no insert fallback, so it needs
     * an existing mime_quiz row.
     */
    public synchronized void setQuizExtraSix(int status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data6", status);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_quiz"});
    }

    /**
     * The date string returned here is the data2 key of the daily count rows and the value the
     * today queries compare against.
     */
    public final String todayDate() {
        long index = System.currentTimeMillis();
        return TimeUtil.formatDate("yyyy-MM-dd", new Date(index));
    }

    /**
     * Subtracts 86,400,000 ms from the current time before formatting, which gives the date one
     * day earlier.
     */
    public final String yesterdayDate() {
        long index = System.currentTimeMillis();
        index -= 24 * 60 * 60 * 1000L;
        return TimeUtil.formatDate("yyyy-MM-dd", new Date(index));
    }
    public final long nowMillis() {
        return System.currentTimeMillis();
    }
    /**
     * Goes back 48 hours, formats to yyyy-MM-dd and parses that back to millis, which drops the
     * time of day. For example, 15:00 on day D becomes midnight at the start of D-2. The result is
     * returned as a decimal string of millis, not as a date, because it is compared against
     * last_update.
     */
    public final String twoDaysAgoDate() {
        long index = System.currentTimeMillis();
        index -= 48 * 60 * 60 * 1000L;
        return String.valueOf(TimeUtil.parseToMillis("yyyy-MM-dd", TimeUtil.formatMillis("yyyy-MM-dd", index)));
    }


    /**
     * Per-day review accumulator. If today has no mime_review_count row, one is inserted holding
     * v. Otherwise v is added to the stored data1: stored "3" plus v = 2 is written back as "5".
     * Either path stamps last_update with the current millis.
     */
    public synchronized void addReviewCount(int v) {
        CLog.e("1111");
        String date = todayDate();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The filter is raw SQL appended after AND, including ORDER BY _id DESC, so when several
        // rows share today's date moveToFirst reads the newest one. The later update then writes
        // every row with that date.
        Cursor cursor = queryByMimeTypeWithFilter("mime_review_count",
                String.format("data2 = '%s' ORDER BY _id DESC", date));
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "mime_review_count");
            values.put("data1", v + "");
            values.put("data2", date);
            values.put("last_update", nowMillis());
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            // data1 must hold integer text. A null or non-numeric value makes Integer.valueOf
            // throw before anything is written.
            int resultV = Integer.valueOf(cursor.getString(cursor.getColumnIndex("data1"))) + v;
            ContentValues values = new ContentValues();
            values.put("data1", String.valueOf(resultV));
            values.put("data2", date);
            values.put("last_update", nowMillis());
            db.update("info", values, "mime_type" + "= ? AND " + "data2" + " = ?",
                    new String[] {"mime_review_count", date});
        }
        cursor.close();
        // This prune deletes only mime_today_count rows. Review-count rows are not touched by it.
        deleteStaleTodayCount();
    }


    /**
     * 오늘 학습 카운트를 1 증가시킨다.
     */
    public synchronized void incrementTodayCount() {

        CLog.e("1111");

        String date = todayDate();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = queryByMimeTypeWithFilter("mime_today_count",
                String.format("data2 = '%s' ORDER BY _id DESC", date));
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "mime_today_count");
            values.put("data1", "1");
            values.put("data2", date);
            values.put("last_update", nowMillis());
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            int value = Integer.valueOf(cursor.getString(cursor.getColumnIndex("data1"))) + 1;
            ContentValues values = new ContentValues();
            values.put("data1", String.valueOf(value));
            values.put("data2", date);
            values.put("last_update", nowMillis());
            db.update("info", values, "mime_type" + "= ? AND " + "data2" + " = ?",
                    new String[] {"mime_today_count", date});
            CLog.e("2222 : " + value);
        }
        cursor.close();
        // Removes today-count rows stamped before midnight two days back. The seeded row from
        // insertDefaultCounts has last_update 0, so it is removed on the first prune, and after
        // that yesterday's row remains for queryYesterdayCount.
        deleteStaleTodayCount();
    }

    /**
     * The total row is keyed only by mime_type, with no date. If it is missing, it is created with
     * "1". Otherwise the parsed value plus one is written as an int, which TEXT affinity stores
     * back as text.
     */
    public synchronized void incrementTotalCount() {

        CLog.e("1111");

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = queryByMimeType("mime_total_count");
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "mime_total_count");
            values.put("data1", "1");
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            int value = Integer.valueOf(cursor.getString(cursor.getColumnIndex("data1"))) + 1;
            ContentValues values = new ContentValues();
            values.put("data1", value);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_total_count"});
            CLog.e("2222 : " + value);
        }
        cursor.close();
    }


    /**
     * Same as incrementTotalCount with an arbitrary delta. The sum is written without checks, so a
     * negative value lowers the total.
     */
    public synchronized void addTotalCount(int value) {
        CLog.e("1111a : " + value);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = queryByMimeType("mime_total_count");
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", "mime_total_count");
            values.put("data1", value + "");
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            int resultValue = Integer.valueOf(cursor.getString(cursor.getColumnIndex("data1"))) + value;
            ContentValues values = new ContentValues();
            values.put("data1", resultValue);
            db.update("info", values, "mime_type" + "= ? ",
                    new String[] {"mime_total_count"});
            CLog.e("2222a : " + resultValue);
        }
        cursor.close();
    }

    /**
     * 오늘 학습한 카운트를 조회한다.
     */
    public synchronized Cursor queryTodayCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' AND %s = '%s'",
                "data1", "info",
                "mime_type", "mime_today_count",
                "data2", todayDate()), null);
    }

    /**
     * Same shape as queryTodayCount, but for today's review-count row.
     */
    public synchronized Cursor queryTodayReviewCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' AND %s = '%s'",
                "data1", "info",
                "mime_type", "mime_review_count",
                "data2",  todayDate()), null);
    }

    /**
     * Reads the today-count row dated yesterday. The prune in the counters removes only rows
     * stamped before the day two days back, so this row survives.
     */
    public synchronized Cursor queryYesterdayCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' AND %s = '%s'",
                "data1", "info",
                "mime_type", "mime_today_count",
                "data2", yesterdayDate()), null);
    }

    /**
     * 학습한 총 카운트를 조회한다.
     */
    public synchronized Cursor queryTotalCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' ",
                "data1", "info", "mime_type", "mime_total_count"), null);
    }

    /**
     * Returns data1 to data4 of the edited progress row. When none exists, a default row is
     * inserted, but the cursor was already run before that insert and still reports zero rows; the
     * seeded row shows up on the next call.
     */
    public synchronized Cursor queryEditedProgress() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur = db.rawQuery(String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1",
                "data2",
                "data3",
                "data4", "info", "mime_type", "mime_progress_edited"), null);
        if (cur.getCount() == 0) {
            insertDefaultEditedProgress(db);
        }
        return cur;
    }


    /**
     * Same pattern as queryEditedProgress, for the category progress row and its default.
     */
    public synchronized Cursor queryCategoryProgress() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur = db.rawQuery(String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1",
                "data2",
                "data3",
                "data4", "info", "mime_type", "mime_progress_category"), null);
        if (cur.getCount() == 0) {
            insertDefaultCategoryProgress(db);
        }
        return cur;
    }

    /**
     * Columns come back in order data1 to data6, matching the quiz setters: index, start index,
     * difficulty, switch mode, status and the data6 value.
     */
    public synchronized Cursor queryQuizRow() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, "SELECT %s, %s, %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1",
                "data2",
                "data3",
                "data4",
                "data5",
                "data6",
                "info",
                "mime_type",
                "mime_quiz"
        ), null);
    }

    /**
     * Columns come back in order data1 to data5: count, value, mode, flag and limit, as written by
     * the user-choice setters.
     */
    public synchronized Cursor queryUserChoice() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, "SELECT %s, %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1",
                "data2",
                "data3",
                "data4",
                "data5",
                "info",
                "mime_type",
                "mime_user_choice"
        ), null);
    }

    /**
     * String.valueOf turns a null date into the text "null", so a null argument matches only rows
     * whose data2 is literally "null".
     */
    public synchronized Cursor queryReviewCountByDate(String date) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // the date is bound as an argument instead of being written into the SQL
        Cursor cur = db.rawQuery(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' AND %s = ?",
                "data1",
                "info",
                "mime_type",
                "mime_review_count",
                "data2"), new String[] {String.valueOf(date)});
        return cur;
    }


    /**
     * Returns data1 of each review-count row whose last_update is in the closed range [start,
     * end], one row per stamped day, and leaves any summing to the caller. The bounds are quoted,
     * but the INTEGER affinity of last_update makes SQLite compare them as numbers.
     */
    public synchronized Cursor queryReviewCountBetween(long start, long end) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur = db.rawQuery(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' AND %s >= '%s' AND %s <= '%s' ",
                "data1",
                "info",
                "mime_type",
                "mime_review_count",
                "last_update",
                start,
                "last_update",
                end), null);
        return cur;
    }

    /**
     * Returns how many rows were deleted. The millis string is bound as text, but the INTEGER
     * affinity of last_update makes the < comparison numeric.
     */
    public final int deleteStaleTodayCount() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete("info",
                "mime_type" + "= ? AND last_update < ?",
                new String[] {"mime_today_count", twoDaysAgoDate()});
    }

    /**
     * Moves values from the older settings store into rows that already exist. The total goes to
     * the total row, today's count to every mime_today_count row along with today's date, and the
     * last quiz count and difficulty to quiz data1 and data2. data3 and data4 are reset to the
     * NORMAL names. Only updates are issued, so the seeded rows must already be present.
     */
    public synchronized void upgradeToVersion2(SQLiteDatabase db) {
        CLog.d("StudyInfo upgradeVer2()");
        int pref_total_count = SettingData.getTotalCount();
        ContentValues values = new ContentValues();
        values.put("data1", pref_total_count);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_total_count"});


        int pref_today_count = StudyDBManager.getInstance().getTodayCount(TimeUtil.formatDate("yyyy-MM-dd", new Date()));

        values = new ContentValues();
        values.put("data1", pref_today_count);
        values.put("data2", TimeUtil.formatDate("yyyy-MM-dd", new Date()));
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_today_count"});

        int last_quiz_count = SettingData.getLastQuizCount();
        int last_quiz_difficulty = SettingData.getLastQuizDifficulty();
        values = new ContentValues();
        values.put("data1", last_quiz_count);
        values.put("data2", last_quiz_difficulty);
        values.put("data3", QuizUtil.Difficulty.NORMAL.toString());
        values.put("data4", QuizUtil.SwitchMode.NORMAL.toString());
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_quiz"});
    }

    /**
     * Inserts both progress rows and the user-choice row from older preferences. With a current
     * category item, both progress rows are built from it. Without one, the default progress rows
     * are inserted. Because this method inserts rather than updates, it expects those rows to be
     * absent beforehand.
     */
    public synchronized void upgradeToVersion6(SQLiteDatabase db) {
        CLog.d("StudyInfo upgradeVer6()");
        ContentValues values;

        CategoryItem currentItem = PreferenceUtils.getCurrentCategoryItem();
        List<Integer> idsList = PreferenceUtils.getSelectedCategories();

        int insertType = CommonData.getInsertType();
        if (currentItem != null) {
            // 카테고리 학습 진행
            int defaultType = resolveDefaultType(insertType, currentItem);
            values = new ContentValues();
            values.put("mime_type", "mime_progress_category");
            values.put("data1", defaultType);
            // List.toString yields "[3, 7, 9]"; stripping the brackets stores "3, 7, 9", the same
            // comma-and-space form the default inserts use.
            values.put("data2", idsList.toString().replace("[", "").replace("]", ""));
            values.put("data3", currentItem.categoryId);
            values.put("data4", currentItem.startIndex);
            db.insert("info", null, values);


            // 편집 학습 진행
            int editedProgressType = resolveEditedType(insertType, currentItem);
            int editedProgressIndex = (int)CommonData.getEditedProgressIndex();
            values = new ContentValues();
            values.put("mime_type", "mime_progress_edited");
            // The edited row gets the same data1 as the category row. Its data2 holds the numeric
            // type from resolveEditedType, and data3 holds the stored edited index, narrowed from
            // long to int.
            values.put("data1", defaultType);
            values.put("data2", editedProgressType);
            values.put("data3", editedProgressIndex);
            values.put("data4", currentItem.startIndex);
            db.insert("info", null, values);

        } else {
            insertDefaultCategoryProgress(db);
            insertDefaultEditedProgress(db);
        }

        values = new ContentValues();
        values.put("mime_type", "mime_user_choice");
        // Android binds a Boolean as 1 or 0, which the TEXT columns keep as "1" or "0". data2
        // stores the inverse of the first-guide flag.
        values.put("data1", PreferenceUtils.isLockEnabled());
        values.put("data2", PreferenceUtils.isFirstGuide() ? false : true);
        values.put("data3", PreferenceUtils.isMoreButtonClicked());
        values.put("data4", PreferenceUtils.shouldShowTtsHelp());
        values.put("data5", 300);

        db.insert("info", null, values);
    }

    /**
     * Adds last_update to tables that lack it, filling existing rows with 0. When the column
     * already exists, as in tables made by createTable, the SQLException is caught and only
     * logged.
     */
    public synchronized void addLastUpdateColumn(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE info ADD last_update Integer DEFAULT 0");

        } catch (SQLException e) {
            CLog.i("Already exist last_update column in info table");
        }

    }

    /**
     * Picks the id list (data2) and first id (data3) in priority order. First come the parsed
     * startCategoryIds, if non-empty. Next, for the alt edition with a locale prefix of jp or kr,
     * the fixed list starting at 51. Otherwise the edition's default list and its first element.
     * The fallback needs a non-empty default list and a locale code of at least two characters.
     */
    public synchronized void insertDefaultCategoryProgress(SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("mime_type", "mime_progress_category");
        values.put("data1", EditedItems.Type.Companion.getCategory());
        AppManager appManager = AppManager.INSTANCE;


        List<Integer> defaultCategoryIds;
        if (appManager.getConstants().isAltEdition()) {
            defaultCategoryIds = appManager.getConstants().getAltDefaultCategoryIds();
        } else {
            defaultCategoryIds = appManager.getConstants().getDefaultCategoryIds();
        }


        String ids = defaultCategoryIds.toString().replace("[", "").replace("]", "");
        String locale = appManager.getConstants().getLocaleCode().substring(0, 2);
        List<Integer> start_ids = IdParser.parseIds(appManager.getConstants().startCategoryIds);
        if (!start_ids.isEmpty()) {
            values.put("data2", start_ids.toString().replace("[", "").replace("]", ""));
            values.put("data3", start_ids.get(0));
        } else if (appManager.getConstants().isAltEdition() && ("jp".equals(locale) || "kr".equals(locale))) {
            // jp, kr 은 51 ~ 55 카테고리로 시작
            values.put("data2", Arrays.asList(51, 52, 53, 54, 55).toString().replace("[", "").replace("]", ""));
            values.put("data3", 51);
        } else {
            values.put("data2", ids);
            values.put("data3", defaultCategoryIds.get(0));
        }
        CLog.d("DEVLOG", "ids -> " + ids + "defaultCategoryIds" + defaultCategoryIds);

        // The start index begins at 0 whichever id list was chosen.
        values.put("data4", 0);
        db.insert("info", null, values);
    }

    /**
     * Seeds the edited row with the category type in data1 and the text "4" in data2, with both
     * indices at 0. This is the same row queryEditedProgress adds when it finds none.
     */
    public synchronized void insertDefaultEditedProgress(SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("mime_type", "mime_progress_edited");
        values.put("data1", EditedItems.Type.Companion.getCategory());
        values.put("data2", "4");
        values.put("data3", 0);
        values.put("data4", 0);
        db.insert("info", null, values);
    }

    /**
     * Seeds a total row of "0" and a today row of "0" dated now. The today row has no last_update,
     * so it gets 0 and the first prune deletes it.
     */
    public synchronized void insertDefaultCounts(SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("mime_type", "mime_total_count");
        values.put("data1", "0");
        db.insert("info", null, values);

        values = new ContentValues();
        values.put("mime_type", "mime_today_count");
        values.put("data1", "0");
        values.put("data2", TimeUtil.formatDate("yyyy-MM-dd", new Date()));
        db.insert("info", null, values);
    }

    /**
     * Seeds the quiz row with zero index and start, NORMAL difficulty and switch-mode names from
     * toString, and "0" in data5 and data6.
     */
    public synchronized void insertDefaultQuiz(SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("mime_type", "mime_quiz");
        values.put("data1", "0");
        values.put("data2", "0");
        values.put("data3", QuizUtil.Difficulty.NORMAL.toString());
        values.put("data4", QuizUtil.SwitchMode.NORMAL.toString());
        values.put("data5", "0");
        values.put("data6", "0");
        db.insert("info", null, values);
    }
    /**
     * data3 is "1" whichever edition is active. data5 starts at 300, the same value
     * upgradeToVersion6 writes.
     */
    public synchronized void insertDefaultUserChoice(SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("mime_type", "mime_user_choice");
        values.put("data1", "0");
        values.put("data2", "0");
        if (AppManager.INSTANCE.getConstants().isAltEdition()) {
            values.put("data3", "1");
        } else {
            values.put("data3", "1");
        }
        values.put("data4", "0");
        values.put("data5", 300);

        db.insert("info", null, values);
    }

    /**
     * Wraps forward within a category. If the current item is 20 of 20, the next candidate 21
     * exceeds the count, so the category's start position is returned. Current state comes from
     * the UserDBHelper singleton, not from dbHelper.
     */
    public synchronized int nextIndex(int key) {
        int newIndex = UserDBHelper.getInstance().getCurrentCategoryItem(key) + 1;
        if (newIndex <= LannoVikItemManger.INSTANCE.getCategoryItemCount(key))
            return newIndex;
        else
            return LannoVikItemManger.INSTANCE.getCategoryStartPosition(key);
    }

    /**
     * Wraps backward. With start position 1 and current item 1, the candidate 0 is below the
     * start, so the item count is returned.
     */
    public synchronized int previousIndex(int key) {
        int newIndex = UserDBHelper.getInstance().getCurrentCategoryItem(key) - 1;
        if (newIndex >= LannoVikItemManger.INSTANCE.getCategoryStartPosition(key))
            return newIndex;
        else
            return LannoVikItemManger.INSTANCE.getCategoryItemCount(key);
    }

    /**
     * Inserts six rows: total count, today count, quiz, category progress, edited progress and
     * user choice. createTable calls this once, right after the table is made.
     */
    public final synchronized void insertAllDefaults(SQLiteDatabase db) {
        insertDefaultCounts(db);
        insertDefaultQuiz(db);
        insertDefaultCategoryProgress(db);
        insertDefaultEditedProgress(db);
        insertDefaultUserChoice(db);
    }

    /**
     * info 테이블의 행을 모두 지운다. except 가 null 이 아니면 사용자 선택 행은 남긴다.
     */
    public synchronized void clearInfoRows(String except) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only whether except is null matters; its text is not read. After a full delete,
        // update-only setters change nothing until the rows are seeded again.
        if (except == null)
            db.execSQL("DELETE FROM " + "info");
        else
            db.delete("info", String.format("NOT %s = ?", "mime_type"),
                    new String[] {"mime_user_choice"});
    }

    /**
     * The limit goes to data5 of the user-choice row, the column that defaults and upgrades fill
     * with 300.
     */
    public synchronized void setUserChoiceLimit(int limit) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data5", limit);
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_user_choice"});
    }

    /**
     * Maps insertType 1→4, 2→1, 3→2, 4→3 and anything else to 0. For insertType 5, categoryId 1 or
     * 2 then overrides that 0 with a level value. With insertType 5 and categoryId 3 the result
     * stays 0. currentItem is dereferenced only when insertType is 5.
     */
    public final int resolveEditedType(int insertType, CategoryItem currentItem) {
        int editedProgressType = 4;
        if (insertType == 1) {
            editedProgressType = 4;
        } else if (insertType == 2) {
            editedProgressType = 1;
        } else if (insertType == 3) {
            editedProgressType = 2;
        } else if (insertType == 4) {
            editedProgressType = 3;
        } else {
            editedProgressType = 0;
        }
        if (insertType == 5) {
            if (currentItem.categoryId == 1)
                editedProgressType = EditedItems.Level.Companion.getLevelOne();
            else if (currentItem.categoryId == 2)
                editedProgressType = EditedItems.Level.Companion.getLevelTwo();
        }
        return editedProgressType;
    }

    /**
     * Returns the edited type for insertType 1 to 4, and for 5 when categoryId is 1 or 2. Every
     * other case keeps the category type.
     */
    public final int resolveDefaultType(int insertType, CategoryItem currentItem) {
        int defaultType = EditedItems.Type.Companion.getCategory();
        if (insertType == 1) {
            defaultType = EditedItems.Type.Companion.getEdited();
        } else if (insertType == 2) {
            defaultType = EditedItems.Type.Companion.getEdited();
        } else if (insertType == 3) {
            defaultType = EditedItems.Type.Companion.getEdited();
        } else if (insertType == 4) {
            defaultType = EditedItems.Type.Companion.getEdited();
        }
        if (insertType == 5) {
            if (currentItem.categoryId == 1)
                defaultType = EditedItems.Type.Companion.getEdited();
            else if (currentItem.categoryId == 2)
                defaultType = EditedItems.Type.Companion.getEdited();
        }
        return defaultType;
    }

    /**
     * Returns every column of the rows with this tag, with no extra filter.
     */
    public final Cursor queryByMimeType(String mime) {
        return queryByMimeTypeWithFilter(mime, null);
    }

    /**
     * The filter is appended before String.format runs, so a '%' inside it would be read as a
     * format specifier. The yyyy-MM-dd date filters used here contain none. The filter's text is
     * inserted into the SQL as written, after AND.
     */
    public final Cursor queryByMimeTypeWithFilter(String mime, String filter) {
        StringBuffer queryString = new StringBuffer();
        queryString.append("SELECT * FROM %s WHERE %s = '%s' ");
        if (filter != null)
            queryString.append("AND " + filter);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(String.format(Locale.US, queryString.toString(), "info", "mime_type", mime), null);
    }

    /**
     * Zeroes only the quiz count in data1. Start index, difficulty, switch mode, status and data6
     * keep their values.
     */
    public synchronized void resetQuizCount() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data1", "0");
        db.update("info", values, "mime_type" + "= ? ",
                new String[] {"mime_quiz"});
    }


}
