/*
 * Fills a sentence-learning screen from a view binding and one sentence item. `bind` stores the
 * binding, wires the clicks, and applies the theme colors and text sizes. `bindItem` then stores
 * the item and fills the main text, the TTS line, the comma-joined meanings and the information
 * text. Test mode, read from `AppManager` constants, hides the TTS row, turns off tap and
 * automatic speech, and renders information through `buildPlainSpanned` instead of as raw text.
 * `mItem` must be set by `bindItem` before a report tap reaches `reportError`, or before a tap
 * outside test mode reaches `playTts`.
 */
package lib.lannovik

import android.text.TextUtils
import android.view.View
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataSentence
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningSentenceBinding
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

abstract class BaseSentenceSub {

    lateinit var mItem: Item3

    lateinit var binding: LayoutLearningSentenceBinding

    open fun bind(binding: LayoutLearningSentenceBinding) {
        this.binding = binding

        bindClickListeners()
        applyTheme()
        applyTextSizes()
    }

    fun bindClickListeners() {
        // Taps speak only outside test mode and are throttled.
        binding!!.layoutMainSentence.onThrottleClick {
            if (!AppManager.getConstants().isTestMode) {
                playTts()
            }
        }
        binding!!.buttonReportErrorSentence.root.onThrottleClick { reportError() }
    }

    open fun bindItem(item: Item3) {
        // 시험모드에서는 TTS를 표시하지 않는다.
        if (AppManager.getConstants().isTestMode) {
            // Both branches set the visibility, so each `bindItem` call sets the TTS row afresh
            // for the current test-mode state.
            binding.layoutTtsSentence.visibility = View.GONE
        } else {
            binding.layoutTtsSentence.visibility = View.VISIBLE
        }

        this.mItem = item
        // Throws `ClassCastException` if the item does not carry sentence data.
        val sentenceData = this.mItem.itemData as ItemDataSentence

        bindMainText()
        bindTts(sentenceData)
        bindExplain(sentenceData)
        bindInformation(sentenceData)

        // The report button is made visible on every item bind.
        binding!!.buttonReportErrorSentence.root.visibility = View.VISIBLE

        // Auto-speech needs both the auto-TTS setting and test mode being off.
        if (SettingDataManager.isAutoTts && !AppManager.getConstants().isTestMode) TTSManager.instance.speak(this.mItem.displayContent)
    }

    fun bindMainText() {
        val content = mItem.content

        // Uses the text from `getItemText` when it is not null, and falls back to the raw content
        // otherwise.
        val itemText = UiUtil.getItemText(mItem) ?: content
        binding!!.textMainSentence.text = TagsHandler.buildSpannable(itemText, true)
    }

    fun bindExplain(sentenceData: ItemDataSentence?) {
        if (sentenceData != null) {
            // With null data the text view keeps whatever it showed before.
            binding!!.textExplain.text = UiUtil.joinWithComma(sentenceData.meanings)
        }
    }

    fun bindTts(sentenceData: ItemDataSentence) {
        if (sentenceData.ttsSentences.size > 0) {
            // Only the first TTS sentence is shown, even when there are several.
            val ttsSentence = sentenceData.ttsSentences[0]

            binding!!.textTtsSentence.visibility = View.VISIBLE
            binding!!.textTtsSentence.text = TagsHandler.buildPlainSpanned(ttsSentence)
        } else binding!!.textTtsSentence.visibility = View.GONE
    }

    fun bindInformation(sentenceData: ItemDataSentence?) {
        if (sentenceData != null) {
            val information = sentenceData.information
            if (!TextUtils.isEmpty(information)) {
                binding!!.textInformation.visibility = View.VISIBLE
                // In test mode the information goes through `buildPlainSpanned`; otherwise the raw
                // string is set as it is.
                if (AppManager.getConstants().isTestMode) {
                    binding!!.textInformation.text = TagsHandler.buildPlainSpanned(information)
                } else {
                    binding!!.textInformation.text = information
                }
            } else binding!!.textInformation.visibility = View.GONE
        }
    }

    open fun playTts() {
        // Speaks `displayContent` rather than the tagged `content`.
        TTSManager.instance.speak(mItem.displayContent)
    }

    fun reportError() {
        DialogErrorReport().apply { this.item = this@BaseSentenceSub.mItem }.show()
    }

    /**
     * 문장형 공통 테마 적용 (메인 텍스트, TTS, 에러 리포트 버튼).
     */
    fun applyTheme() {
        val b = binding!!
        // Colors come from `ThemeManager` at bind time, so a theme change applies only after the
        // next `bind`.
        b.textMainSentence.setTextColor(ThemeManager.getColorStateListFromModel())
        b.iconTtsSentence.setImageResource(ThemeManager.getTtsIconRes())
        b.textTtsSentence.setTextColor(ThemeManager.getThemeStateColorList())
        b.textExplain.setTextColor(ThemeManager.getDefaultTextColorList())

        val reportBtn = b.buttonReportErrorSentence.root
        reportBtn.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(reportBtn, "font/Quicksand-Bold.ttf")
    }

    /**
     * 문장형 공통 텍스트 크기 적용.
     */
    fun applyTextSizes() {
        val b = binding!!
        // Main, meaning and information texts each use their own size setting, in sp.
        b.textMainSentence.textSize = SettingDataManager.getPhraseSentence().toFloat()
        b.textExplain.textSize = SettingDataManager.getPhraseMean().toFloat()
        b.textInformation.textSize = SettingDataManager.getPhraseDetail().toFloat()
    }
}
