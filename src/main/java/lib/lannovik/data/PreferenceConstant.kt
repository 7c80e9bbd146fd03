package lib.lannovik.data

/**
 * Preference keys of the review-notification sources. The settings screen writes them under the
 * first names, the notification builder reads the same keys under the second (unknown/certain =
 * new study, interval, today, yesterday, week, month, study list, matching game); all default on.
 */
object PreferenceConstant {
    private const val UNKNOWN_CERTAIN = "NOTI_NEW_STUDY_ON_OFF"
    private const val INTERVAL = "NOTI_DATE_INTERVAL"
    private const val TODAY = "NOTI_DATE_TODAY"
    private const val YESTERDAY = "NOTI_DATE_YESTERDAY"
    private const val WEEK = "NOTI_DATE_WEEK"
    private const val MONTH = "NOTI_DATE_MONTH"
    private const val STUDY = "NOTI_DATE_STUDY"
    private const val MATCHING_GAME = "NOTI_MATCHING_GAME_ON_OFF"

    fun getUnknownCertainKey() = UNKNOWN_CERTAIN
    fun getIntervalKey() = INTERVAL
    fun getTodayKey() = TODAY
    fun getYesterdayKey() = YESTERDAY
    fun getWeekKey() = WEEK
    fun getMonthKey() = MONTH
    fun getStudyKey() = STUDY
    fun getMatchingGameKey() = MATCHING_GAME

    fun getNotiNewStudyOnOff() = UNKNOWN_CERTAIN
    fun getNotiDateInterval() = INTERVAL
    fun getNotiDateToday() = TODAY
    fun getNotiDateYesterday() = YESTERDAY
    fun getNotiDateWeek() = WEEK
    fun getNotiDateMonth() = MONTH
    fun getNotiDateStudy() = STUDY
    fun getNotiMatchingGameOnOff() = MATCHING_GAME
}
