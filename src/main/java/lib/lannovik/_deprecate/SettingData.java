/*
 * Read-only access to the legacy settings: each static getter reads one preference key through
 * SharedPreferenceManager and returns a fixed default when the key is absent. No method here
 * writes.
 */
package lib.lannovik._deprecate;

import lib.page.core.SharedPreferenceManager;

/**
 * The old version's settings, kept in the shared preferences under their old keys. Read once when
 * user.db moves them into its setting table (Setting.migrateFromLegacySettings, Info.upgradeToVersion2).
 */
public class SettingData {
    /**
     * An unset key reads as "card"; the theme, order and voice getters below fall back the same
     * way to "ntheme_1", "order" and "us".
     */
    public static String getStudyMode() {
        return SharedPreferenceManager.getString("key_study_mode", "card");
    }

    public static String getThemeType() {
        return SharedPreferenceManager.getString("key_theme_type", "ntheme_1");
    }

    /**
     * Boolean defaults differ: user marks and OK-button-next read true when unset, while the auto
     * TTS, alarm and PIN flags read false.
     */
    public static boolean isUserMarks() {
        return SharedPreferenceManager.getBoolean("key_user_marks", true);
    }

    public static String getDisplayOrder() {
        return SharedPreferenceManager.getString("key_display_order", "order");
    }

    public static boolean isOkButtonNext() {
        return SharedPreferenceManager.getBoolean("key_ok_button_next", true);
    }

    public static String getVoiceType() {
        return SharedPreferenceManager.getString("key_voice_type", "us");
    }

    /**
     * Most text settings, this one included, default to empty, so an unset key and an empty saved
     * value read alike.
     */
    public static String getChoiceTts() {
        return SharedPreferenceManager.getString("key_choice_tts", "");
    }

    public static boolean isAutoTts() {
        return SharedPreferenceManager.getBoolean("key_auto_tts", false);
    }

    public static String getStressMark() {
        return SharedPreferenceManager.getString("key_stress_mark", "");
    }

    public static String getOffApp() {
        return SharedPreferenceManager.getString("key_off_app", "");
    }

    public static boolean isOffForAlarm() {
        return SharedPreferenceManager.getBoolean("key_off_for_alarm", false);
    }

    /**
     * The caller supplies the default, so an unset interval reads as whatever it passes in.
     */
    public static String getOffForAlarmTimeInterval(String def) {
        return SharedPreferenceManager.getString("key_off_for_alarm_time_interval", def);
    }

    public static boolean isUsePin() {
        return SharedPreferenceManager.getBoolean("key_use_pin", false);
    }

    /**
     * This key starts with a capital K; preference keys match case exactly, so "key_pincode" would
     * read a different entry.
     */
    public static String getPincode() {
        return SharedPreferenceManager.getString("Key_pincode", "");
    }

    public static String getVocbWord() {
        return SharedPreferenceManager.getString("key_vocb_word", "");
    }

    public static String getVocbPronunce() {
        return SharedPreferenceManager.getString("key_vocb_pronunce", "");
    }

    public static String getVocbDefine() {
        return SharedPreferenceManager.getString("key_vocb_define", "");
    }

    public static String getVocbExample() {
        return SharedPreferenceManager.getString("key_vocb_example", "");
    }

    public static String getPhraseSentence() {
        return SharedPreferenceManager.getString("key_phrase_sentence", "");
    }

    public static String getPhraseMean() {
        return SharedPreferenceManager.getString("key_phrase_mean", "");
    }

    public static String getPhraseDetail() {
        return SharedPreferenceManager.getString("key_phrase_detail", "");
    }

    /**
     * Counters read 0 when unset, so a missing count and a saved zero cannot be told apart.
     */
    public static int getTotalCount() {
        return SharedPreferenceManager.getInt("pref_total_count", 0);
    }

    public static int getLastQuizCount() {
        return SharedPreferenceManager.getInt("last_quiz_count", 0);
    }

    public static int getLastQuizDifficulty() {
        return SharedPreferenceManager.getInt("last_quiz_difficulty", 0);
    }
}
