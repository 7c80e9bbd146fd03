package lib.lannovik.data.user

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Review sessions (table date_review): one row per date (yyyyMMdd) and review type. start and end
 * are the history row ids (_id) of the study the session reviews; the reviewed items themselves
 * are the review table's rows of the session (date_id = _id).
 */
class DateReview(private val dbHelper: UserDBHelper) {

    interface Columns {
        companion object {
            const val tableName = "date_review"
            val id = "_id"
            val date = "date"
            val reviewType = "review_type"
            val start = "start"
            val end = "end"
        }
    }

    /** A session: its date and type, the history window it covers and how many of its items were seen (cnt). */
    data class Item(val id: Int?, val date: String, val reviewType: Int, val start: Int, val end: Int) {
        var cnt: Int = 0
        val type: Int get() = reviewType
        val nowDate: String get() = date
        val dateStr: String get() = date
        fun reviewType() = reviewType
        /** The round the review has reached: rounds of ReviewViewModel.PAGE_SIZE (10) seen items, from 1. */
        val session: Int get() = cnt / 10 + 1
    }

    /** A day's review of one type: type, sessions held, items seen, items to review. */
    data class Summary(val first: Int, val second: Int, val third: Int, val fourth: Int)

    /** A session that is due, with the number of items it reviews. */
    data class ReviewData(val review: Item, val count: Int)

    companion object {
        const val TODAY = 1
        const val YESTERDAY = 2
        const val WEEK = 3
        const val MONTH = 4
        /** The learn-level list (items marked don't know / not sure). */
        const val STUDY = 5
        /** The last items studied, as many as the review interval setting. */
        const val INTERVAL = 6
        const val SETTING = 7
        const val MY_LIST = STUDY
        const val INTERVAL_TYPE = INTERVAL
        const val TYPE_TODAY = TODAY
        const val TYPE_YESTERDAY = YESTERDAY
        const val TYPE_WEEK = WEEK
        const val TYPE_MONTH = MONTH
        const val TYPE_STUDY = STUDY
        const val TYPE_SETTING = SETTING
        val typeToday get() = TODAY
        val typeYesterday get() = YESTERDAY
        val typeWeekAgo get() = WEEK
        val typeMonthAgo get() = MONTH
        val typeMyList get() = STUDY
        val today get() = TODAY
        @JvmStatic val dailyType get() = YESTERDAY
        @JvmStatic val weeklyType get() = WEEK
        @JvmStatic val monthlyType get() = MONTH
        fun today() = TODAY
        fun todayType() = TODAY
        fun yesterdayType() = YESTERDAY
        fun weekType() = WEEK
        fun monthType() = MONTH
        fun studyType() = STUDY
        fun intervalType() = INTERVAL
        fun getTypeOne() = TODAY
        fun getTypeTwo() = YESTERDAY
        fun getTypeThree() = WEEK
        fun getTypeFour() = MONTH
        fun getTypeFive() = STUDY
        fun getTypeSix() = INTERVAL
        fun getTypeSeven() = SETTING

        /** How many days before the session's date the reviewed study took place. */
        fun daysBack(type: Int) = when (type) { YESTERDAY -> 1; WEEK -> 7; MONTH -> 30; else -> 0 }

        fun formatDate(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
    }

    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ${Columns.tableName} (${Columns.id} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "${Columns.date} TEXT, ${Columns.reviewType} INTEGER, ${Columns.start} INTEGER, ${Columns.end} INTEGER)")
    }

    fun queryAll(db: SQLiteDatabase): Cursor = db.rawQuery("SELECT * FROM ${Columns.tableName}", null)

    /** The session of this date and type; a new one covers the history window the type reviews. */
    @Synchronized
    fun findOrCreate(date: String, type: Int): Item {
        val db = dbHelper.writableDatabase
        db.rawQuery("SELECT * FROM ${Columns.tableName} WHERE ${Columns.date} = ? AND ${Columns.reviewType} = ?",
            arrayOf(date, type.toString())).use { c ->
            if (c.moveToFirst()) {
                // The day's study may have grown since the session was made (today's does): its window is taken again.
                val (start, end) = historyWindow(db, date, type)
                db.update(Columns.tableName, ContentValues().apply { put(Columns.start, start); put(Columns.end, end) },
                    "${Columns.id} = ?", arrayOf(c.getInt(0).toString()))
                return Item(c.getInt(0), c.getString(1), c.getInt(2), start, end)
            }
        }
        val (start, end) = historyWindow(db, date, type)
        val values = ContentValues().apply {
            put(Columns.date, date); put(Columns.reviewType, type); put(Columns.start, start); put(Columns.end, end)
        }
        return Item(db.insert(Columns.tableName, null, values).toInt(), date, type, start, end)
    }

    /** First and last history _id studied on the day the type looks back to (0, -1 when none). */
    private fun historyWindow(db: SQLiteDatabase, date: String, type: Int): Pair<Int, Int> {
        val day = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(date) ?: return Pair(0, -1)
        val from = day.time - daysBack(type) * 24L * 60 * 60 * 1000
        return db.rawQuery("SELECT MIN(_id), MAX(_id) FROM history WHERE update_at >= ? AND update_at < ?",
            arrayOf(from.toString(), (from + 24L * 60 * 60 * 1000).toString())).use { c ->
            if (c.moveToFirst() && !c.isNull(0)) Pair(c.getInt(0), c.getInt(1)) else Pair(0, -1)
        }
    }
}
