/*
 * Builds and wires the pronunciation section of the settings screen around one
 * ActivitySettingBinding, with all the work started from the constructor. The init block first
 * attaches the click handlers, then fills each row from SettingDataManager and the feature flags,
 * optionally hides the whole section, and finally applies theme colours. Click handlers write the
 * new choice to SettingDataManager, and for auto TTS also to Popup, and then update the row in
 * place. The helper getters map the stored strings to entries of string arrays, and the language
 * checks pick icons and titles; both the binders and the dialog callbacks reuse them, so a row's
 * summary always comes from the same mapping.
 */
package lib.lannovik.setting.pronunciation

import android.content.Intent
import android.view.View
import lib.page.core.BaseApplication2
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.Feature
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivitySettingBinding
import lib.lannovik.popup.Popup
import lib.lannovik.setting.SettingsConstants
import lib.lannovik.setting.tts.TtsSettingActivity

/**
 * 발음 설정 Sub
 * - TTS/Voice 설정
 * - Content Click 설정
 * - Auto TTS
 * - Stress Mark & Syllable
 */
class PronunciationSub(val binding: ActivitySettingBinding) {

    /**
     * Listeners are attached before binding, and the hiding block comes after all binders, so its
     * GONE settings override the VISIBLE that bindSystemTts, bindChoiceVoice,
     * bindStressMarkNSyllable and bindContentClick may have set.
     */
    init {
        initListener()

        // 바인딩
        bindChoiceVoice()
        bindTtsItems()
        bindTtsSetting()
        bindInstallTts()
        bindAutoTts()
        bindStressMarkNSyllable()
        bindContentClick()

        // When the application reports initialized as true, the header and every pronunciation row
        // are set to GONE, regardless of the feature flags checked by the binders above.
        if (BaseApplication2.getInstance2().initialized) {
            binding.headerPronunciation.visibility = View.GONE
            binding.itemChoiceVoice.root.visibility = View.GONE // 발음 > 발음 선택
            binding.itemTtsWeb.root.visibility = View.GONE  // 발음 > WEB
            binding.itemTtsSystem.root.visibility = View.GONE // 발음 > SYS TTS
            binding.itemTtsSetting.root.visibility = View.GONE // 발음 > 발음 설정
            binding.itemInstallTts.root.visibility = View.GONE // 발음 > TTS 설치
            binding.itemAutoTts.root.visibility = View.GONE // 발음 > 자동 발음
            binding.itemStressMarkNSyllable.root.visibility = View.GONE // 발음 > Stress Mark N Syllable
            binding.itemContentClick.root.visibility = View.GONE // 발음 > Content Click
        }

        // Theming runs last; it only styles the rows, so the web and system TTS rows keep the
        // visibility their binders set and the user can choose the engine.
        applyTheme()
    }

    // --------------------------------------------------------
    // Init & Listeners
    // --------------------------------------------------------
    fun initListener() {
        // A new dialog is created on each click. The summary is recomputed from SettingDataManager
        // rather than from the type argument, so it shows the new choice only if the dialog stores
        // it before calling onSelect.
        binding.itemChoiceVoice.root.onThrottleClick {
            val dlg = DialogChoiceVoice()
            dlg.setSelectListener(object : DialogChoiceVoice.SelectListener {
                override fun onSelect(type: String) {
                    binding.itemChoiceVoice.textItemSettingSummary.text = getVoiceTypeTitle()
                }
            })
            dlg.show()
        }

        // The two radios sit in separate item layouts and are set by hand on both clicks, so
        // exactly one stays checked. bindTtsItems reads the stored choice back through
        // isChoiceTtsWeb the next time this section is built.
        binding.itemTtsWeb.root.onThrottleClick {
            SettingDataManager.instance.setChoiceTts("web")
            binding.itemTtsWeb.radioItemSetting.isChecked = true
            binding.itemTtsSystem.radioItemSetting.isChecked = false
        }

        binding.itemTtsSystem.root.onThrottleClick {
            SettingDataManager.instance.setChoiceTts("sys")
            binding.itemTtsWeb.radioItemSetting.isChecked = false
            binding.itemTtsSystem.radioItemSetting.isChecked = true
        }

        // Launches TtsSettingActivity with the context of the binding's root view.
        binding.itemTtsSetting.root.onThrottleClick {
            val context = binding.root.context
            val intent = Intent(context, TtsSettingActivity::class.java)
            context.startActivity(intent)
        }

        binding.itemInstallTts.root.onThrottleClick {
            AppManager.instance.openTtsSettings()
        }

        // The checkbox's current state is the source of the new value: if it shows true, false is
        // written to the checkbox, SettingDataManager and Popup, and vice versa.
        binding.itemAutoTts.root.onThrottleClick {
            val isChecked = binding.itemAutoTts.checkItemSettingToggle.isChecked
            binding.itemAutoTts.checkItemSettingToggle.isChecked = !isChecked
            SettingDataManager.instance.setAutoTts(!isChecked)
            Popup.setAutoTts(!isChecked)
        }

        // Same pattern as the voice dialog: the summary is reread from
        // SettingDataManager.getStressMarkNSyllable through getStressMarkTitle after the
        // selection.
        binding.itemStressMarkNSyllable.root.onThrottleClick {
            val dlg = DialogStressMarkNSyllable()
            dlg.setSelectListener(object : DialogStressMarkNSyllable.SelectListener {
                override fun onSelect(type: String) {
                    binding.itemStressMarkNSyllable.textItemSettingSummary.text = getStressMarkTitle()
                }
            })
            dlg.show()
        }

        // The newValue argument is ignored; getContentClickTitle rereads the stored word-sign
        // setting.
        binding.itemContentClick.root.onThrottleClick {
            val dlg = DialogContentClick()
            dlg.setSelectListener(object : DialogContentClick.SelectListener {
                override fun onSelect(newValue: String) {
                    binding.itemContentClick.textItemSettingSummary.text = getContentClickTitle()
                }
            })
            dlg.show()
        }
    }

    // --------------------------------------------------------
    // Binding
    // --------------------------------------------------------
    fun bindChoiceVoice() {
        // The row is filled and made visible only when the constants enable voice choice;
        // otherwise it is hidden and applyChoiceVoiceTheme skips it on the same check.
        if (AppManager.instance.getConstants().useChoiceVoice()) {
            binding.itemChoiceVoice.root.visibility = View.VISIBLE
            binding.itemChoiceVoice.imageItemSettingIcon.setImageResource(R.drawable.setting_audiotype)
            binding.itemChoiceVoice.textItemSettingTitle.setText(R.string.title_voice_type)
            binding.itemChoiceVoice.textItemSettingSummary.text = getVoiceTypeTitle()
        } else {
            binding.itemChoiceVoice.root.visibility = View.GONE
        }
    }

    /**
     * Exactly one radio ends up checked: web when isChoiceTtsWeb is true, and system for any other
     * stored choice.
     */
    fun bindTtsItems() {
        bindWebTts()
        bindSystemTts()

        // TTS 선택 상태
        if (SettingDataManager.instance.isChoiceTtsWeb()) {
            binding.itemTtsWeb.radioItemSetting.isChecked = true
            binding.itemTtsSystem.radioItemSetting.isChecked = false
        } else {
            binding.itemTtsWeb.radioItemSetting.isChecked = false
            binding.itemTtsSystem.radioItemSetting.isChecked = true
        }
    }

    /**
     * Unlike bindSystemTts, this leaves the row's own visibility as the layout set it; it only
     * hides the summary and shows the radio.
     */
    fun bindWebTts() {
        binding.itemTtsWeb.imageItemSettingIcon.setImageResource(R.drawable.setting_webtts)
        binding.itemTtsWeb.textItemSettingTitle.setText(R.string.title_web_tts)
        binding.itemTtsWeb.textItemSettingSummary.visibility = View.GONE
        binding.itemTtsWeb.radioItemSetting.visibility = View.VISIBLE
    }

    /**
     * The system row shows underlineGroup instead of its per-item underline; applySystemTtsTheme
     * gives that group divider its background.
     */
    fun bindSystemTts() {
        binding.itemTtsSystem.root.visibility = View.VISIBLE
        binding.itemTtsSystem.imageItemSettingIcon.setImageResource(R.drawable.setting_intts)
        binding.itemTtsSystem.textItemSettingTitle.setText(R.string.title_sys_tts)
        binding.itemTtsSystem.textItemSettingSummary.setText(R.string.des_sys_tts)
        binding.itemTtsSystem.radioItemSetting.visibility = View.VISIBLE
        binding.itemTtsSystem.underline.visibility = View.GONE
        binding.itemTtsSystem.underlineGroup.visibility = View.VISIBLE
    }

    fun bindTtsSetting() {
        binding.itemTtsSetting.imageItemSettingIcon.setImageResource(R.drawable.setting_tune)
        binding.itemTtsSetting.textItemSettingTitle.setText(R.string.title_tts_choice)
        binding.itemTtsSetting.textItemSettingSummary.setText(R.string.des_tts_choice)
    }

    fun bindInstallTts() {
        binding.itemInstallTts.imageItemSettingIcon.setImageResource(R.drawable.setting_download)
        binding.itemInstallTts.textItemSettingTitle.setText(R.string.title_install_tts)
        binding.itemInstallTts.textItemSettingSummary.setText(R.string.des_install_tts)
    }

    /**
     * When USE_AUTO_TTS is false the row is hidden and applyTheme skips applyAutoTtsTheme on the
     * same flag; otherwise the toggle starts from the stored auto-TTS value.
     */
    fun bindAutoTts() {
        if (SettingsConstants.USE_AUTO_TTS) {
            binding.itemAutoTts.imageItemSettingIcon.setImageResource(R.drawable.setting_sound)
            binding.itemAutoTts.textItemSettingTitle.setText(R.string.title_autosound)
            binding.itemAutoTts.textItemSettingSummary.visibility = View.GONE
            binding.itemAutoTts.checkItemSettingToggle.visibility = View.VISIBLE
            binding.itemAutoTts.checkItemSettingToggle.isChecked = isAutoTtsEnabled()
        } else {
            binding.itemAutoTts.root.visibility = View.GONE
        }
    }

    /**
     * The icon and title depend on the package language prefix, and the summary depends on the
     * stored stress-mark mode.
     */
    fun bindStressMarkNSyllable() {
        if (AppManager.instance.getConstants().useStressMarkNSyllable()) {
            binding.itemStressMarkNSyllable.root.visibility = View.VISIBLE
            binding.itemStressMarkNSyllable.imageItemSettingIcon.setImageResource(getStressMarkIcon())
            binding.itemStressMarkNSyllable.textItemSettingTitle.setText(getStressMarkTitleRes())
            binding.itemStressMarkNSyllable.textItemSettingSummary.text = getStressMarkTitle()
        } else {
            binding.itemStressMarkNSyllable.root.visibility = View.GONE
        }
    }

    /**
     * The icon and title come from the Arabic, Hebrew and Japanese feature checks, and the summary
     * comes from the stored word-sign value.
     */
    fun bindContentClick() {
        if (AppManager.instance.getConstants().useContentClick()) {
            binding.itemContentClick.root.visibility = View.VISIBLE
            binding.itemContentClick.imageItemSettingIcon.setImageResource(getContentClickIcon())
            binding.itemContentClick.textItemSettingTitle.setText(getContentClickTitleRes())
            binding.itemContentClick.textItemSettingSummary.text = getContentClickTitle()
        } else {
            binding.itemContentClick.root.visibility = View.GONE
        }
    }

    // --------------------------------------------------------
    // Theme
    // --------------------------------------------------------
    fun applyTheme() {
        // The section container and its header are styled before the individual rows.
        ThemeManager.applySettingItemStyle(
            binding.fieldPronunciation,
            binding.headerPronunciation
        )
        ThemeManager.applyTextViewTheme(binding.headerPronunciation)

        applyChoiceVoiceTheme()
        applyWebTtsTheme()
        applySystemTtsTheme()
        applyTtsSettingTheme()
        applyInstallTtsTheme()

        // Gated by the same flag as bindAutoTts, so a hidden row is not styled.
        if (SettingsConstants.USE_AUTO_TTS) {
            applyAutoTtsTheme()
        }

        applyStressMarkTheme()
        applyContentClickTheme()
    }

    /**
     * The per-item underline is shown and the group divider hidden, but the group divider still
     * gets its background resource.
     */
    fun applyChoiceVoiceTheme() {
        if (AppManager.instance.getConstants().useChoiceVoice()) {
            binding.itemChoiceVoice.textItemSettingTitle.setTextColor(ThemeManager.getSettingTitleThemedColor())
            binding.itemChoiceVoice.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            binding.itemChoiceVoice.underline.visibility = View.VISIBLE
            binding.itemChoiceVoice.underline.setBackgroundColor(ThemeManager.getDividerListColor())
            binding.itemChoiceVoice.underlineGroup.visibility = View.GONE
            binding.itemChoiceVoice.underlineGroup.setBackgroundResource(ThemeManager.getDividerModuleRes())
        }
    }

    /**
     * Uses the same constants check as bindContentClick, so the theme is applied only to a row
     * that was bound.
     */
    fun applyContentClickTheme() {
        if (AppManager.instance.getConstants().useContentClick()) {
            ThemeManager.applySettingItemStyle(binding.itemContentClick.root, binding.itemContentClick.textItemSettingTitle)
            binding.itemContentClick.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            binding.itemContentClick.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
    }

    fun applyAutoTtsTheme() {
        ThemeManager.applySettingItemStyle(binding.itemAutoTts.root, binding.itemAutoTts.textItemSettingTitle)
        binding.itemAutoTts.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        // The checkbox button drawable is swapped for the theme's resource, so the toggle's look
        // follows the current theme.
        binding.itemAutoTts.checkItemSettingToggle.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        binding.itemAutoTts.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    fun applyWebTtsTheme() {
        binding.itemTtsWeb.root.run {
            ThemeManager.applySettingItemStyle(binding.itemTtsWeb.root, binding.itemTtsWeb.textItemSettingTitle)
        }
        binding.itemTtsWeb.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemTtsWeb.radioItemSetting.setButtonDrawable(ThemeManager.getRadioButtonRes())
        binding.itemTtsWeb.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    fun applySystemTtsTheme() {
        binding.itemTtsSystem.root.run {
            ThemeManager.applySettingItemStyle(binding.itemTtsSystem.root, binding.itemTtsSystem.textItemSettingTitle)
        }
        binding.itemTtsSystem.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemTtsSystem.radioItemSetting.setButtonDrawable(ThemeManager.getRadioButtonRes())
        binding.itemTtsSystem.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        // Styles the group divider that bindSystemTts made visible.
        binding.itemTtsSystem.underlineGroup.setBackgroundResource(ThemeManager.getDividerModuleRes())
    }

    fun applyTtsSettingTheme() {
        ThemeManager.applySettingItemStyle(binding.itemTtsSetting.root, binding.itemTtsSetting.textItemSettingTitle)
        binding.itemTtsSetting.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemTtsSetting.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    fun applyInstallTtsTheme() {
        ThemeManager.applySettingItemStyle(binding.itemInstallTts.root, binding.itemInstallTts.textItemSettingTitle)
        binding.itemInstallTts.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        binding.itemInstallTts.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    fun applyStressMarkTheme() {
        if (AppManager.instance.getConstants().useStressMarkNSyllable()) {
            ThemeManager.applySettingItemStyle(binding.itemStressMarkNSyllable.root, binding.itemStressMarkNSyllable.textItemSettingTitle)
            binding.itemStressMarkNSyllable.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            binding.itemStressMarkNSyllable.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
    }

    // --------------------------------------------------------
    // Helper
    // --------------------------------------------------------
    fun getVoiceTypeTitle(): String {
        // A stored voice type equal to "us" maps to the first array entry, and any other value
        // maps to the second, so the array needs at least two entries.
        val titles = binding.root.resources.getStringArray(R.array.titles_voice_type)
        return if (SettingDataManager.instance.getVoiceType().compareTo("us") == 0) titles[0] else titles[1]
    }

    fun isAutoTtsEnabled(): Boolean {
        return SettingDataManager.instance.isAutoTts()
    }

    fun getStressMarkTitle(): String {
        // Maps "only_press" to index 0 and "always" to index 1; every other stored value,
        // including an empty one, falls to index 2, so the array needs three entries.
        val titles = binding.root.resources.getStringArray(R.array.titles_stress_mark_n_syllable)
        val stressMode = SettingDataManager.instance.getStressMarkNSyllable()
        return when {
            stressMode.compareTo("only_press") == 0 -> titles[0]
            stressMode.compareTo("always") == 0 -> titles[1]
            else -> titles[2]
        }
    }

    fun getStressMarkIcon(): Int {
        var resId = R.drawable.setting_syllables_stressmarks
        // Takes the first two characters of the package string, which must therefore be at least
        // two characters long. A string starting with "fr" gets the syllables-only icon, and any
        // other prefix keeps the combined icon.
        val language = AppManager.instance.getConstants().getPackageString().substring(0, 2)
        if ("fr".contentEquals(language)) {
            resId = R.drawable.setting_syllables
        }
        return resId
    }

    fun getStressMarkTitleRes(): Int {
        var resId = R.string.title_stress_mark_n_syllable
        // Same two-character "fr" check as getStressMarkIcon, so the icon and the title switch
        // together.
        val language = AppManager.instance.getConstants().getPackageString().substring(0, 2)
        if ("fr".contentEquals(language)) {
            resId = R.string.title_syllable
        }
        return resId
    }

    fun getContentClickTitle(): String {
        val titles = binding.root.resources.getStringArray(R.array.titles_content_click)
        // Uses the same "only_press" / "always" / fallback mapping as getStressMarkTitle, here
        // read from the word-sign setting and the content-click array.
        val wordSign = SettingDataManager.instance.getWordSign()
        return when {
            wordSign.compareTo("only_press") == 0 -> titles[0]
            wordSign.compareTo("always") == 0 -> titles[1]
            else -> titles[2]
        }
    }

    fun getContentClickIcon(): Int {
        var resId = R.drawable.setting_stressmarks_ar
        // The checks run in order and the first true feature wins. A language that is none of the
        // three also gets the Arabic icon.
        if (Feature.isArabic()) {
            // keeps the Arabic default
        } else if (Feature.isHebrew()) {
            resId = R.drawable.setting_stressmarks_he
        } else if (Feature.isJapanese()) {
            resId = R.drawable.setting_furigana
        }
        return resId
    }

    fun getContentClickTitleRes(): Int {
        // Mirrors getContentClickIcon branch for branch, so the title always matches the icon
        // chosen for the same language.
        var resId = R.string.title_letter_point_ar
        if (Feature.isArabic()) {
            // keeps the Arabic default
        } else if (Feature.isHebrew()) {
            resId = R.string.title_letter_point_he
        } else if (Feature.isJapanese()) {
            resId = R.string.title_furigana
        }
        return resId
    }

}
