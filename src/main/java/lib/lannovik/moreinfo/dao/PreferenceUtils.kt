/*
 * Typed getters and setters over SharedPreferenceManager, grouped by feature, with one string key
 * per setting. Defaults are supplied at read time and are never written, so a key that was never
 * set reads as its default. Several methods are second names for the same key
 * (setMatchingGameNextTime, getReviewInterval, getReviewIntervalNumber, saveValue, setMaxCount),
 * so writing through either name changes one stored value.
 */
package lib.lannovik.moreinfo.dao

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import lib.page.core.SharedPreferenceManager

/**
 * Settings of the deliveries (matching games, review popup), the shopping icon and the backup,
 * kept in the default preferences.
 */
object PreferenceUtils {
    const val USER_SETTING_LOCK_EXIT_BY_SWIPE = "USER_SETTING_LOCK_EXIT_BY_SWIPE"
    const val KEY_SURVEY_PERIOD_CONFIG_APPLY = "KEY_SURVEY_PERIOD_CONFIG_APPLY"
    /**
     * One hour in milliseconds (3,600,000); 24 * HOUR is 86,400,000, which still fits the Int the
     * interval getters return.
     */
    private const val HOUR = 60 * 60 * 1000

    private fun int(key: String, def: Int) = SharedPreferenceManager.getInt(key, def)
    private fun long(key: String, def: Long) = SharedPreferenceManager.getLong(key, def)
    private fun bool(key: String, def: Boolean) = SharedPreferenceManager.getBoolean(key, def)
    /**
     * A null from getString becomes "", so string getters never return null and getLastDay can
     * test with ifEmpty.
     */
    private fun str(key: String) = SharedPreferenceManager.getString(key, "") ?: ""
    /**
     * Locale.US keeps the digits ASCII, so stored day strings compare equal whatever the device
     * language is.
     */
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())

    // ---- matching games (interval in ms, next time in epoch ms) ----
    fun getMatchingGameInterval(): Int = int("MATCHING_GAME_INTERVAL", 24 * HOUR)
    /**
     * Any Number is accepted and stored as an Int through toInt, so a Double such as 1.5 is stored
     * as 1.
     */
    fun setMatchingGameInterval(value: Number) = SharedPreferenceManager.putInt("MATCHING_GAME_INTERVAL", value.toInt())
    /**
     * A never-set next time reads as 0, which is earlier than any current epoch time.
     */
    fun getNextMatchingGameTime(): Long = long("MATCHING_GAME_NEXT_TIME", 0L)
    fun setNextMatchingGameTime(value: Long) = SharedPreferenceManager.putLong("MATCHING_GAME_NEXT_TIME", value)
    fun setMatchingGameNextTime(value: Long) = setNextMatchingGameTime(value)
    fun getMatchingGameEnabled(): Boolean = bool("MATCHING_GAME_ENABLED", true)
    fun setMatchingGameEnabled(value: Boolean) = SharedPreferenceManager.putBoolean("MATCHING_GAME_ENABLED", value)

    fun getPreviewMatchingGameInterval(): Int = int("PREVIEW_MATCHING_GAME_INTERVAL", 24 * HOUR)
    fun setPreviewMatchingGameInterval(value: Number) = SharedPreferenceManager.putInt("PREVIEW_MATCHING_GAME_INTERVAL", value.toInt())
    fun getPreviewMatchingGameNextTime(): Long = long("PREVIEW_MATCHING_GAME_NEXT_TIME", 0L)
    fun setPreviewMatchingGameNextTime(value: Long) = SharedPreferenceManager.putLong("PREVIEW_MATCHING_GAME_NEXT_TIME", value)
    fun getPreviewMatchingGameEnabled(): Boolean = bool("PREVIEW_MATCHING_GAME_ENABLED", true)
    fun setPreviewMatchingGameEnabled(value: Boolean) = SharedPreferenceManager.putBoolean("PREVIEW_MATCHING_GAME_ENABLED", value)

    // ---- review popup ----
    fun getReviewIntervalValue(): Int = int("REVIEW_INTERVAL_VALUE", 10)
    fun setReviewIntervalValue(value: Int) = SharedPreferenceManager.putInt("REVIEW_INTERVAL_VALUE", value)
    /**
     * getReviewInterval, getReviewIntervalNumber and saveValue all read or write
     * REVIEW_INTERVAL_VALUE, whose default is 10.
     */
    fun getReviewInterval(): Int = getReviewIntervalValue()
    fun getReviewIntervalNumber(): Int = getReviewIntervalValue()
    fun saveValue(value: Int) = setReviewIntervalValue(value)
    fun getMaxReviewCount(): Int = int("MAX_REVIEW_COUNT", 10)
    fun setMaxReviewCount(value: Int) = SharedPreferenceManager.putInt("MAX_REVIEW_COUNT", value)
    fun setPendingReviewType(value: Int) = SharedPreferenceManager.putInt("PENDING_REVIEW_TYPE", value)
    fun setIntervalDelivery(value: Boolean) = SharedPreferenceManager.putBoolean("INTERVAL_DELIVERY", value)
    /**
     * The stored flag defaults to true, so delivery counts as on until setIntervalDelivery(false)
     * is called.
     */
    fun isDeliveryOff(): Boolean = !bool("INTERVAL_DELIVERY", true)
    fun isReviewWordMean(): Boolean = bool("REVIEW_WORD_MEAN", true)
    fun isCoverMeanMode(): Boolean = bool("COVER_MEAN_MODE", false)

    // ---- shopping icon: shown up to max count times a day, every want-day days ----
    fun getIconCount(): Int = int("ICON_COUNT", 0)
    fun setIconCount(value: Int) = SharedPreferenceManager.putInt("ICON_COUNT", value)
    fun clearIconCount() = setIconCount(0)
    fun getCoupangCount(): Int = int("COUPANG_COUNT", 0)
    /**
     * Reads the count and writes it back plus one; with no stored key the count becomes 1.
     */
    fun increaseCoupangCount() = SharedPreferenceManager.putInt("COUPANG_COUNT", getCoupangCount() + 1)
    fun resetCoupangCount(value: Int) = SharedPreferenceManager.putInt("COUPANG_COUNT", value)
    fun disableCoupang() = SharedPreferenceManager.putBoolean("COUPANG_ENABLED", false)
    /**
     * CONFIG_MAX_COUNT defaults to 0, so this stays false until setConfigMaxCount stores a
     * positive limit. For example, with a limit of 3, a count of 2 gives true and a count of 3
     * gives false.
     */
    fun showAdCoupang(): Boolean = bool("COUPANG_ENABLED", true) && getCoupangCount() < int("CONFIG_MAX_COUNT", 0)
    fun getCoupangUrl(): String = str("COUPANG_URL")
    fun setCoupangUrl(value: String?) = SharedPreferenceManager.putString("COUPANG_URL", value ?: "")
    fun getWantDay(): Int = int("WANT_DAY", 0)
    fun setWantDay(value: Int) = SharedPreferenceManager.putInt("WANT_DAY", value)
    fun getTxtWantDay(): Int = int("TXT_WANT_DAY", 0)
    fun setTxtWantDay(value: Int) = SharedPreferenceManager.putInt("TXT_WANT_DAY", value)
    /**
     * Writes only when the value differs from the stored one.
     */
    fun updateWantDay(value: Int) { if (getWantDay() != value) setWantDay(value) }
    fun setConfigWantDay(value: Int) = SharedPreferenceManager.putInt("CONFIG_WANT_DAY", value)
    fun setConfigMaxCount(value: Int) = SharedPreferenceManager.putInt("CONFIG_MAX_COUNT", value)
    fun setMaxCount(value: Int) = setConfigMaxCount(value)
    /** The day (yyyyMMdd) the icon counts were last reset. */
    fun getLastDay(): String = str("ICON_LAST_DAY").ifEmpty { today() }
    /**
     * Stamps today as the reset day, zeroes both counters and sets COUPANG_ENABLED back to true,
     * which undoes disableCoupang. When ICON_LAST_DAY is unset, getLastDay returns today without
     * storing it.
     */
    fun resetIconConfig() {
        SharedPreferenceManager.putString("ICON_LAST_DAY", today())
        clearIconCount()
        resetCoupangCount(0)
        SharedPreferenceManager.putBoolean("COUPANG_ENABLED", true)
    }

    // ---- backup ----
    val lastBackupDate: String get() = str("lastBackupDate")
    val lastSyncDate: String get() = str("lastSyncDate")
    /**
     * Stored to the minute as "yyyy-MM-dd HH:mm"; lastBackupDate reads "" until the first save.
     */
    fun saveLastBackupDate() = SharedPreferenceManager.putString("lastBackupDate", now())
    fun saveLastSyncDate() = SharedPreferenceManager.putString("lastSyncDate", now())
}
