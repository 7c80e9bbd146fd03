/*
 * Keeps app preferences as key rows in one SQLite table named "setting". Each row has a text
 * column and an integer flag column, and each key uses whichever column its writer fills.
 * createTable builds the table and seeds it through insertGeneralDefaults and then
 * insertVocabDefaults, and the other insert and migrate methods add or rewrite rows on the
 * database handle the caller passes in. At runtime the query methods return an open Cursor that
 * the caller must move and close. The update methods only change rows that already exist, so a key
 * that was never seeded is silently left unwritten.
 */
package lib.lannovik.data.user

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Locale
import lib.lannovik.AppManager
import lib.lannovik.Feature
import lib.lannovik._deprecate.SettingData
import lib.lannovik.tts.TTSLanguage

class Setting(private val helper: UserDBHelper) {

    /**
     * The column names sit in a companion object so callers can refer to SettingColumns.keyColumn
     * without an instance; STRING_VALUE and BOOLEAN_VALUE are getters that return valueColumn and
     * booleanColumn.
     */
    interface SettingColumns {
        companion object {
            /**
             * _id is the only constrained column; key has no UNIQUE check, so inserting a key
             * twice leaves two rows that queries both return and updates both change.
             */
            val idColumn = "_id"
            val keyColumn = "key"
            val valueColumn = "value"
            /**
             * Declared INTEGER DEFAULT 0, so a row inserted with only a text value reads 0 here,
             * and a row inserted with only a flag has NULL in the value column.
             */
            val booleanColumn = "boolean_value"
            val STRING_VALUE get() = valueColumn
            val BOOLEAN_VALUE get() = booleanColumn
        }
    }

    /**
     * Works on the db passed in rather than on helper's database, so it can run on the database
     * that is being created.
     */
    @Synchronized
    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE " + "setting" + " ( " +
                SettingColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                SettingColumns.keyColumn + " TEXT, " +
                SettingColumns.valueColumn + " TEXT, " +
                SettingColumns.booleanColumn + " INTEGER DEFAULT 0" + " );")
        // General rows go in before vocab rows and so get lower _id values; lookups match by key,
        // so this order only matters if a key is duplicated.
        insertGeneralDefaults(db)
        insertVocabDefaults(db)
    }

    /**
     * Seeds seven text rows whose values come from AppManager.instance.constants, which must be
     * ready before the table is created; their flag column is left at 0.
     */
    fun insertVocabDefaults(db: SQLiteDatabase) {
        val word = ContentValues()
        word.put(SettingColumns.keyColumn, "key_vocb_word")
        word.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultVocbWord())
        db.insert("setting", null, word)

        val pronunce = ContentValues()
        pronunce.put(SettingColumns.keyColumn, "key_vocb_pronunce")
        pronunce.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultVocbPronunce())
        db.insert("setting", null, pronunce)

        val define = ContentValues()
        define.put(SettingColumns.keyColumn, "key_vocb_define")
        define.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultVocbDefine())
        db.insert("setting", null, define)

        val example = ContentValues()
        example.put(SettingColumns.keyColumn, "key_vocb_example")
        example.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultVocbExample())
        db.insert("setting", null, example)

        val phraseSentence = ContentValues()
        phraseSentence.put(SettingColumns.keyColumn, "key_phrase_sentence")
        phraseSentence.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultPhraseSentence())
        db.insert("setting", null, phraseSentence)

        val phraseMean = ContentValues()
        phraseMean.put(SettingColumns.keyColumn, "key_phrase_mean")
        phraseMean.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultPhraseMean())
        db.insert("setting", null, phraseMean)

        val phraseDetail = ContentValues()
        phraseDetail.put(SettingColumns.keyColumn, "key_phrase_detail")
        phraseDetail.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultPhraseDetail())
        db.insert("setting", null, phraseDetail)
    }

    /**
     * Seeds every general key. Text-valued keys fill the value column, and flag keys fill the
     * boolean column with 1 for on or 0 for off, leaving the other column at its default.
     */
    fun insertGeneralDefaults(db: SQLiteDatabase) {
        val mode = ContentValues()
        mode.put(SettingColumns.keyColumn, "key_study_mode")
        mode.put(SettingColumns.valueColumn, "study")
        db.insert("setting", null, mode)

        val theme = ContentValues()
        theme.put(SettingColumns.keyColumn, "key_theme_type")
        // The default theme is "theme3" when constants.useTheme3 is set and "theme2" otherwise;
        // migrateFromLegacySettings may later replace it with a converted legacy value.
        if (AppManager.instance.constants.useTheme3) {
            theme.put(SettingColumns.valueColumn, "theme3")
        }else{
            theme.put(SettingColumns.valueColumn, "theme2")
        }


        db.insert("setting", null, theme)

        val userMarks = ContentValues()
        userMarks.put(SettingColumns.keyColumn, "key_user_marks")
        userMarks.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, userMarks)

        val displayOrder = ContentValues()
        displayOrder.put(SettingColumns.keyColumn, "key_display_order")
        displayOrder.put(SettingColumns.valueColumn, AppManager.instance.constants.defaultDisplayOrder())
        db.insert("setting", null, displayOrder)

        val okButtonNext = ContentValues()
        okButtonNext.put(SettingColumns.keyColumn, "key_ok_button_next")
        okButtonNext.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, okButtonNext)

        val buttonSwap = ContentValues()
        buttonSwap.put(SettingColumns.keyColumn, "key_button_swap")
        buttonSwap.put(SettingColumns.booleanColumn, 0)
        db.insert("setting", null, buttonSwap)

        // Only an exact UK match gives "uk"; any other language returned by defaultVoiceLanguage
        // gives "us".
        val voiceType = if (AppManager.instance.constants.defaultVoiceLanguage() == TTSLanguage.Language.UK) "uk" else "us"
        val voice = ContentValues()
        voice.put(SettingColumns.keyColumn, "key_voice_type")
        voice.put(SettingColumns.valueColumn, voiceType)
        db.insert("setting", null, voice)

        val tts = ContentValues()
        tts.put(SettingColumns.keyColumn, "key_choice_tts")
        tts.put(SettingColumns.valueColumn, "web")
        db.insert("setting", null, tts)

        val autoPlay = ContentValues()
        autoPlay.put(SettingColumns.keyColumn, "key_auto_tts")
        autoPlay.put(SettingColumns.booleanColumn, 0)
        db.insert("setting", null, autoPlay)

        val stressMark = ContentValues()
        stressMark.put(SettingColumns.keyColumn, "key_stress_mark")
        stressMark.put(SettingColumns.valueColumn, "only_press")
        db.insert("setting", null, stressMark)

        val stressMarkN = ContentValues()
        stressMarkN.put(SettingColumns.keyColumn, "key_stress_mark_n_syllabale")
        stressMarkN.put(SettingColumns.valueColumn, "only_press")
        db.insert("setting", null, stressMarkN)

        val wordSign = ContentValues()
        wordSign.put(SettingColumns.keyColumn, "key_word_sign")
        // "always" when either feature check is true, else "only_press"; when furigana is enabled,
        // migrateFuriganaSign can later overwrite this row with the stored key_furigana value.
        wordSign.put(SettingColumns.valueColumn, if (Feature.hasWordSignAlways() || Feature.hasWordSignAlwaysForVariant()) "always" else "only_press")
        db.insert("setting", null, wordSign)

        val offApp = ContentValues()
        offApp.put(SettingColumns.keyColumn, "key_off_app")
        // Integer 0 goes into a TEXT column, and SQLite's text affinity stores it as the text "0",
        // which is what queryStringValue returns for this key.
        offApp.put(SettingColumns.valueColumn, 0)
        db.insert("setting", null, offApp)

        val offForAlarm = ContentValues()
        offForAlarm.put(SettingColumns.keyColumn, "key_off_for_alarm")
        offForAlarm.put(SettingColumns.booleanColumn, 0)
        db.insert("setting", null, offForAlarm)

        val timeInterval = ContentValues()
        timeInterval.put(SettingColumns.keyColumn, "key_off_for_alarm_time_interval")
        // The window is stored as one "HH:MM~HH:MM" string; migrateFromLegacySettings passes the
        // same text as the legacy fallback.
        timeInterval.put(SettingColumns.valueColumn, "07:00~08:00")
        db.insert("setting", null, timeInterval)

        val usePin = ContentValues()
        usePin.put(SettingColumns.keyColumn, "key_use_pin")
        usePin.put(SettingColumns.booleanColumn, 0)
        db.insert("setting", null, usePin)

        val pincode = ContentValues()
        // The key starts with a capital K, and the default text comparison in the WHERE clauses is
        // case-sensitive, so readers and writers must use this exact spelling.
        pincode.put(SettingColumns.keyColumn, "Key_pincode")
        pincode.put(SettingColumns.valueColumn, "")
        db.insert("setting", null, pincode)

        // insertReviewDefaults and insertReviewIntervalDefault insert these same review keys with
        // the same values, so they must only run on a table that lacks them, since nothing rejects
        // a duplicate key.
        val reviewToday = ContentValues()
        reviewToday.put(SettingColumns.keyColumn, "key_review_today")
        reviewToday.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewToday)

        val reviewYesterday = ContentValues()
        reviewYesterday.put(SettingColumns.keyColumn, "key_review_yesterday")
        reviewYesterday.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewYesterday)

        val reviewWeek = ContentValues()
        reviewWeek.put(SettingColumns.keyColumn, "key_review_week")
        reviewWeek.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewWeek)

        val reviewMonth = ContentValues()
        reviewMonth.put(SettingColumns.keyColumn, "key_review_month")
        reviewMonth.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewMonth)

        val reviewStudy = ContentValues()
        reviewStudy.put(SettingColumns.keyColumn, "key_review_study")
        reviewStudy.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewStudy)

        val reviewInterval = ContentValues()
        reviewInterval.put(SettingColumns.keyColumn, "key_review_interval")
        reviewInterval.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewInterval)

        // Review times are stored as "HH:MM" text, one row per review flag above;
        // insertReviewDefaults repeats these five values.
        val reviewTodayTime = ContentValues()
        reviewTodayTime.put(SettingColumns.keyColumn, "key_review_today_time")
        reviewTodayTime.put(SettingColumns.valueColumn, "21:30")
        db.insert("setting", null, reviewTodayTime)

        val reviewYesterdayTime = ContentValues()
        reviewYesterdayTime.put(SettingColumns.keyColumn, "key_review_yesterday_time")
        reviewYesterdayTime.put(SettingColumns.valueColumn, "10:00")
        db.insert("setting", null, reviewYesterdayTime)

        val reviewWeekTime = ContentValues()
        reviewWeekTime.put(SettingColumns.keyColumn, "key_review_week_time")
        reviewWeekTime.put(SettingColumns.valueColumn, "18:00")
        db.insert("setting", null, reviewWeekTime)

        val reviewMonthTime = ContentValues()
        reviewMonthTime.put(SettingColumns.keyColumn, "key_review_month_time")
        reviewMonthTime.put(SettingColumns.valueColumn, "19:30")
        db.insert("setting", null, reviewMonthTime)

        val reviewStudyTime = ContentValues()
        reviewStudyTime.put(SettingColumns.keyColumn, "key_review_study_time")
        reviewStudyTime.put(SettingColumns.valueColumn, "23:00")
        db.insert("setting", null, reviewStudyTime)
    }


    /**
     * Returns an open cursor with the columns key and boolean_value. It has zero rows when the key
     * was never seeded and more than one row if the key was inserted twice; the caller must close
     * it.
     */
    @Synchronized
    fun queryBooleanValue(key: String): Cursor {
        val db = helper.readableDatabase
        // String.format gets no arguments here, so it returns the SQL unchanged as long as the
        // text has no % sign; the key is bound through the ? placeholder.
        return db.rawQuery(String.format(
            Locale.US,
            "SELECT " + SettingColumns.keyColumn + ", " + SettingColumns.booleanColumn + " FROM " + "setting"
                    + " WHERE " + SettingColumns.keyColumn + " = ? "
        ), arrayOf(key))
    }

    /**
     * Same as queryBooleanValue but selects the text column, which holds NULL for keys that were
     * seeded with only a flag.
     */
    @Synchronized
    fun queryStringValue(key: String): Cursor {
        val db = helper.readableDatabase
        return db.rawQuery(String.format(
            Locale.US,
            "SELECT " + SettingColumns.keyColumn + ", " + SettingColumns.valueColumn + " FROM " + "setting"
                    + " WHERE " + SettingColumns.keyColumn + " = ? "
        ), arrayOf(key))

    }

    /**
     * ContentValues stores the Boolean as 1 or 0, matching the seeded flags. Every row whose key
     * matches exactly is changed, an unseeded key changes nothing, and the row count from update
     * is discarded.
     */
    @Synchronized
    fun updateBooleanValue(key: String, boolean: Boolean) {
        val db = helper.readableDatabase
        val values = ContentValues()
        values.put(SettingColumns.booleanColumn, boolean)
        db.update(
            "setting",
            values,
            SettingColumns.keyColumn + " = ?",
            arrayOf(key)
        )
    }

    /**
     * Writes only the text column, so the key's flag column is left unchanged; as with
     * updateBooleanValue, a missing key is not inserted.
     */
    @Synchronized
    fun updateStringValue(key: String, value: String) {
        val db = helper.readableDatabase
        val values = ContentValues()
        values.put(SettingColumns.valueColumn, value)
        db.update(
            "setting",
            values,
            SettingColumns.keyColumn + " = ?",
            arrayOf(key)
        )
    }


    @Synchronized
    fun upgradeNoop(db: SQLiteDatabase) {
        // Intentionally empty.
    }


    /**
     * Runs only when Feature.hasFurigana() is true. It copies the text value of the key_furigana
     * row into the key_word_sign row, and if no key_furigana row exists nothing changes.
     */
    @Synchronized
    fun migrateFuriganaSign(db: SQLiteDatabase) {
        if (Feature.hasFurigana()) {
            // Copies the stored furigana value into the word sign setting.
            val cursor = db.rawQuery(
                String.format(
                    Locale.US,
                    "SELECT " + SettingColumns.keyColumn
                            + ", " + SettingColumns.valueColumn + " FROM setting"
                            + " WHERE " + SettingColumns.keyColumn + " = 'key_furigana' "
                ), null
            )
            // With several key_furigana rows only the first one is read; the cursor is closed on
            // both branches before any write.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val value =
                    cursor.getString(cursor.getColumnIndex(SettingColumns.valueColumn))
                cursor.close()

                val values = ContentValues()
                values.put(SettingColumns.valueColumn, value)
                db.update(
                    "setting", values,
                    SettingColumns.keyColumn + " = 'key_word_sign'", null
                )
            } else {
                cursor.close()
            }
        }
    }


    /**
     * Overwrites the seeded rows with values from SettingData, matching each row by key, so
     * createTable must have seeded them first. Each !! throws if its getter returns null, which
     * stops the method after the earlier updates were already made unless the caller wraps it in a
     * transaction. The button swap, n-syllable stress mark, word sign and review keys are not
     * touched and keep their seeded defaults.
     */
    @Synchronized
    fun migrateFromLegacySettings(db: SQLiteDatabase) {

        val study_mode = ContentValues()
        // Only an exact "board" is renamed, to "cover"; any other mode such as "study" is stored
        // as is.
        study_mode.put(SettingColumns.valueColumn, SettingData.getStudyMode()!!.let {
            when(it.contentEquals("board")) {
                true -> "cover"
                else -> it
            }
        }
        )
        db.update("setting", study_mode,SettingColumns.keyColumn + " = 'key_study_mode'", null)

        val theme = ContentValues()
        // The order of the replacements matters: "ntheme_random" becomes "random" before the
        // general prefix rule runs, and "ntheme_2" becomes "theme2". If the two calls were
        // swapped, "ntheme_random" would end up as "themerandom".
        theme.put(SettingColumns.valueColumn, SettingData.getThemeType()!!.let {
            it.replace("ntheme_random", "random")
                .replace("ntheme_", "theme")
        }
        )
        db.update("setting", theme,SettingColumns.keyColumn + " = 'key_theme_type'", null)


        val userMarks = ContentValues()
        // Boolean getters are stored as 1 or 0 in the flag column, matching how updateBooleanValue
        // writes.
        userMarks.put(SettingColumns.booleanColumn, SettingData.isUserMarks())
        db.update("setting", userMarks,SettingColumns.keyColumn + " = 'key_user_marks'", null)

        val displayOrder = ContentValues()
        displayOrder.put(SettingColumns.valueColumn, SettingData.getDisplayOrder())
        db.update("setting", displayOrder,SettingColumns.keyColumn + " = 'key_display_order'", null)

        val okButtonNext = ContentValues()
        okButtonNext.put(SettingColumns.booleanColumn, SettingData.isOkButtonNext())
        db.update("setting", okButtonNext,SettingColumns.keyColumn + " = 'key_ok_button_next'", null)

        val voice = ContentValues()
        voice.put(SettingColumns.valueColumn, SettingData.getVoiceType())
        db.update("setting", voice,SettingColumns.keyColumn + " = 'key_voice_type'", null)
        val tts = ContentValues()
        // Exactly "setting_default_web_tts" maps to "web"; any other legacy value, including an
        // unexpected one, maps to "sys".
        tts.put(SettingColumns.valueColumn, SettingData.getChoiceTts()!!.let {
            when (it.contentEquals("setting_default_web_tts")) {
                true -> "web"
                else -> "sys"
            }
        })
        db.update("setting", tts,SettingColumns.keyColumn + " = 'key_choice_tts'", null)
        val autoPlay = ContentValues()
        autoPlay.put(SettingColumns.booleanColumn, SettingData.isAutoTts())
        db.update("setting", autoPlay,SettingColumns.keyColumn + " = 'key_auto_tts'", null)

        val stressMark = ContentValues()
        stressMark.put(SettingColumns.valueColumn, SettingData.getStressMark())
        db.update("setting", stressMark,SettingColumns.keyColumn + " = 'key_stress_mark'", null)

        val offApp = ContentValues()
        offApp.put(SettingColumns.valueColumn, SettingData.getOffApp())
        db.update("setting", offApp,SettingColumns.keyColumn + " = 'key_off_app'", null)

        val offForAlarm = ContentValues()
        offForAlarm.put(SettingColumns.booleanColumn, SettingData.isOffForAlarm())
        db.update("setting", offForAlarm,SettingColumns.keyColumn + " = 'key_off_for_alarm'", null)

        val timeInterval = ContentValues()
        // The fallback matches the window seeded by insertGeneralDefaults, so a missing legacy
        // value leaves the same default in place.
        timeInterval.put(SettingColumns.valueColumn, SettingData.getOffForAlarmTimeInterval("07:00~08:00"))
        db.update("setting", timeInterval,SettingColumns.keyColumn + " = 'key_off_for_alarm_time_interval'", null)

        val usePin = ContentValues()
        usePin.put(SettingColumns.booleanColumn, SettingData.isUsePin())
        db.update("setting", usePin,SettingColumns.keyColumn + " = 'key_use_pin'", null)

        val pincode = ContentValues()
        pincode.put(SettingColumns.valueColumn, SettingData.getPincode())
        // The filter uses the capitalised "Key_pincode" seeded by insertGeneralDefaults; any other
        // spelling would match no row.
        db.update("setting", pincode,SettingColumns.keyColumn + " = 'Key_pincode'", null)

        // The vocab and phrase rows updated from here on exist only because createTable runs
        // insertVocabDefaults.
        val word = ContentValues()
        word.put(SettingColumns.valueColumn, SettingData.getVocbWord())
        db.update("setting", word,SettingColumns.keyColumn + " = 'key_vocb_word'", null)

        val pronunce = ContentValues()
        pronunce.put(SettingColumns.valueColumn, SettingData.getVocbPronunce())
        db.update("setting", pronunce,SettingColumns.keyColumn + " = 'key_vocb_pronunce'", null)

        val define = ContentValues()
        define.put(SettingColumns.valueColumn, SettingData.getVocbDefine())
        db.update("setting", define,SettingColumns.keyColumn + " = 'key_vocb_define'", null)

        val example = ContentValues()
        example.put(SettingColumns.valueColumn, SettingData.getVocbExample())
        db.update("setting", example,SettingColumns.keyColumn + " = 'key_vocb_example'", null)

        val phraseSentence = ContentValues()
        phraseSentence.put(SettingColumns.valueColumn, SettingData.getPhraseSentence())
        db.update("setting", phraseSentence,SettingColumns.keyColumn + " = 'key_phrase_sentence'", null)

        val phraseMean = ContentValues()
        phraseMean.put(SettingColumns.valueColumn, SettingData.getPhraseMean())
        db.update("setting", phraseMean,SettingColumns.keyColumn + " = 'key_phrase_mean'", null)


        val phraseDetail = ContentValues()
        phraseDetail.put(SettingColumns.valueColumn, SettingData.getPhraseDetail())
        db.update("setting", phraseDetail,SettingColumns.keyColumn + " = 'key_phrase_detail'", null)



    }

    /**
     * Inserts the five review flags, set to 1, and their five times, with the same values as
     * insertGeneralDefaults. It does not include key_review_interval, which
     * insertReviewIntervalDefault adds on its own, and it does not check for existing rows.
     */
    @Synchronized
    fun insertReviewDefaults(db: SQLiteDatabase) {
        val reviewToday = ContentValues()
        reviewToday.put(SettingColumns.keyColumn, "key_review_today")
        reviewToday.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewToday)

        val reviewYesterday = ContentValues()
        reviewYesterday.put(SettingColumns.keyColumn, "key_review_yesterday")
        reviewYesterday.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewYesterday)

        val reviewWeek = ContentValues()
        reviewWeek.put(SettingColumns.keyColumn, "key_review_week")
        reviewWeek.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewWeek)

        val reviewMonth = ContentValues()
        reviewMonth.put(SettingColumns.keyColumn, "key_review_month")
        reviewMonth.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewMonth)

        val reviewStudy = ContentValues()
        reviewStudy.put(SettingColumns.keyColumn, "key_review_study")
        reviewStudy.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewStudy)

        val reviewTodayTime = ContentValues()
        reviewTodayTime.put(SettingColumns.keyColumn, "key_review_today_time")
        reviewTodayTime.put(SettingColumns.valueColumn, "21:30")
        db.insert("setting", null, reviewTodayTime)

        val reviewYesterdayTime = ContentValues()
        reviewYesterdayTime.put(SettingColumns.keyColumn, "key_review_yesterday_time")
        reviewYesterdayTime.put(SettingColumns.valueColumn, "10:00")
        db.insert("setting", null, reviewYesterdayTime)

        val reviewWeekTime = ContentValues()
        reviewWeekTime.put(SettingColumns.keyColumn, "key_review_week_time")
        reviewWeekTime.put(SettingColumns.valueColumn, "18:00")
        db.insert("setting", null, reviewWeekTime)

        val reviewMonthTime = ContentValues()
        reviewMonthTime.put(SettingColumns.keyColumn, "key_review_month_time")
        reviewMonthTime.put(SettingColumns.valueColumn, "19:30")
        db.insert("setting", null, reviewMonthTime)

        val reviewStudyTime = ContentValues()
        reviewStudyTime.put(SettingColumns.keyColumn, "key_review_study_time")
        reviewStudyTime.put(SettingColumns.valueColumn, "23:00")
        db.insert("setting", null, reviewStudyTime)
    }

    /**
     * Adds the single key_review_interval flag row set to 1, the same value insertGeneralDefaults
     * seeds for a new table.
     */
    @Synchronized
    fun insertReviewIntervalDefault(db: SQLiteDatabase) {
        val reviewInterval = ContentValues()
        reviewInterval.put(SettingColumns.keyColumn, "key_review_interval")
        reviewInterval.put(SettingColumns.booleanColumn, 1)
        db.insert("setting", null, reviewInterval)
    }

    /**
     * Adds key_button_swap with its flag off (0), the same default a new table gets, and it does
     * not check whether the row is already present.
     */
    @Synchronized
    fun insertButtonSwapDefault(db: SQLiteDatabase) {
        val buttonSwap = ContentValues()
        buttonSwap.put(SettingColumns.keyColumn, "key_button_swap")
        buttonSwap.put(SettingColumns.booleanColumn, 0)
        db.insert("setting", null, buttonSwap)
    }

}
