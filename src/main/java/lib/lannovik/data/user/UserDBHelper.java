/*
 * Manages the per-user SQLite database "user.db" at schema version 23 through one lazily created
 * shared instance. Table helper objects, each bound to this helper, create their tables on a fresh
 * install. On an older install, onUpgrade runs every versioned step above the stored version in
 * order, one step per version. The helper also serves reads and writes for delivery categories,
 * the info table and per-category progress; progress writes depend on the user's display-order
 * setting.
 */
package lib.lannovik.data.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import lib.page.core.BaseApplication2;
import lib.page.core.util.CLog;
import lib.lannovik.AppManager;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;

public class UserDBHelper extends SQLiteOpenHelper {

    public interface Tables {
    }

    /**
     * Table helpers, each bound to this helper; onCreate creates their tables in this order.
     */
    public EditedItems editedItems = new EditedItems(this);
    public LearnLevelItems learnLevelItems = new LearnLevelItems(this);
    public Info info = new Info(this);
    public Search search = new Search(this);
    public Setting setting = new Setting(this);

    public HistoryItems historyItems = new HistoryItems(this);

    public AdsItems adsItems = new AdsItems(this);
    public DateReview dateReview = new DateReview(this);
    public ReviewItem reviewItem = new ReviewItem(this);
    public DeliveryCategory deliveryCategory = new DeliveryCategory(this);
    public CategoryProgressItems categoryProgressItems = new CategoryProgressItems(this);

    /**
     * Version 23 must match the last step in onUpgrade, which throws unless the steps end exactly
     * at newVersion. Raising the number therefore requires adding a step.
     */
    public UserDBHelper(Context context) {
        super(context, "user.db", null, 23);
    }

    /**
     * Assigned only by getInstance. Code that reads the field directly sees null until the first
     * getInstance call.
     */
    public static UserDBHelper instance;

    /**
     * Lazily creates one shared helper on the application context and opens its database. synchronized, so two
     * first calls cannot build two helpers.
     */
    public static synchronized UserDBHelper getInstance() {
        if (instance == null) {
            instance = new UserDBHelper(BaseApplication2.getAppContext());
            // Opened here, under this lock: onCreate and onUpgrade take the tables' locks inside the helper's, while
            // a table's query takes its own lock and then the helper's, so a first open racing a query deadlocked.
            instance.getWritableDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // One try covers all the creates. If one throws, the tables after it are not created and
        // the exception is only printed, so onCreate still returns normally and the database is
        // recorded at version 23.
        try {
            CLog.d("UserDBHelper onCreate()");
            editedItems.createEditedTable(sqLiteDatabase);
            learnLevelItems.createLearnLevelTable(sqLiteDatabase);
            info.createTable(sqLiteDatabase);
            search.createTable(sqLiteDatabase);
            setting.createTable(sqLiteDatabase);
            historyItems.createTable(sqLiteDatabase);
            adsItems.createTable(sqLiteDatabase);
            dateReview.createTable(sqLiteDatabase);
            reviewItem.createReviewTable(sqLiteDatabase);
            deliveryCategory.createTable(sqLiteDatabase);
            categoryProgressItems.createTable(sqLiteDatabase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A fresh install gets the delivery categories an upgraded one gets from onUpgrade.
        upgradeDeliveryCategory(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        CLog.d("UserDBHelper onUpgrade() : old : " + oldVersion + ", new : " + newVersion);
        // Each step runs when the version is below its number and then raises oldVersion, so the
        // steps cascade. From version 15, the steps for 16 through 23 run in order and oldVersion
        // ends at 23.
        if (oldVersion < 2) {
            upgradeInfo(sqLiteDatabase);
            oldVersion = 2;
        }
        if (oldVersion < 3) {
            upgradeInfoV2(sqLiteDatabase);
            oldVersion = 3;
        }
        if (oldVersion < 4) {
            upgradeSearch(sqLiteDatabase);
            oldVersion = 4;
        }
        if (oldVersion < 5) {
            upgradeSettingAndInfo(sqLiteDatabase);
            oldVersion = 5;
        }
        if (oldVersion < 6) {
            upgradeEditedAndInfo(sqLiteDatabase);
            oldVersion = 6;
        }
        if (oldVersion < 7) {
            upgradeSettingKeys(sqLiteDatabase);
            oldVersion = 7;
        }
        if (oldVersion < 8) {
            upgradeSettingLayout(sqLiteDatabase);
            oldVersion = 8;
        }
        if (oldVersion < 9) {
            upgradeSettingMode(sqLiteDatabase);
            oldVersion = 9;
        }
        if (oldVersion < 10) {
            upgradeHistoryItems(sqLiteDatabase);
            oldVersion = 10;
        }
        if (oldVersion < 11) {
            upgradeAdsItems(sqLiteDatabase);
            oldVersion = 11;
        }
        if (oldVersion < 12) {
            upgradeHistoryItemsV2(sqLiteDatabase);
            oldVersion = 12;
        }
        if (oldVersion < 13) {
            upgradeLearnAndEdited(sqLiteDatabase);
            oldVersion = 13;
        }
        if (oldVersion < 14) {
            upgradeReviewTables(sqLiteDatabase);
            oldVersion = 14;
        }
        if (oldVersion < 15) {
            upgradeDateReview(sqLiteDatabase);
            oldVersion = 15;
        }
        if (oldVersion < 16) {
            upgradeDeliveryAndCategory(sqLiteDatabase);
            oldVersion = 16;
        }
        // Versions 17, 18, 20, 21 and 22 rerun the same delivery-category migration, so an install
        // at version 16 runs it five times during one upgrade.
        if (oldVersion < 17) {
            upgradeDeliveryCategory(sqLiteDatabase);
            oldVersion = 17;
        }
        if (oldVersion < 18) {
            upgradeDeliveryCategory(sqLiteDatabase);
            oldVersion = 18;
        }
        if (oldVersion < 19) {
            upgradeSettingMode2(sqLiteDatabase);
            oldVersion = 19;
        }
        if (oldVersion < 20) {
            upgradeDeliveryCategory(sqLiteDatabase);
            oldVersion = 20;
        }
        if (oldVersion < 21) {
            upgradeDeliveryCategory(sqLiteDatabase);
            oldVersion = 21;
        }
        if (oldVersion < 22) {
            upgradeDeliveryCategory(sqLiteDatabase);
            oldVersion = 22;
        }
        if (oldVersion < 23) {
            upgradeCategoryProgress(sqLiteDatabase);
            oldVersion = 23;
        }
        // Reached after every step. A newVersion above 23 is never matched, and the throw makes
        // the open fail, rolling back the upgrade transaction.
        if (oldVersion != newVersion) {
            throw new IllegalStateException("error upgrading the database to version " + newVersion);
        }
    }

    public final synchronized void upgradeInfo(SQLiteDatabase db) {
        info.createTable(db);
        info.upgradeToVersion2(db);
    }

    public final synchronized void upgradeCategoryProgress(SQLiteDatabase db) {
        categoryProgressItems.createTable(db);
    }

    public final synchronized void upgradeInfoV2(SQLiteDatabase db) {
        info.addLastUpdateColumn(db);
    }

    public final synchronized void upgradeSearch(SQLiteDatabase db) {
        search.createTable(db);
    }

    public final synchronized void upgradeSettingAndInfo(SQLiteDatabase db) {
        setting.createTable(db);
        setting.migrateFromLegacySettings(db);
    }

    public final synchronized void upgradeEditedAndInfo(SQLiteDatabase db) {
        editedItems.createEditedTableLegacy(db);
        info.upgradeToVersion6(db);
    }

    public final synchronized void upgradeSettingKeys(SQLiteDatabase db) {
        setting.insertButtonSwapDefault(db);
    }

    public final synchronized void upgradeSettingLayout(SQLiteDatabase db) {
        setting.upgradeNoop(db);
    }

    public final synchronized void upgradeSettingMode(SQLiteDatabase db) {
        setting.migrateFuriganaSign(db);
    }

    /**
     * Failures are printed and swallowed, so the upgrade still advances past version 10.
     */
    public final synchronized void upgradeHistoryItems(SQLiteDatabase db) {
        try {
            historyItems.upgradeToVersion10(db);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final synchronized void upgradeAdsItems(SQLiteDatabase db) {
        try {
            adsItems.createTable(db);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final synchronized void upgradeHistoryItemsV2(SQLiteDatabase db) {
        try {
            historyItems.upgradeToVersion12(db);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call has its own empty catch, so a failure in the first still lets the second run. The
     * upgrade then moves on to the next version with nothing logged.
     */
    public final synchronized void upgradeLearnAndEdited(SQLiteDatabase db) {
        try {
            learnLevelItems.addActiveColumn(db);
        } catch (Exception ex) {
        }
        try {
            editedItems.addActiveColumn(db);
        } catch (Exception ex) {
        }

    }

    public final synchronized void upgradeSettingMode2(SQLiteDatabase db) {
        try {
            setting.insertReviewIntervalDefault(db);
        } catch (Exception ex) {
        }
    }

    /**
     * Moves each stored review date one interval later: daily rows by 1 day, weekly by 7, monthly
     * by 30. Rows of any other type are written back with their date unchanged.
     */
    public final synchronized void upgradeDateReview(SQLiteDatabase db) {
        Cursor cursor = dateReview.queryAll(db);
        ArrayList<DateReview.Item> items = new ArrayList<>();

        try {
            // Dates are stored as yyyyMMdd. The fixed English locale keeps parsing and formatting
            // independent of the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

            // A date that fails to parse, or a missing column, ends the loop. Rows read before it
            // are still updated below; rows after it keep their old date.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(DateReview.Columns.Companion.getId()));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(DateReview.Columns.Companion.getDate()));
                int category = cursor.getInt(cursor.getColumnIndexOrThrow(DateReview.Columns.Companion.getReviewType()));
                int start = cursor.getInt(cursor.getColumnIndexOrThrow(DateReview.Columns.Companion.getStart()));
                int end = cursor.getInt(cursor.getColumnIndexOrThrow(DateReview.Columns.Companion.getEnd()));

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(date));
                if (category == DateReview.Companion.getDailyType()) {
                    calendar.add(Calendar.DATE, 1);
                } else if (category == DateReview.Companion.getWeeklyType()) {
                    calendar.add(Calendar.DATE, 7);
                } else if (category == DateReview.Companion.getMonthlyType()) {
                    calendar.add(Calendar.DATE, 30);
                }
                DateReview.Item item = new DateReview.Item(Integer.valueOf(id), sdf.format(calendar.getTime()), category, start, end);
                items.add(item);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cursor.close();

        // Updates run after the cursor is closed and write only the date column, matching each row
        // by _id.
        for (int i = 0; i < items.size(); i++) {
            DateReview.Item dateViewItem = items.get(i);
            ContentValues item = new ContentValues();
            item.put(DateReview.Columns.Companion.getDate(), dateViewItem.getDate());
            db.update(
                    "date_review",
                    item,
                    "_id = ?",
                    new String[]{dateViewItem.getId().toString()});
        }
    }

    public final synchronized void upgradeReviewTables(SQLiteDatabase db) {
        try {
            setting.insertReviewDefaults(db);
        } catch (Exception ex) {
        }
        try {
            reviewItem.createReviewTable(db);
        } catch (Exception ex) {
        }
        try {
            dateReview.createTable(db);
        } catch (Exception ex) {
        }
    }

    public final synchronized void upgradeDeliveryAndCategory(SQLiteDatabase db) {
        try {
            deliveryCategory.createTable(db);
        } catch (Exception ex) {
        }
        try {
            deliveryCategory.migrateTable(db);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs the delivery-category migration with any failure silently ignored. It is called from
     * onCreate and from five upgrade steps.
     */
    public final synchronized void upgradeDeliveryCategory(SQLiteDatabase db) {
        try {
            deliveryCategory.migrateTable(db);
        } catch (Exception ex) {
        }
    }

    public ArrayList getDeliveryCategories() {
        return deliveryCategory.getCategories();
    }

    public ArrayList getAllCategory() {
        return getDeliveryCategories();
    }

    public Hashtable<String, String> getDeliveryCategory(String str) {
        return deliveryCategory.getCategory(str);
    }


    /**
     * Takes the key first and the value second; updateDeliveryCategoryValue below takes the value
     * first and the id second.
     */
    public void updateDeliveryCategory(String keyName, String value) {
        deliveryCategory.updateCategory(keyName, value);
    }

    public void updateDeliveryCategoryValue(String value, String id) {
        deliveryCategory.updateCategoryValue(value, id);
    }

    /**
     * Returns the item_id saved in category_progress for the category. With no row, it returns the
     * category's start position from LannoVikItemManger. With several rows, the first row the
     * query returns wins.
     */
    public int getCurrentCategoryItem(int categoryId) {
        CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: ");
        SQLiteDatabase db = this.getReadableDatabase();
        // Locale.US keeps %d in ASCII digits, so the SQL stays valid under any device locale.
        String query = String.format(Locale.US, "SELECT * FROM category_progress WHERE category_id=%d;", categoryId);
        CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: " + query);
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            int categoryItemId = LannoVikItemManger.instance.getCategoryStartPosition(categoryId);
            CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: " + categoryItemId);
            return categoryItemId;
        }

        cursor.moveToFirst();
        int itemId = cursor.getInt(cursor.getColumnIndex("item_id"));
        cursor.close();
        CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: " + itemId);
        return itemId;
    }

    /** The item last shown in the category, or -1. */
    public int getDecShown(int category) {
        return getCategoryItemId(category);
    }

    /**
     * Same lookup without the fallback: it returns -1 when the category has no progress row.
     */
    public int getCategoryItemId(int category) {
        CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: ");
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format(Locale.US, "SELECT * FROM category_progress WHERE category_id=%d;", category);
        CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: " + query);
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int itemId = cursor.getInt(cursor.getColumnIndex("item_id"));
        cursor.close();
        CLog.d("TRACE_MOVE", "getCurrentCategoryItem :: " + itemId);
        return itemId;
    }

    /**
     * The caller receives an open cursor and must close it; rows come in ascending _id order.
     */
    public Cursor queryInfo() {
        SQLiteDatabase db = getReadableDatabase();

        String queryString = String.format(Locale.US, "SELECT * FROM %s ORDER BY _id ASC", "info");

        return db.rawQuery(queryString, null);
    }

    /**
     * Saves progress only when the display order is mixed or planned; any other order returns
     * without writing. The current mode from AppManager is stored along with the category id, the
     * item id and the raw content.
     */
    public void updateProgress(Item3 targetItem) {
        SettingDataManager setting = SettingDataManager.instance;
        boolean isSave = (setting.isMixDisplayOrder() || setting.isPlannedOrder());
        if (!isSave) {
            return;
        }

        CLog.d("TRACE_UPDATE_PROGRESS", "UPDATE_PROGRESS!! -> " + targetItem.getItemIdValue());
        AppManager appManager = AppManager.instance;
        String mode = appManager.getMode();
        categoryProgressItems.saveProgress(targetItem.getCategoryId(), targetItem.getItemIdValue(), targetItem.getContent(), mode);
    }
}
