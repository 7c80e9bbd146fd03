package lib.lannovik.setting.general

/** DialogTheme's answer: the key of the chosen theme, or null. */
interface ThemeSelectListener {
    fun action(type: String?)
}
