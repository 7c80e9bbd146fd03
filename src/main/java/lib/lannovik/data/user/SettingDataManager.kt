/*
 * Keeps the app's user settings in memory as a cache over a key/value settings table, reached
 * through UserDBHelper's setting accessor. Each value is read once, when the object is first used.
 * Every setX method writes the table first and then the cached field. reloadSettings reads the
 * whole table again, for callers that changed it by other means. Review options combine stored
 * on/off flags with the app-wide useReview switch, and the buildXReviewItem methods turn a stored
 * hour:minute text into a ReviewOKItem naming which day's review to show. Screen-state, Google
 * sign-in and Drive-service helpers sit alongside.
 */
package lib.lannovik.data.user

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.Display

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.Feature
import lib.lannovik.R
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.setting.SettingsConstants
import lib.lannovik.utils.DriveServiceHelper

object SettingDataManager {
    /**
     * The static field and static method let Java callers reach this object as
     * SettingDataManager.instance or SettingDataManager.getInstance().
     */
    @JvmField val instance = this
    @JvmStatic fun getInstance() = this

    /**
     * Reads the cached userMarks only; the value changes only through setUserMarks or
     * reloadSettings.
     */
    val isUserMarks: Boolean get() = userMarks
    /** The same settings read in getter form (getX()/isX()) by the Kotlin callers. */
    @JvmName("getDisplayOrderFn") fun getDisplayOrder() = displayOrder
    @JvmName("getIsAutoTtsFn") fun getIsAutoTts() = isAutoTts
    @JvmName("getIsChoiceTtsWebFn") fun getIsChoiceTtsWeb() = isChoiceTtsWeb
    @JvmName("getOffForAlarmTimeIntervalFn") fun getOffForAlarmTimeInterval() = offForAlarmTimeInterval
    @JvmName("getPhraseDetailFn") fun getPhraseDetail() = phraseDetail
    @JvmName("getPhraseMeanFn") fun getPhraseMean() = phraseMean
    @JvmName("getPhraseSentenceFn") fun getPhraseSentence() = phraseSentence
    @JvmName("getPincodeFn") fun getPincode() = pincode
    @JvmName("getReviewMonthTimeFn") fun getReviewMonthTime() = reviewMonthTime
    @JvmName("getReviewStudyTimeFn") fun getReviewStudyTime() = reviewStudyTime
    @JvmName("getReviewTodayTimeFn") fun getReviewTodayTime() = reviewTodayTime
    @JvmName("getReviewWeekTimeFn") fun getReviewWeekTime() = reviewWeekTime
    @JvmName("getReviewYesterdayTimeFn") fun getReviewYesterdayTime() = reviewYesterdayTime
    @JvmName("getStressMarkNSyllableFn") fun getStressMarkNSyllable() = stressMarkNSyllable
    @JvmName("getStudyModeFn") fun getStudyMode() = studyMode
    @JvmName("getVocbDefineFn") fun getVocbDefine() = vocbDefine
    @JvmName("getVocbPronunceFn") fun getVocbPronunce() = vocbPronunce
    @JvmName("getVocbWordFn") fun getVocbWord() = vocbWord
    // The word card's sizes in sp, as TextView.textSize takes them.
    fun getWordSize() = vocbWord.toFloat()
    /**
     * These sizes read the vocb getters, so a cached 0 first triggers the table re-read those
     * getters perform.
     */
    fun getWordPronSize() = vocbPronunce.toFloat()
    fun getWordMeanSize() = vocbDefine.toFloat()
    @JvmName("getVoiceTypeFn") fun getVoiceType() = voiceType
    @JvmName("getWordSignFn") fun getWordSign() = wordSign
    @JvmName("isAlphabetOrderFn") fun isAlphabetOrder() = isAlphabetOrder
    @JvmName("isAutoTtsFn") fun isAutoTts() = isAutoTts
    @JvmName("isButtonSwapFn") fun isButtonSwap() = buttonSwap
    @JvmName("isChoiceTtsWebFn") fun isChoiceTtsWeb() = isChoiceTtsWeb
    @JvmName("isOffForAlarmFn") fun isOffForAlarm() = isOffForAlarm
    @JvmName("isOkButtonNextFn") fun isOkButtonNext() = okButtonNext
    @JvmName("isPlannedOrderFn") fun isPlannedOrder() = isPlannedOrder
    @JvmName("isReviewIntervalFn") fun isReviewInterval() = isReviewInterval
    @JvmName("isReviewMonthFn") fun isReviewMonth() = isReviewMonth
    @JvmName("isReviewStudyFn") fun isReviewStudy() = isReviewStudy
    @JvmName("isReviewTodayFn") fun isReviewToday() = isReviewToday
    @JvmName("isReviewWeekFn") fun isReviewWeek() = isReviewWeek
    @JvmName("isReviewYesterdayFn") fun isReviewYesterday() = isReviewYesterday

    /**
     * Declared before every property that calls readString or readBoolean. An object's
     * initializers run in textual order, and those reads need dbHelper already set.
     */
    private val dbHelper: UserDBHelper = UserDBHelper.getInstance()

    ///////////////////////////////////////////////////////////////////////////
    // region synchronized property
    ///////////////////////////////////////////////////////////////////////////

    var studyMode = readString("key_study_mode")
        /**
         * Each property below starts from a table read at object init. A missing string row gives
         * "" and a missing boolean row gives false, as readString and readBoolean return.
         */
        private set
    var themeType = readString("key_theme_type")
        private set
    var userMarks = readBoolean("key_user_marks")
        private set
    var displayOrder = readString("key_display_order")
        /**
         * The custom setter writes the table before the field, so every assignment also stores the
         * value, including those in setDisplayOrder and reloadSettings. Its JVM name is changed so
         * it cannot clash with setDisplayOrder.
         */
        @JvmName("assignDisplayOrder") set(value) { dbHelper.setting.updateStringValue("key_display_order", value); field = value }
    var okButtonNext = readBoolean("key_ok_button_next")
        private set
    var buttonSwap = readBoolean("key_button_swap")
        private set
    var voiceType = readString("key_voice_type")
        private set
    var choiceTts = readString("key_choice_tts")
        private set
    var autoTts = readBoolean("key_auto_tts")
        private set
    private var stressMark = readString("key_stress_mark")

    /**
     * When the stored text is empty, the getter returns "only_press" and keeps it in the field. It
     * never writes it to the table, so the row stays empty until setStressMarkNSyllable runs.
     */
    var stressMarkNSyllable = readString("key_stress_mark_n_syllabale")
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = "only_press"
            }
            return field
        }

    /**
     * An empty stored value resolves on first read: "always" when either Feature check is true,
     * "only_press" otherwise. As with stressMarkNSyllable, this fallback lives only in memory.
     */
    var wordSign = readString("key_word_sign")
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                if (Feature.isAlwaysWordSignApp() || Feature.isAlwaysWordSignFlavor()) {
                    field = "always"
                } else {
                    field = "only_press";
                }
            }
            return field
        }
    /**
     * Kept as decimal text in the table; missing or non-numeric text becomes 0. For example, ""
     * gives null from toLongOrNull and so 0L. The getter's JVM name avoids a clash with
     * getOffApp().
     */
    var offApp: Long = readString("key_off_app").toLongOrNull() ?: 0L
        @JvmName("offAppValue") get
        private set
    var isOffForAlarm = readBoolean("key_off_for_alarm")
        private set
    /**
     * Holds the "start~end" text that setOffForAlarmTimeInterval builds; nothing in this object
     * splits it back.
     */
    var offForAlarmTimeInterval = readString("key_off_for_alarm_time_interval")
        private set
    var usePin = readBoolean("key_use_pin")
        private set
    /**
     * The key starts with a capital K here and in setPincode and reloadSettings. All three must
     * match exactly, or reads and writes reach different rows.
     */
    var pincode = readString("Key_pincode")
        @JvmName("assignPincode") set(value) { dbHelper.setting.updateStringValue("Key_pincode", value); field = value }
    /**
     * A second name over usePin: reads return the cached flag, and writes go through setUsePin, so
     * they reach the table.
     */
    var isUsePin: Boolean
        get() = usePin
        @JvmName("assignUsePin") set(value) = setUsePin(value)
    /**
     * Stored as text and parsed with toInt, which throws NumberFormatException if the row is empty
     * or not a number. While the cached value is 0, the getter queries the table and parses the
     * row again on each read. A stored "0" therefore costs a query on every access.
     */
    var vocbWord = readString("key_vocb_word").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_vocb_word")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }

    /**
     * Same 0-triggered re-read as vocbWord, for key_vocb_pronunce.
     */
    var vocbPronunce = readString("key_vocb_pronunce").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_vocb_pronunce")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }

    /**
     * Same 0-triggered re-read as vocbWord, for key_vocb_define.
     */
    var vocbDefine = readString("key_vocb_define").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_vocb_define")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }

    /**
     * Same 0-triggered re-read as vocbWord, for key_vocb_example.
     */
    var vocbExample = readString("key_vocb_example").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_vocb_example")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }

    /**
     * Same 0-triggered re-read as vocbWord, for key_phrase_mean.
     */
    var phraseMean = readString("key_phrase_mean").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_phrase_mean")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }

    /**
     * Same 0-triggered re-read as vocbWord, for key_phrase_detail.
     */
    var phraseDetail = readString("key_phrase_detail").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_phrase_detail")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }

    /**
     * Same 0-triggered re-read as vocbWord, for key_phrase_sentence.
     */
    var phraseSentence = readString("key_phrase_sentence").toInt()
        private set
        get() {
            if (field == 0) {
                var c = dbHelper.setting.queryStringValue("key_phrase_sentence")
                c.moveToFirst()
                val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
                field = data.toInt()
                c.close()
            }
            return field
        }


    // endregion


    ///////////////////////////////////////////////////////////////////////////
    // region Review Setting
    ///////////////////////////////////////////////////////////////////////////

    var defaultReviewDays = 12
        private set
    const val reviewLimit = 8

    /**
     * The two-argument readBoolean makes each review flag true when its row is missing. The flags
     * are private and reach callers only through the isReviewX getters below, which also consult
     * useReview.
     */
    private var reviewInterval = readBoolean("key_review_interval", true)
    private var reviewToday = readBoolean("key_review_today", true)
    private var reviewYesterday = readBoolean("key_review_yesterday", true)
    private var reviewWeek = readBoolean("key_review_week", true)
    private var reviewMonth = readBoolean("key_review_month", true)
    private var reviewStudy = readBoolean("key_review_study", true)

    /**
     * Each review time is hour:minute text, or "" when no row exists; the build methods read these
     * strings.
     */
    var reviewTodayTime = readString("key_review_today_time")
        private set

    var reviewYesterdayTime = readString("key_review_yesterday_time")
        private set

    var reviewWeekTime = readString("key_review_week_time")
        private set

    var reviewMonthTime = readString("key_review_month_time")
        private set

    var reviewStudyTime = readString("key_review_study_time")
        private set


    ///////////////////////////////////////////////////////////////////////////
    // region check right config
    ///////////////////////////////////////////////////////////////////////////

    init {
        // Runs after the property initializers above it, so it logs values already read from the
        // table.
        Log.e("Reviews", "reviews today : $reviewToday, yes : $reviewYesterday, week: $reviewWeek")
    }

    /**
     * Each gate returns false whenever useReview is off, whatever the stored flag. With useReview
     * on and reviewToday false, isReviewToday is false as well.
     */
    val isReviewInterval get() = if (AppManager.instance.constants.useReview) reviewInterval else false
    val isReviewToday get() = if (AppManager.instance.constants.useReview) reviewToday else false
    val isReviewYesterday get() = if (AppManager.instance.constants.useReview) reviewYesterday else false
    val isReviewWeek get() = if (AppManager.instance.constants.useReview) reviewWeek else false
    val isReviewMonth get() = if (AppManager.instance.constants.useReview) reviewMonth else false
    val isReviewStudy get() = if (AppManager.instance.constants.useReview) reviewStudy else false
    /**
     * Gives autoTts only when three things hold: USE_AUTO_TTS is on, isScreenOn reports an awake,
     * interactive screen, and the app context is used for that check. If either of the first two
     * fails, it gives false.
     */
    val isAutoTts: Boolean
        get() {
            if (SettingsConstants.USE_AUTO_TTS) {
                val mContext = BaseApplication2.getAppContext()
                return if (isScreenOn(mContext)) {
                    autoTts
                } else {
                    false;
                }
            } else {
                return false
            }
        }

    /**
     * A true "setting_is_word_position_abc" preference is consumed once. It is cleared first, then
     * "alphabet" is stored as the display order, so later reads depend on displayOrder alone.
     */
    val isAlphabetOrder: Boolean
        get() {
            if (SharedPreferenceManager.getBoolean("setting_is_word_position_abc", false)) {
                SharedPreferenceManager.putBoolean("setting_is_word_position_abc", false)
                setDisplayOrder("alphabet")
            }
            return displayOrder.contentEquals("alphabet")
        }

    /**
     * Logs the current order on every read.
     */
    val isMixDisplayOrder: Boolean
        get() {
            CLog.d("DEV_NEXT", "mDisplayOrder :: " + displayOrder)
            return displayOrder == "mix"
        }

    val isPlannedOrder: Boolean
        get() = displayOrder == "planned"

    val isRandomOrder: Boolean
        get() = displayOrder.contentEquals("random")

    val isChoiceTtsWeb: Boolean
        get() = choiceTts.contentEquals("web")


    ///////////////////////////////////////////////////////////////////////////
    // region db method
    ///////////////////////////////////////////////////////////////////////////

    fun readBoolean(key: String): Boolean {
        // A missing row reads as false. A stored int counts as true only when above 0, so 0 and
        // negative values read false.
        var c = dbHelper.setting.queryBooleanValue(key)
        var data = false
        val result = c.count
        if (result > 0) {
            c.moveToFirst()
            var boolInt = c.getInt(c.getColumnIndex(Setting.SettingColumns.BOOLEAN_VALUE))
            data = boolInt > 0
        }
        c.close()
        return data
    }

    // Using for Default True
    fun readBoolean(key: String, def: Boolean): Boolean {
        // Unlike the one-argument form, a missing row yields def. The cursor is closed on both
        // branches before returning.
        var c = dbHelper.setting.queryBooleanValue(key)
        val result = c.count
        if (result > 0) {
            c.moveToFirst()
            val boolInt = c.getInt(c.getColumnIndex(Setting.SettingColumns.BOOLEAN_VALUE))
            c.close()
            return boolInt > 0
        } else {
            c.close()
            return def
        }
    }

    /**
     * Returns the first matching row's STRING_VALUE, or "" when the query finds no row; the cursor
     * is closed either way.
     */
    fun readString(key: String): String {
        var c = dbHelper.setting.queryStringValue(key)
        val result = c.count
        if (result > 0) {
            c.moveToFirst()
            val data = c.getString(c.getColumnIndex(Setting.SettingColumns.STRING_VALUE))
            c.close()
            return data
        } else {
            c.close()
            return ""
        }
    }

    /**
     * Rereads every cached setting, using the same keys as the initializers. Assigning
     * displayOrder and pincode here goes through their custom setters, so those two values are
     * written back to the table as read.
     */
    fun reloadSettings() {
        studyMode = readString("key_study_mode")
        themeType = readString("key_theme_type")
        userMarks = readBoolean("key_user_marks")
        displayOrder = readString("key_display_order")
        okButtonNext = readBoolean("key_ok_button_next")
        buttonSwap = readBoolean("key_button_swap")
        voiceType = readString("key_voice_type")
        choiceTts = readString("key_choice_tts")
        autoTts = readBoolean("key_auto_tts")
        stressMark = readString("key_stress_mark")
        stressMarkNSyllable = readString("key_stress_mark_n_syllabale")
        wordSign = readString("key_word_sign")
        offApp = readString("key_off_app").toLongOrNull() ?: 0L

        isOffForAlarm = readBoolean("key_off_for_alarm")
        offForAlarmTimeInterval = readString("key_off_for_alarm_time_interval")

        usePin = readBoolean("key_use_pin")
        pincode = readString("Key_pincode")

        // toInt throws on an empty or non-numeric row. That stops the reload here, with the fields
        // above already refreshed and those below still holding their old values.
        vocbWord = readString("key_vocb_word").toInt()
        vocbPronunce = readString("key_vocb_pronunce").toInt()
        vocbDefine = readString("key_vocb_define").toInt()
        vocbExample = readString("key_vocb_example").toInt()
        phraseSentence = readString("key_phrase_sentence").toInt()
        phraseMean = readString("key_phrase_mean").toInt()
        phraseDetail = readString("key_phrase_detail").toInt()

        // Missing review rows reset these flags to true, as at init.
        reviewInterval = readBoolean("key_review_interval", true)
        reviewToday = readBoolean("key_review_today", true)
        reviewYesterday = readBoolean("key_review_yesterday", true)
        reviewWeek = readBoolean("key_review_week", true)
        reviewMonth = readBoolean("key_review_month", true)
        reviewStudy = readBoolean("key_review_study", true)

        Log.e("Reviews", "reviews today : $reviewToday, yes : $reviewYesterday, week: $reviewWeek")

        reviewTodayTime = readString("key_review_today_time")
        reviewYesterdayTime = readString("key_review_yesterday_time")
        reviewWeekTime = readString("key_review_week_time")
        reviewMonthTime = readString("key_review_month_time")
        reviewStudyTime = readString("key_review_study_time")


    }

    // region property update

    fun setAutoTts(autoTts: Boolean) {
        // Each setter in this region writes the table before the cached field. If the write
        // throws, the cache keeps its old value.
        dbHelper.setting.updateBooleanValue("key_auto_tts", autoTts)
        this.autoTts = autoTts
    }

    fun setButtonSwap(buttonSwap: Boolean) {
        dbHelper.setting.updateBooleanValue("key_button_swap", buttonSwap)
        this.buttonSwap = buttonSwap
    }

    fun setChoiceTts(choiceTts: String) {
        dbHelper.setting.updateStringValue("key_choice_tts", choiceTts)
        this.choiceTts = choiceTts
    }

    fun setWordSign(wordSign: String) {
        dbHelper.setting.updateStringValue("key_word_sign", wordSign)
        this.wordSign = wordSign

    }

    fun setDisplayOrder(displayOrder: String) {
        dbHelper.setting.updateStringValue("key_display_order", displayOrder)
        // Assigning through the property's custom setter stores the value in the table a second
        // time, under the same key.
        this.displayOrder = displayOrder
    }

    /**
     * The review flag setters also send an event log carrying the new checked state.
     */
    fun setReviewInterval(isChecked: Boolean) {
        dbHelper.setting.updateBooleanValue("key_review_interval", isChecked)
        this.reviewInterval = isChecked
        EventLogger.sendAddEventLog("delivery_count_interval_0523", isChecked);
    }

    fun setReviewMonth(isChecked: Boolean) {
        dbHelper.setting.updateBooleanValue("key_review_month", isChecked)
        this.reviewMonth = isChecked
        EventLogger.sendAddEventLog("delivery_count_month_0523", isChecked);
    }

    fun setReviewMonthTime(time: String) {
        dbHelper.setting.updateStringValue("key_review_month_time", time)
        this.reviewMonthTime = time
    }

    fun setOffApp(offApp: Long) {
        // Stored as decimal text, so the offApp initializer and reloadSettings can parse it back
        // with toLongOrNull.
        dbHelper.setting.updateStringValue("key_off_app", offApp.toString())
        this.offApp = offApp
    }

    /**
     * Returns the cached value without reading the table.
     */
    fun getOffApp(): Long {
        return this.offApp.toLong()
    }

    fun setOffForAlarm(isOffForAlarm: Boolean) {
        dbHelper.setting.updateBooleanValue("key_off_for_alarm", isOffForAlarm)
        this.isOffForAlarm = isOffForAlarm
    }

    /**
     * Joins the two times with "~": "22:00" and "07:00" give "22:00~07:00". The same text goes to
     * the table and to the cache.
     */
    fun setOffForAlarmTimeInterval(start: String, end: String) {
        var strBuf = StringBuffer()
        strBuf.append(start); strBuf.append("~"); strBuf.append(end);
        dbHelper.setting.updateStringValue("key_off_for_alarm_time_interval", strBuf.toString())
        this.offForAlarmTimeInterval = strBuf.toString()
    }

    fun setOkButtonNext(isOkButtonNext: Boolean) {
        dbHelper.setting.updateBooleanValue("key_ok_button_next", isOkButtonNext)
        this.okButtonNext = isOkButtonNext
    }

    /**
     * Sizes are stored as text. A 0 passed here makes the matching getter query the table again on
     * its next read.
     */
    fun setPhraseDetail(phraseDetail: Int) {
        dbHelper.setting.updateStringValue("key_phrase_detail", phraseDetail.toString())
        this.phraseDetail = phraseDetail
    }

    fun setPhraseMean(phraseMean: Int) {
        dbHelper.setting.updateStringValue("key_phrase_mean", phraseMean.toString())
        this.phraseMean = phraseMean
    }

    fun setPhraseSentence(phraseSentence: Int) {
        dbHelper.setting.updateStringValue("key_phrase_sentence", phraseSentence.toString())
        this.phraseSentence = phraseSentence
    }

    fun setPincode(pincode: String) {
        dbHelper.setting.updateStringValue("Key_pincode", pincode)
        this.pincode = pincode
    }

    fun setStressMarkNSyllable(nSyllable: String) {
        dbHelper.setting.updateStringValue("key_stress_mark_n_syllabale", nSyllable)
        this.stressMarkNSyllable = nSyllable
    }

    /**
     * Uses the default isSaveMode, so the mode is also copied to the BFR_STUDY_MODE preference.
     */
    fun setMode(mode: String) = setStudyMode(mode)

    /**
     * Reads the cached usePin flag only.
     */
    fun isPinLockEnabled(): Boolean = usePin

    /**
     * Writes only a shared preference, not the settings table, so reloadSettings never touches it.
     */
    fun setShowApiCountNotification(show: Boolean) = SharedPreferenceManager.putBoolean("show_api_count_notification", show)

    /**
     * The table and the cache always take the new mode. The copy in the BFR_STUDY_MODE preference
     * is skipped when isSaveMode is false.
     */
    fun setStudyMode(studyMode: String, isSaveMode: Boolean = true) {
        dbHelper.setting.updateStringValue("key_study_mode", studyMode)
        this.studyMode = studyMode
        if (isSaveMode) {
            SharedPreferenceManager.putString("BFR_STUDY_MODE", studyMode)
        }
    }

    fun setReviewStudy(isChecked: Boolean) {
        dbHelper.setting.updateBooleanValue("key_review_study", isChecked)
        this.reviewStudy = isChecked
        EventLogger.sendAddEventLog("delivery_count_study_0523", isChecked);
    }

    fun setReviewStudyTime(time: String) {
        dbHelper.setting.updateStringValue("key_review_study_time", time)
        this.reviewStudyTime = time
    }

    fun setThemeType(themeType: String) {
        dbHelper.setting.updateStringValue("key_theme_type", themeType)
        this.themeType = themeType
    }

    fun setReviewToday(isChecked: Boolean) {
        dbHelper.setting.updateBooleanValue("key_review_today", isChecked)
        this.reviewToday = isChecked
        EventLogger.sendAddEventLog("delivery_count_today_0523", isChecked);
    }

    fun setReviewTodayTime(time: String) {
        dbHelper.setting.updateStringValue("key_review_today_time", time)
        this.reviewTodayTime = time
    }

    fun setUserMarks(userMarks: Boolean) {
        dbHelper.setting.updateBooleanValue("key_user_marks", userMarks)
        this.userMarks = userMarks

    }

    /**
     * Also serves as the write path for the isUsePin property setter.
     */
    fun setUsePin(isUsePin: Boolean) {
        dbHelper.setting.updateBooleanValue("key_use_pin", isUsePin)
        this.usePin = isUsePin
    }

    fun setVocbDefine(vocbDefine: Int) {
        dbHelper.setting.updateStringValue("key_vocb_define", vocbDefine.toString())
        this.vocbDefine = vocbDefine

    }

    fun setVocbExample(vocbExample: Int) {
        dbHelper.setting.updateStringValue("key_vocb_example", vocbExample.toString())
        this.vocbExample = vocbExample

    }

    fun setVocbPronunce(vocbPronunce: Int) {
        dbHelper.setting.updateStringValue("key_vocb_pronunce", vocbPronunce.toString())
        this.vocbPronunce = vocbPronunce
    }

    fun setVocbWord(vocbWord: Int) {
        dbHelper.setting.updateStringValue("key_vocb_word", vocbWord.toString())
        this.vocbWord = vocbWord

    }

    fun setVoiceType(voiceType: String) {
        dbHelper.setting.updateStringValue("key_voice_type", voiceType)
        this.voiceType = voiceType

    }

    fun setReviewWeek(isChecked: Boolean) {
        dbHelper.setting.updateBooleanValue("key_review_week", isChecked)
        this.reviewWeek = isChecked
        EventLogger.sendAddEventLog("delivery_count_week_0523", isChecked);
    }

    fun setReviewWeekTime(time: String) {
        dbHelper.setting.updateStringValue("key_review_week_time", time)
        this.reviewWeekTime = time
    }

    fun setReviewYesterday(isChecked: Boolean) {
        dbHelper.setting.updateBooleanValue("key_review_yesterday", isChecked)
        this.reviewYesterday = isChecked
        EventLogger.sendAddEventLog("delivery_count_yesterday_0523", isChecked);
    }

    fun setReviewYesterdayTime(time: String) {
        dbHelper.setting.updateStringValue("key_review_yesterday_time", time)
        this.reviewYesterdayTime = time
    }

    // endregion

    fun isGoogleSignedIn(context: Context) : Boolean {
        // True when GoogleSignIn returns a last signed-in account for this context.
        return GoogleSignIn.getLastSignedInAccount(context) != null
    }

    /**
     * forceOK skips the stored reviewStudy flag, which is read here directly, without the
     * useReview gate. The stored hour and minute are placed on today's calendar. If that moment
     * has passed, the item carries today's date as yyyyMMdd and isShow true; for example, "21:30"
     * checked at 22:00 gives today and shows. Checked at 20:00, the time is still ahead, so the
     * item takes yesterday's date. It shows only if DataManager's STUDY review for that date has
     * cnt 0.
     */
    fun buildStudyReviewItem(forceOK: Boolean  = false): ReviewOKItem? {
        if (reviewStudy or forceOK) {
            var reviewTime = reviewStudyTime.split(":")
            val hour = reviewTime.getOrNull(0)
            val minute = reviewTime.getOrNull(1)
            // Guards text with fewer than two parts. "" splits to a single empty part, so minute
            // is null and the method falls through to null; extra parts such as seconds are
            // ignored.
            if (hour != null && minute != null) {
                try {
                    val reviewOKItem = ReviewOKItem()
                    val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                    val reviewTimeHour = hour.toInt()
                    val reviewTimeMin = minute.toInt()

                    val todayReview = Calendar.getInstance()
                    todayReview[Calendar.HOUR_OF_DAY] = reviewTimeHour
                    todayReview[Calendar.MINUTE] = reviewTimeMin

                    // Seconds and milliseconds stay at the current time, so at exactly the stored
                    // minute the moment already counts as passed.
                    if (todayReview.timeInMillis <= Calendar.getInstance().timeInMillis) {
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = true
                    } else {
                        todayReview.add(Calendar.DATE, -1)
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = DataManager.instance.getReviewItem(reviewOKItem.dateStr, DateReview.STUDY).cnt == 0
                    }

                    return reviewOKItem

                } catch (e:NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        return null;


    }

    /**
     * Same calculation as buildStudyReviewItem, using reviewTodayTime, the reviewToday flag and
     * DateReview.TODAY for the earlier-day check.
     */
    fun buildTodayReviewItem(forceOK: Boolean  = false): ReviewOKItem? {
        if (reviewToday or forceOK) {
            var reviewTime = this.reviewTodayTime.split(":")
            val hour = reviewTime.getOrNull(0)
            val minute = reviewTime.getOrNull(1)
            if (hour != null && minute != null) {
                try {
                    val reviewOKItem = ReviewOKItem()
                    val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                    val reviewTimeHour = hour.toInt()
                    val reviewTimeMin = minute.toInt()

                    val todayReview = Calendar.getInstance()
                    todayReview[Calendar.HOUR_OF_DAY] = reviewTimeHour
                    todayReview[Calendar.MINUTE] = reviewTimeMin

                    if (todayReview.timeInMillis <= Calendar.getInstance().timeInMillis) {
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = true
                    } else {
                        todayReview.add(Calendar.DATE, -1)
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = DataManager.instance.getReviewItem(reviewOKItem.dateStr, DateReview.TODAY).cnt == 0
                    }

                    return reviewOKItem

                } catch (e:NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        return null;


    }
    /**
     * Same calculation as buildStudyReviewItem, using reviewWeekTime, the reviewWeek flag and
     * DateReview.WEEK for the earlier-day check.
     */
    fun buildWeekReviewItem(forceOK: Boolean  = false): ReviewOKItem? {
        if (reviewWeek or forceOK) {
            var reviewTime = reviewWeekTime.split(":")
            val hour = reviewTime.getOrNull(0)
            val minute = reviewTime.getOrNull(1)
            if (hour != null && minute != null) {
                try {
                    val reviewOKItem = ReviewOKItem()
                    val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                    val reviewTimeHour = hour.toInt()
                    val reviewTimeMin = minute.toInt()

                    val todayReview = Calendar.getInstance()
                    todayReview[Calendar.HOUR_OF_DAY] = reviewTimeHour
                    todayReview[Calendar.MINUTE] = reviewTimeMin

                    if (todayReview.timeInMillis <= Calendar.getInstance().timeInMillis) {
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = true
                    } else {
                        todayReview.add(Calendar.DATE, -1)
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = DataManager.instance.getReviewItem(reviewOKItem.dateStr, DateReview.WEEK).cnt == 0
                    }

                    return reviewOKItem

                } catch (e:NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }



    /**
     * Same calculation as buildStudyReviewItem, using reviewYesterdayTime, the reviewYesterday
     * flag and DateReview.YESTERDAY for the earlier-day check.
     */
    fun buildYesterdayReviewItem(forceOK: Boolean  = false): ReviewOKItem? {
        if (reviewYesterday or forceOK) {
            var reviewTime = reviewYesterdayTime.split(":")
            val hour = reviewTime.getOrNull(0)
            val minute = reviewTime.getOrNull(1)
            if (hour != null && minute != null) {
                try {
                    val reviewOKItem = ReviewOKItem()
                    val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                    val reviewTimeHour = hour.toInt()
                    val reviewTimeMin = minute.toInt()

                    val todayReview = Calendar.getInstance()
                    todayReview[Calendar.HOUR_OF_DAY] = reviewTimeHour
                    todayReview[Calendar.MINUTE] = reviewTimeMin

                    if (todayReview.timeInMillis <= Calendar.getInstance().timeInMillis) {
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = true
                    } else {
                        todayReview.add(Calendar.DATE, -1)
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = DataManager.instance.getReviewItem(reviewOKItem.dateStr, DateReview.YESTERDAY).cnt == 0
                    }

                    return reviewOKItem

                } catch (e:NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    /**
     * Same calculation as buildStudyReviewItem, using reviewMonthTime, the reviewMonth flag and
     * DateReview.MONTH for the earlier-day check.
     */
    fun buildMonthReviewItem(forceOK: Boolean  = false): ReviewOKItem? {
        if (reviewMonth or forceOK) {
            var reviewTime = reviewMonthTime.split(":")
            val hour = reviewTime.getOrNull(0)
            val minute = reviewTime.getOrNull(1)
            if (hour != null && minute != null) {
                try {
                    val reviewOKItem = ReviewOKItem()
                    val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                    val reviewTimeHour = hour.toInt()
                    val reviewTimeMin = minute.toInt()

                    val todayReview = Calendar.getInstance()
                    todayReview[Calendar.HOUR_OF_DAY] = reviewTimeHour
                    todayReview[Calendar.MINUTE] = reviewTimeMin

                    if (todayReview.timeInMillis <= Calendar.getInstance().timeInMillis) {
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = true
                    } else {
                        todayReview.add(Calendar.DATE, -1)
                        reviewOKItem.dateStr = dateFormatter.format(todayReview.time)
                        reviewOKItem.isShow = DataManager.instance.getReviewItem(reviewOKItem.dateStr, DateReview.MONTH).cnt == 0
                    }

                    return reviewOKItem

                } catch (e:NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    /**
     * Checks useReview here and again inside each isReviewX getter. Any type not listed falls back
     * to the today flag.
     */
    fun isReviewEnabled(type: Int) : Boolean {
        if (AppManager.instance.constants.useReview) {
            if (type == DateReview.TODAY) {
               return isReviewToday
            } else if (type == DateReview.YESTERDAY) {
               return isReviewYesterday
            } else if (type == DateReview.WEEK) {
               return isReviewWeek
            }else if (type == DateReview.MONTH) {
                return isReviewMonth
            }else if (type == DateReview.STUDY) {
                return isReviewStudy
            }else if (type == DateReview.INTERVAL) {
                return isReviewInterval
            } else {
               return isReviewToday
            }
        } else {
            return false;
        }
    }

    /**
     * Builds with forceOK false, so a disabled stored flag yields null. INTERVAL has no item of
     * its own and, like any unknown type, gets the today item. Unlike isReviewEnabled, this does
     * not check useReview.
     */
    fun getReviewItem(type: Int): ReviewOKItem? {
        if (type == DateReview.TODAY) {
            return buildTodayReviewItem()
        } else if (type == DateReview.YESTERDAY) {
            return buildYesterdayReviewItem()
        } else if (type == DateReview.WEEK) {
            return buildWeekReviewItem()
        }else if (type == DateReview.MONTH) {
            return buildMonthReviewItem()
        }else if (type == DateReview.STUDY) {
            return buildStudyReviewItem()
        } else {
            return buildTodayReviewItem()
        }
    }

    /**
     * dateStr holds the yyyyMMdd date set by the build methods, and isShow says whether that day's
     * review should appear. The defaults give an empty, hidden item.
     */
    data class ReviewOKItem(var dateStr: String  = "",
                            var isShow: Boolean   = false) {
        /** The review session's key: its date. */
        val reviewId: String get() = dateStr
    }


    /**
     * Any display in a state other than STATE_OFF, including STATE_DOZE, counts as on, so the
     * PowerManager.isInteractive check is what rules out a dozing screen. With no displays, the
     * result is false.
     */
    fun isScreenOn(context: Context): Boolean {
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        var screenOn = false
        for (display in dm.displays) {
            if (display.state != Display.STATE_OFF) {
                screenOn = true
            }
        }
        return screenOn && pm.isInteractive
    }

    /**
     * Builds a new helper on every call; returns null when no account is signed in.
     */
    fun getDriveServiceHelper(context: Context): DriveServiceHelper? = createDriveService(context)

    /**
     * Returns null when GoogleSignIn has no last signed-in account. Otherwise, that account's
     * OAuth2 credential, limited to the drive.file scope, backs a Drive client. The client's root
     * URL comes from the "localserver.drive" system property when it is set, and from the library
     * default otherwise.
     */
    fun createDriveService(context : Context): DriveServiceHelper? {

        GoogleSignIn.getLastSignedInAccount(context)?.let { googleAccount ->
            // Use the authenticated account to sign in to the Drive service.
            val credential = GoogleAccountCredential.usingOAuth2(
                context, setOf("https://www.googleapis.com/auth/drive.file")
            )
            credential.selectedAccount = googleAccount.account
            val googleDriveService =
                Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName("Drive API Migration")
                    .setRootUrl(System.getProperty("localserver.drive", Drive.DEFAULT_ROOT_URL))
                    .build()

            return DriveServiceHelper(context, googleDriveService)
        }

        return null
    }

    /**
     * Uses the same type mapping as getReviewItem: INTERVAL and unknown types return the today
     * time.
     */
    fun getReviewTime(type: Int) : String {
        if (type == DateReview.TODAY) {
            return reviewTodayTime
        } else if (type == DateReview.YESTERDAY) {
            return reviewYesterdayTime
        } else if (type == DateReview.WEEK) {
            return reviewWeekTime
        }else if (type == DateReview.MONTH) {
            return reviewMonthTime
        }else if (type == DateReview.STUDY) {
            return reviewStudyTime
        } else {
            return reviewTodayTime
        }
    }

    /**
     * Like getReviewTime, except that INTERVAL gets a formatted string resource filled with
     * PreferenceUtils.getReviewInterval() instead of a stored time.
     */
    fun getReviewTimeLabel(context: Context, type: Int) : String {
        if (type == DateReview.TODAY) {
            return reviewTodayTime
        } else if (type == DateReview.YESTERDAY) {
            return reviewYesterdayTime
        } else if (type == DateReview.WEEK) {
            return reviewWeekTime
        }else if (type == DateReview.MONTH) {
            return reviewMonthTime
        }else if (type == DateReview.STUDY) {
            return reviewStudyTime
        }else if (type == DateReview.INTERVAL) {
            return context.getString(R.string.txt_review_interval, PreferenceUtils.getReviewInterval())
        } else {
            return reviewTodayTime
        }
    }
}
