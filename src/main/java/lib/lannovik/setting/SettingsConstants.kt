package lib.lannovik.setting

/**
 * Switches and keys the settings share. USE_AUTO_TTS turns on the auto-play row of the
 * pronunciation settings and SettingDataManager.isAutoTts. MODE_QUIZ_* are the stored quiz modes
 * ItemController tells apart (any other value picks one at random). MODE_SHOW_MEANING is the
 * SharedPreferenceManager key UiUtil reads for showing meanings.
 */
object SettingsConstants {
    const val USE_AUTO_TTS = true

    const val MODE_QUIZ_MULTIPLE = 1
    const val MODE_QUIZ_BLANK = 2

    val MODE_SHOW_MEANING = "MODE_SHOW_MEANING"
}
