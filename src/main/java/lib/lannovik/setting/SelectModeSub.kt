/*
 * Drives the mode selector of the settings screen: four radio buttons (study, cover, quiz, random)
 * on the shared ActivitySettingBinding. Construction first attaches click handlers that save the
 * chosen mode string through SettingDataManager. It then checks the button matching the saved
 * mode, and last styles the header and buttons for the current theme. The strings written on click
 * and compared in updateCheckedMode are the only link between the stored value and the shown
 * selection.
 */
package lib.lannovik.setting

import android.graphics.Color
import android.view.View
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.ThemeManager
import lib.lannovik._deprecate.NGUtilTextView
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivitySettingBinding

class SelectModeSub(val binding: ActivitySettingBinding) {

    init {
        initListener()
        loadSavedMode()
        applyHeaderStyle()
    }

    fun applyHeaderStyle() {
        // In limited-feature builds with a theme that ThemeManager reports as cover-hidden, the
        // cover button is removed. Its click handler stays attached but can no longer be reached.
        if (AppManager.instance.constants.limitedFeatures && ThemeManager.isCoverHiddenTheme()) {
            binding.itemSelectMode.radioCover.visibility = View.GONE
        }

        ThemeManager.applySettingItemStyle(binding.fieldSelectMode, binding.headerSelectMode)
        // Set after applySettingItemStyle, so these fixed greys are the header's final text
        // colour.
        if (ThemeManager.isDarkTheme()) {
            binding.headerSelectMode.setTextColor(Color.parseColor("#7e7e7e"))
        } else {
            binding.headerSelectMode.setTextColor(Color.parseColor("#4a4a4a"))
        }
        TextUtil.applyFontFromAsset(binding.headerSelectMode, "font/Quicksand-Bold.ttf")

        applyModeStyles()
    }

    /**
     * Each button gets a font, a position background and four colours from
     * NGUtilTextView.applyColors. In both themes the third colour is white and the fourth gray;
     * only the first two differ between dark and light.
     */
    fun applyModeStyles() {
        // 각 라디오 버튼에 글꼴 적용
        TextUtil.applyFontFromAsset(binding.itemSelectMode.radioStudy, "font/Asap-Bold.ttf")
        TextUtil.applyFontFromAsset(binding.itemSelectMode.radioCover, "font/Asap-Bold.ttf")
        TextUtil.applyFontFromAsset(binding.itemSelectMode.radioQuiz, "font/Asap-Bold.ttf")
        TextUtil.applyFontFromAsset(binding.itemSelectMode.radioRandom, "font/Asap-Bold.ttf")

        // 배경 적용 (start, center, end, all)
        binding.itemSelectMode.radioStudy.background = ThemeManager.getSettingModeStartDrawable()
        binding.itemSelectMode.radioCover.background = ThemeManager.getSettingModeCenterDrawable()
        binding.itemSelectMode.radioQuiz.background = ThemeManager.getSettingModeEndDrawable()
        binding.itemSelectMode.radioRandom.background = ThemeManager.getSettingModeAllDrawable()

        if (ThemeManager.isDarkTheme()) {
            // 다크 테마: 버튼 텍스트 화이트 계열로 통일
            NGUtilTextView.applyColors(binding.itemSelectMode.radioStudy, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
            NGUtilTextView.applyColors(binding.itemSelectMode.radioCover, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
            NGUtilTextView.applyColors(binding.itemSelectMode.radioQuiz, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
            NGUtilTextView.applyColors(binding.itemSelectMode.radioRandom, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY)
        } else {
            // 일반 테마: 짙은 회색 텍스트
            NGUtilTextView.applyColors(binding.itemSelectMode.radioStudy, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
            NGUtilTextView.applyColors(binding.itemSelectMode.radioCover, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
            NGUtilTextView.applyColors(binding.itemSelectMode.radioQuiz, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
            NGUtilTextView.applyColors(binding.itemSelectMode.radioRandom, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY)
        }
        // Each tick takes its text's colours, so the chosen mode's shows white on the chosen colour.
        binding.itemSelectMode.run { listOf(radioStudy, radioCover, radioQuiz, radioRandom) }.forEach { it.buttonTintList = it.textColors }
    }

    fun initListener() {
        // == 모드 선택 라디오 버튼 ==
        binding.itemSelectMode.radioStudy.onThrottleClick {
            // A click only stores the mode; the radio group moves the tick. These strings must
            // match the ones checked in updateCheckedMode.
            SettingDataManager.instance.setMode("study")
        }
        binding.itemSelectMode.radioCover.onThrottleClick {
            SettingDataManager.instance.setMode("cover")
        }
        binding.itemSelectMode.radioQuiz.onThrottleClick {
            SettingDataManager.instance.setMode("quiz")
        }
        binding.itemSelectMode.radioRandom.onThrottleClick {
            SettingDataManager.instance.setMode("random")
        }
    }

    fun loadSavedMode() {
        // The mode is read with getStudyMode, while clicks save it with setMode.
        val currentMode = SettingDataManager.instance.getStudyMode()
        updateCheckedMode(currentMode)
    }

    /**
     * Sets each button on its own. When mode is one of the four strings, exactly one button is
     * checked; for example "quiz" checks only radioQuiz. For any other stored string, all four are
     * unchecked.
     */
    fun updateCheckedMode(mode: String) {
        binding.itemSelectMode.radioStudy.isChecked = mode == "study"
        binding.itemSelectMode.radioCover.isChecked = mode == "cover"
        binding.itemSelectMode.radioQuiz.isChecked = mode == "quiz"
        binding.itemSelectMode.radioRandom.isChecked = mode == "random"
    }

}
