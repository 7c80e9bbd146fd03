package lib.lannovik.data.user

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.Settings
import java.util.Date
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.moreinfo.dao.PreferenceUtils

/**
 * The user's study state over user.db (UserDBHelper): the info rows mime_progress_category (data1
 * list type, data2 selected category ids, data3 current category, data4 current item) and
 * mime_progress_edited (data1 list type, data2 learn level, data3 index in the level list),
 * the day and total counts, and the learnlevel table.
 */
object DataManager {
    @JvmField val instance = this
    @JvmStatic fun getInstance() = this

    private val helper get() = UserDBHelper.getInstance()
    private val info get() = helper.info

    private fun progress(categoryRow: Boolean, column: String): String? =
        (if (categoryRow) info.queryCategoryProgress() else info.queryEditedProgress()).use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(column)) else null
        }

    private fun Cursor.firstInt(): Int = use { if (it.moveToFirst() && !it.isNull(0)) it.getString(0).toIntOrNull() ?: 0 else 0 }

    // ---- the study list: a category list or a learn-level list ----

    /** EditedItems.Type: typeZero the selected categories, typeOne a learn-level list. */
    fun getSessionId(): Int = progress(true, "data1")?.toIntOrNull() ?: EditedItems.Type.typeZero
    val sessionId: Int @JvmName("sessionIdValue") get() = getSessionId()
    val editType: Int get() = getSessionId()

    fun getData2Text(): String = progress(true, "data2") ?: ""
    fun getData3(): Int = progress(true, "data3")?.toIntOrNull() ?: 0
    fun getData4(): Int = progress(true, "data4")?.toIntOrNull() ?: 0

    /** Studies these categories, the first one first. */
    fun saveCategoryIds(ids: List<Int>) {
        if (ids.isEmpty()) return
        info.saveCategoryProgress(EditedItems.Type.typeZero, ids.joinToString(", "), ids[0], 0)
        LannoVikItemManger.loadCategoriesFromConfig()
    }

    /** categories "" keeps the saved list; ids of 0 keep the saved category and item. */
    fun updateCurrentCategory(categories: String, categoryId: Int, itemId: Int) =
        info.saveCategoryProgress(-1, categories, categoryId, itemId)

    fun setCurrentItem(item: Item3) = updateCurrentCategory("", item.categoryId, item.itemId)

    /** The item where study of the category goes on. */
    fun getDataCount(categoryId: Int): Int = helper.getCurrentCategoryItem(categoryId)
    fun getDataCountByCategory(categoryId: Int): Int = getDataCount(categoryId)

    /** The learn level studied as a list (EditedItems.Level / learnlevel levels). */
    fun getEditLevels(): String = progress(false, "data2") ?: "4"
    val editLevels: String @JvmName("editLevelsValue") get() = getEditLevels()

    fun setEditLevels(levels: String, index: Int) = info.saveEditedProgress(-1, levels, index, 0)

    fun setEditLevel(level: String) = info.saveEditedProgress(EditedItems.Type.typeOne, level, 0, 0)
    var editLevel: String
        @JvmName("editLevelValue") get() = getEditLevels()
        @JvmName("assignEditLevel") set(value) { setEditLevel(value) }

    fun getEditIndex(): Int = progress(false, "data3")?.toIntOrNull() ?: 0
    val editIndex: Int @JvmName("editIndexValue") get() = getEditIndex()
    fun selectEditIndex(position: Int) = info.saveEditedProgress(-1, null, position, 0)

    // ---- counts ----

    fun getSumDataOne(): Int = info.queryTodayCount().firstInt()
    val sumDataOne: Int @JvmName("sumDataOneValue") get() = getSumDataOne()
    val todayCount: Int get() = getSumDataOne()

    fun getTotalCount(): Int = info.queryTotalCount().firstInt()
    fun queryData1Text(): Int = getTotalCount()
    val totalText: String get() = getTotalCount().toString()
    val totalItemCount: Int get() = LannoVikItemManger.getTotalItemCount()

    /** Items studied between two times (epoch ms), from the day-count rows. */
    fun sumDataOneInRange(start: Long, end: Long): Int = helper.readableDatabase.rawQuery(
        "SELECT SUM(CAST(data1 AS INTEGER)) FROM info WHERE mime_type = ? AND last_update >= ? AND last_update < ?",
        arrayOf("mime_today_count", start.toString(), end.toString())).firstInt()

    /** date: yyyy-MM-dd. */
    fun getDataOneOnDay(date: String): Int = helper.readableDatabase.rawQuery(
        "SELECT data1 FROM info WHERE mime_type = ? AND data2 = ?", arrayOf("mime_review_count", date)).firstInt()

    /** A studied item is recorded in the history and counts once more for today and the total. */
    fun addHistory(stage: String?, mode: String, item: Item3?) {
        if (item == null) return
        helper.historyItems.addHistory(stage, mode, item)
        info.incrementTodayCount()
        info.incrementTotalCount()
    }

    /** The main screen's own showing is not counted here: its study is counted by the learn level. */
    fun addHistoryNoop(stage: String?, mode: String, item: Item3?) {}

    fun getLearnCountText(): String = getSumDataOne().toString()
    val isReviewEnabled: Boolean get() = SharedPreferenceManager.getBoolean("REVIEW_COUNT_ENABLED", true)
    fun incrementReviewCount() = info.addReviewCount(1)
    fun resetCounters() = info.resetQuizCount()

    /** The count at which the next congratulation shows (mime_user_choice data5). */
    fun getDailyGoal(): Int = helper.readableDatabase.rawQuery(
        "SELECT data5 FROM info WHERE mime_type = ?", arrayOf("mime_user_choice")).firstInt()
    var dailyGoal: Int
        @JvmName("dailyGoalValue") get() = getDailyGoal()
        set(value) = info.setUserChoiceLimit(value)

    // ---- user choices ----

    fun setFlagOne(value: Boolean) = SharedPreferenceManager.putBoolean("DATA_FLAG_ONE", value)
    /** The user has seen the tutorial: mime_user_choice data2 (filled from the older "is_first_guide" preference by upgradeToVersion6). */
    fun isFlagTwo(): Boolean = info.queryUserChoice().use { it.moveToFirst() && it.getInt(1) == 1 }

    /** The word card's details stay open. */
    fun setFlagThree(value: Boolean) = SharedPreferenceManager.putBoolean("DATA_FLAG_THREE", value)
    var flagThree: Boolean
        get() = isAlwaysEnabled()
        @JvmName("assignFlagThree") set(value) { setFlagThree(value) }
    fun isAlwaysEnabled(): Boolean = SharedPreferenceManager.getBoolean("DATA_FLAG_THREE", false)
    fun getIsAlwaysEnabled(): Boolean = isAlwaysEnabled()

    /** The user has seen the card help. */
    fun isFlagFour(): Boolean = SharedPreferenceManager.getBoolean("DATA_FLAG_FOUR", false)
    val isFlagFour: Boolean @JvmName("isFlagFourValue") get() = isFlagFour()
    fun getIsFlagFour(): Boolean = isFlagFour()

    fun setSawTutorial(value: Boolean) = info.setUserChoiceValue(if (value) 1 else 0)

    fun clearUserChoices() = info.clearInfoRows(null)

    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(BaseApplication2.getAppContext())

    // ---- delivery contents ----

    fun saveCategoryContent(categoryCode: String?, id: String?) {
        if (categoryCode == null || id == null) return
        SharedPreferenceManager.putInt("CATEGORY_CONTENT_$categoryCode", id.toIntOrNull() ?: 0)
    }

    /** The delivery categories the user has turned on. */
    fun getDeliveryCategoryCodes(): List<String> =
        helper.getDeliveryCategories().mapNotNull { (it as Map<*, *>).takeIf { row -> row["enable"] == "1" }?.get("category_code") as String? }

    /** count: the deliveries turned on; name: the first of them. */
    fun getDeliveryBundle(context: Context): Bundle {
        val rows = helper.getDeliveryCategories().map { it as Map<*, *> }.filter { it["enable"] == "1" }
        return Bundle().apply {
            putInt("count", rows.size)
            putString("name", rows.firstOrNull()?.get("category_name") as String? ?: "")
        }
    }

    fun getCategoryCount(categoryCode: String?): Int = SharedPreferenceManager.getInt("CATEGORY_CONTENT_$categoryCode", 0)

    // ---- learned items (learnlevel) ----

    /** (category id, item id) of the items studied in the last 30 days, newest first. */
    fun getMonthHistoryPairs(): MutableList<Pair<Int, Int>>? {
        val since = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000
        return helper.readableDatabase.rawQuery(
            "SELECT category_id, item_id FROM history WHERE update_at >= ? GROUP BY category_id, item_id ORDER BY MAX(update_at) DESC",
            arrayOf(since.toString())).use { c ->
            mutableListOf<Pair<Int, Int>>().apply { while (c.moveToNext()) add(Pair(c.getInt(0), c.getInt(1))) }
        }
    }
    val monthHistoryPairs: MutableList<Pair<Int, Int>>? @JvmName("monthHistoryPairsValue") get() = getMonthHistoryPairs()

    fun getRandomMatchingPairs(): List<Pair<Int, Int>> = getMonthHistoryPairs().orEmpty().shuffled()

    /** The category studied last (category_progress), or -1. */
    fun getWatchStatusLow(): Int = helper.readableDatabase.rawQuery(
        "SELECT category_id FROM category_progress ORDER BY update_at DESC LIMIT 1", null)
        .use { if (it.moveToFirst()) it.getInt(0) else -1 }

    /** The category with the most learned items, or -1. */
    fun getWatchStatusHigh(): Int = helper.readableDatabase.rawQuery(
        "SELECT category_id FROM learnlevel WHERE active = 1 GROUP BY category_id ORDER BY COUNT(*) DESC LIMIT 1", null)
        .use { if (it.moveToFirst()) it.getInt(0) else -1 }

    // ---- review sessions (DateReview) ----

    /** The session of this date (yyyyMMdd) and type, with the number of its items already seen. */
    fun getReviewItem(dateStr: String, type: Int): DateReview.Item =
        helper.dateReview.findOrCreate(dateStr, type).also { it.cnt = helper.reviewItem.queryItemIds(it.id ?: 0).size }

    fun getTodayReviewItem(type: Int): DateReview.Item? = getReviewItem(DateReview.formatDate(Date()), type)

    /** The items a session reviews, from start on (count of them), as review rows. */
    fun getIntervalReviewItems(item: DateReview.Item?, start: Int, count: Int = Int.MAX_VALUE): List<ReviewItem.Item> {
        if (item == null) return emptyList()
        val ids = when (item.reviewType) {
            DateReview.STUDY -> studyItemIds()
            DateReview.INTERVAL -> historyItemIds("SELECT item_id FROM history GROUP BY item_id ORDER BY MAX(_id) DESC LIMIT ?",
                PreferenceUtils.getReviewIntervalValue().toString())
            else -> historyItemIds("SELECT item_id FROM history WHERE _id BETWEEN ? AND ? GROUP BY item_id ORDER BY MIN(_id)",
                item.start.toString(), item.end.toString())
        }
        return ids.drop(start).take(count).map { helper.reviewItem.findReview(item.id ?: 0, it) }
    }

    fun getStudyReviewItems(item: DateReview.Item): List<ReviewItem.Item> = getIntervalReviewItems(item, 0)
    fun getPastReviewItems(item: DateReview.Item): List<ReviewItem.Item> = getIntervalReviewItems(item, 0)

    /** The sessions due now (their review time has come and they have items). */
    fun getReviewItems(): List<DateReview.ReviewData> =
        listOf(DateReview.TODAY, DateReview.YESTERDAY, DateReview.WEEK, DateReview.MONTH, DateReview.STUDY).mapNotNull { type ->
            val due = SettingDataManager.getReviewItem(type)
            if (due == null || !due.isShow) return@mapNotNull null
            val item = getReviewItem(due.dateStr, type)
            val count = getIntervalReviewItems(item, 0).size
            if (count > 0) DateReview.ReviewData(item, count) else null
        }

    fun countStudyItems(): Int = studyItemIds().size

    fun countReviewItemsOnDate(date: String, type: Int): Int = getIntervalReviewItems(getReviewItem(date, type), 0).size

    /** For each past-study type on this date: (type, sessions, items seen, items to review). */
    fun getReviewSummaries(date: String): List<DateReview.Summary> =
        listOf(DateReview.TODAY, DateReview.YESTERDAY, DateReview.WEEK, DateReview.MONTH).map { type ->
            val item = getReviewItem(date, type)
            DateReview.Summary(type, if (item.cnt > 0) 1 else 0, item.cnt, getIntervalReviewItems(item, 0).size)
        }

    private fun studyItemIds(): List<Int> = historyItemIds(
        "SELECT item_id FROM learnlevel WHERE active = 1 AND level IN (1, 2) GROUP BY item_id ORDER BY MAX(update_at) DESC")

    private fun historyItemIds(sql: String, vararg args: String): List<Int> =
        helper.readableDatabase.rawQuery(sql, args).use { c -> ArrayList<Int>().apply { while (c.moveToNext()) add(c.getInt(0)) } }
}
