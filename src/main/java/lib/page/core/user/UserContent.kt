package lib.page.core.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Entity
class UserContent(
    var type: String = "",
    var content: String = "",
    val rate: Int = 0,
    var date: Long = 0,
    var use: Boolean = true,
    var emotionCount: Int = 0,
    var imageUrl: String = "",
    var endDate: Long = 0,
    val param1: String = "",
    val param2: String = "",
    val param3: String = "",
    var backupId: String = ""
) : Serializable  {

    /**
     * Stays 0 until the row is inserted; with autoGenerate, Room treats 0 as unset and lets SQLite
     * assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @get:JvmName("index")
    @set:JvmName("index")
    var index: Int = 0

    /** The accessors UserContentDao_Impl uses for the `id` column. */
    fun getIndex(): Int = index

    fun setIndex(value: Int) {
        index = value
    }

    /** The row's forms for the memo list: whether it is in use, its d-day title, and the text under it. */
    fun isUse(): Boolean = use

    /**
     * Both d-day getters return the same text, and getUserEditUser returns the date range.
     */
    fun getDDayTitle(): String = getDdayText()

    fun getUserDDay(): String = getDdayText()

    fun getUserEditUser(): String = getDateRange()

    /**
     * Both today and date are cut back to local midnight, so the difference counts whole calendar
     * days and ignores the time of day.
     */
    fun getDdayText() : String {
        val todayCal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val todayTimeInMilli = todayCal.timeInMillis
        val dateCal = Calendar.getInstance().apply {
            timeInMillis = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val dateTimeInMilli = dateCal.timeInMillis
        // Example: a date of yesterday gives dDay 1 and "D+2", today gives 0 and "D+1", and three
        // days ahead gives -3 and "D-3", where the minus sign comes from the number itself. A date
        // of 0 counts days since 1970.
        val dDay = ((todayTimeInMilli - dateTimeInMilli) / (24*60*60*1000)).toInt()


        return if (dDay >= 0) {
            "D+${(dDay+1)}"
        } else {
            "D$dDay"
        }
    }

    fun getDateRange() : String {
        val sdfDate = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)
        // The range is shown only for an item no longer in use with both dates set. Otherwise it
        // is the start date alone, or an empty string when date is 0.
        return if (endDate > 0 && date > 0 && !use) {
            "${sdfDate.format(Date(date))} ~ ${sdfDate.format(Date(endDate))}"
        } else {
            if ( date > 0 ) "${sdfDate.format(Date(date))}" else ""
        }
    }
    fun getDateText() : String {
        return if ( date > 0 ) {
            val sdfDate = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)
            "${sdfDate.format(Date(date))}"
        } else {
            ""
        }
    }


    /**
     * Compares every constructor field but not index.
     */
    override fun equals(other: Any?) = other is UserContent &&
        type == other.type &&
        content == other.content &&
        rate == other.rate &&
        date == other.date &&
        use == other.use &&
        emotionCount == other.emotionCount &&
        imageUrl == other.imageUrl &&
        endDate == other.endDate &&
        param1 == other.param1 &&
        param2 == other.param2 &&
        param3 == other.param3 &&
        backupId == other.backupId
    // Note that a == becomes calling equals
    // a != b becomes !equals(b)

    override fun hashCode(): Int {
        // Chains the same fields as equals with the multiplier 31, so rows that are equal also
        // hash equal.
        var result = type.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + use.hashCode()
        result = 31 * result + emotionCount.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + param1.hashCode()
        result = 31 * result + param2.hashCode()
        result = 31 * result + param3.hashCode()
        result = 31 * result + backupId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserContent(type=$type, content=$content, rate=$rate, date=$date, use=$use, " +
            "emotionCount=$emotionCount, imageUrl=$imageUrl, endDate=$endDate, param1=$param1, " +
            "param2=$param2, param3=$param3, backupId=$backupId)"
    }

}
