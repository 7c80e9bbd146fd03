package lib.lannovik

/**
 * What the content and screens of this edition need, answered for the English–Thai app: English
 * words with Thai meanings, left to right, no furigana, pinyin, hanja or right-to-left script.
 */
object Feature {
    @JvmField val instance = this

    /** The languages whose conjugation tables (ConjuFeature) and layouts differ. */
    enum class AppType { AR, DE, ES, FR, HE, IT, JP, TR, EN }

    fun appType(): AppType = AppType.EN

    private var loaded = true

    fun load() { loaded = true }
    fun isLoaded() = loaded
    fun isLoading() = false

    fun isArabic() = appType() == AppType.AR
    fun isHebrew() = appType() == AppType.HE
    fun isJapanese() = appType() == AppType.JP
    fun isRtlLanguage() = isArabic() || isHebrew()
    fun isRtlScript() = isRtlLanguage()

    /** The two word-card layouts of the European editions. */
    fun isLayoutOne() = appType() in listOf(AppType.DE, AppType.ES, AppType.FR, AppType.IT)
    fun isLayoutTwo() = appType() == AppType.TR

    fun hasFurigana() = isJapanese()
    fun isPhoneticEdition() = hasFurigana()
    fun isReadingEdition() = hasFurigana()
    fun isScriptEdition() = isRtlLanguage()
    fun usesPinyinFormat() = false
    fun usesExtendedPinyinFormat() = usesPinyinFormat()
    fun isChineseFlavor() = usesPinyinFormat()
    fun isJapaneseFlavor() = isJapanese()
    fun isKoreanFlavor() = false
    fun isVoice2Emphasized() = isChineseFlavor() || isJapaneseFlavor()
    fun isVoice2Highlighted() = isVoice2Emphasized()

    /** The word sign (stress mark) shows always only where the script needs it. */
    fun hasWordSignAlways() = isRtlLanguage()
    fun hasWordSignAlwaysForVariant() = hasWordSignAlways()
    fun isAlwaysWordSignApp() = hasWordSignAlways()
    fun isAlwaysWordSignFlavor() = hasWordSignAlways()

    /** Content whose list text comes from the data JSON (SimpleItem3) rather than the item text. */
    fun isExtendedEnabled() = isLayoutOne() || isJapanese()
    fun isPremiumEnabled() = isRtlLanguage()

    /** Content whose words carry a bracketed note to drop from the clean text (Item3). */
    fun isIcon() = false
    fun isTrainer() = false
    fun isWhiteDatabase() = false
}
