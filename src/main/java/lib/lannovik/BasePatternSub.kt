/*
 * Fills a pattern-learning screen from a view binding and one pattern item. `bind` must run first:
 * it keeps the binding, builds the `PatternInfobox` over the detail container, wires the clicks,
 * then applies theme colors and text sizes from the settings. `bindItem` then stores the item and
 * calls each section binder in turn, and each binder shows or hides its own block depending on
 * whether the item data has content for it. `mItem` and `binding` are shared lateinit state, so
 * `bindItem`, `playTts` or `reportError` throw if called before the matching field is set.
 * Subclasses may override the click wiring, item binding and speech playback.
 */
package lib.lannovik

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import lib.page.core.BaseApplication2
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataPattern
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningPatternBinding
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

abstract class BasePatternSub {

    /**
     * Created in `bind`, not per item; `bindInfobox` only hands it the current item.
     */
    lateinit var mPatternInfobox: PatternInfobox
    lateinit var mItem: Item3

    lateinit var binding: LayoutLearningPatternBinding

    fun bind(binding: LayoutLearningPatternBinding) {
        this.binding = binding
        val pb = binding.layoutDetailPattern
        // A new infobox is built on every `bind`, so it always wraps the container of the latest
        // binding.
        this.mPatternInfobox = PatternInfobox(pb.containerPatternInfobox)

        bindClickListeners()
        applyTheme()
        applyTextSizes()
    }

    // ── Click ──

    open fun bindClickListeners() {
        // Tapping the main block speaks the current item, so it throws if tapped before `bindItem`
        // has set `mItem`.
        binding!!.layoutMainPattern.onThrottleClick { playTts() }
        binding!!.layoutDetailPattern.buttonReportErrorPattern.root.onThrottleClick { reportError() }
    }

    // ── 바인딩 ──

    open fun bindItem(item: Item3) {
        // Set before any section binder runs, because `bindMainText` and `bindInfobox` read
        // `mItem` rather than the `data` argument.
        this.mItem = item
        // Throws `ClassCastException` if the item does not carry pattern data.
        val data = item.itemData as ItemDataPattern

        bindMainText()
        bindMeaning(data)
        bindExplanation(data)
        bindShortForm(data)
        bindInfobox(data)
        bindVocabulary(data)
        // Goes through `bindReminderSection`, which checks `reminderId` before any lookup.
        bindReminderSection(data)
        bindPatternForm(data)

        // Speaks only after every section is filled, and only when auto-TTS is on in the settings.
        if (SettingDataManager.isAutoTts) TTSManager.instance.speak(this.mItem.displayContent)
    }

    fun bindMainText() {
        val mainContent = mItem.content
        // `content!!` throws if the item has no content.
        binding!!.textMainPattern.text = TagsHandler.buildSpannable(mainContent!!, true)
    }

    // ── 뜻 ──

    fun bindMeaning(data: ItemDataPattern) {
        val meanings = data.meanings
        val meaningText = UiUtil.joinNumberedLines(meanings)
        binding!!.textMeanPattern.text = meaningText

        // Several meanings form a numbered list and are left-aligned; a single meaning is
        // centered.
        if (meanings.size > 1) binding!!.textMeanPattern.gravity = Gravity.START
        else binding!!.textMeanPattern.gravity = Gravity.CENTER
    }

    // ── 해설 ──

    fun bindExplanation(data: ItemDataPattern) {
        val explanation = data.patternText
        if (!TextUtils.isEmpty(explanation)) {
            binding!!.textExplanationPattern.visibility = View.VISIBLE
            binding!!.textExplanationPattern.text = explanation
        } else binding!!.textExplanationPattern.visibility = View.GONE
    }

    // ── 추가 설명 ──

    fun bindShortForm(data: ItemDataPattern) {
        val rawPatternNote = data.patternNote
        if (!TextUtils.isEmpty(rawPatternNote)) {
            binding!!.layoutDetailPattern.layoutShortFormPattern.visibility = View.VISIBLE

            // Trailing empty lines are dropped but inner ones stay, e.g. "a\n\nb\n" gives ["a",
            // "", "b"]. A note made only of newlines gives an empty array, and the block then
            // shows with empty text.
            val rawLines = rawPatternNote.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val builder = SpannableStringBuilder()

            // A single line is shown as it is, with no bullet.
            if (rawLines.size == 1) {
                builder.append(rawLines[0])
            } else if (rawLines.size > 1) {
                for (i in rawLines.indices) {
                    val line = rawLines[i]
                    val bulletSpan =
                        ImageSpan(BaseApplication2.appContext, R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)
                    // The leading "*" is a placeholder character that the span on the next line
                    // draws as the oval image.
                    val spannable = SpannableString("* $line")
                    // The span covers only index 0, so the rest of the line keeps its plain style.
                    spannable.setSpan(bulletSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Newlines go between entries only, so the text has no trailing blank line.
                    if (i > 0) builder.append("\n")
                    builder.append(spannable)
                }
            }
            binding!!.layoutDetailPattern.textShortFormPattern.text = builder
        } else binding!!.layoutDetailPattern.layoutShortFormPattern.visibility = View.GONE
    }

    // ── 정보 박스 ──

    fun bindInfobox(data: ItemDataPattern) {
        // The infobox reads the whole item, not just its pattern data.
        mPatternInfobox.bindItem(mItem)
    }

    // ── 어휘 리스트 ──

    fun bindVocabulary(data: ItemDataPattern) {
        val list = data.words
        if (list.isNotEmpty()) {
            binding!!.layoutDetailPattern.layoutVocabularyPattern.visibility = View.VISIBLE

            val content = SpannableStringBuilder()
            for (i in list.indices) {
                if (i > 0) content.append("\n")
                val pair = list[i]

                val boldSpan = StyleSpan(Typeface.BOLD)
                // Each entry shows `pair[0]` in bold with three trailing spaces, then `pair[1]` in
                // plain text; e.g. ["go", "move"] becomes "go   move" with "go   " bold.
                val word = SpannableString(pair[0].toString() + "   ")
                word.setSpan(boldSpan, 0, word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                content.append(word)
                content.append(pair[1].toString())
            }
            binding!!.layoutDetailPattern.textVocabularyPattern.text = content
        } else binding!!.layoutDetailPattern.layoutVocabularyPattern.visibility = View.GONE
    }

    // ── Reminder ──

    /** 문형 문제의 기준 문형 표시 (reminderId 기반) */
    fun bindReminder(data: ItemDataPattern) {
        val reminderId = data.reminderId
        // The referenced item is looked up by its id, and the block is hidden when no item is
        // found.
        val patternItem = LannoVikItemManger.getItemByNewId(reminderId)
        if (patternItem != null) {
            binding!!.layoutDetailPattern.layoutReminderPattern.visibility = View.VISIBLE

            // The referenced item must also hold pattern data, or the cast throws.
            val patternData = patternItem.itemData as ItemDataPattern
            val builder = SpannableStringBuilder()

            val boldSpan = StyleSpan(Typeface.BOLD)
            // Layout: the bold form, then the numbered meanings on the next line, then the
            // explanation in the sub text color.
            val form = SpannableString(patternItem.cleanContent)
            form.setSpan(boldSpan, 0, form.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(form)

            // Each newline is added only together with its section, so missing parts leave no
            // empty lines.
            if (patternData.meanings.size > 0) {
                builder.append("\n")
                builder.append(UiUtil.joinNumberedDoubleSpace(patternData.meanings))
            }

            if (!TextUtils.isEmpty(patternData.patternText)) {
                builder.append("\n")
                builder.append(createColoredExplanation(patternData.patternText))
            }

            binding!!.layoutDetailPattern.textReminderPattern.text = builder
        } else binding!!.layoutDetailPattern.layoutReminderPattern.visibility = View.GONE
    }

    /** 일반 문형 문제일 때만 패턴 형태를 표시 */
    fun bindPatternForm(data: ItemDataPattern) {
        // 일반 문형 문제만 보여준다.
        if (data.isNotExtended) binding!!.textPatternForm.visibility = View.VISIBLE
        else binding!!.textPatternForm.visibility = View.GONE
    }

    /** reminderId가 있으면 reminder를 표시하고, 없으면 숨긴다 */
    fun bindReminderSection(data: ItemDataPattern) {
        val reminderId = data.reminderId
        // Only positive ids are looked up; zero or negative hides the block directly.
        if (reminderId > 0) bindReminder(data)
        else binding!!.layoutDetailPattern.layoutReminderPattern.visibility = View.GONE
    }

    // ── 공통 유틸리티 ──

    fun createColoredExplanation(explanation: String?): SpannableString {
        val coloredExplanation = SpannableString(explanation)
        // The color span covers the whole string, from 0 to its length.
        coloredExplanation.setSpan(
            ForegroundColorSpan(
                BaseApplication2.appContext.resources.getColor(R.color.text_sub)
            ), 0, coloredExplanation.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return coloredExplanation
    }

    open fun playTts() {
        TTSManager.instance.speak(mItem.displayContent)
    }

    fun reportError() {
        // The dialog is given the item currently on screen.
        DialogErrorReport().apply { this.item = this@BasePatternSub.mItem }.show()
    }

    fun applyTheme() {
        val b = binding!!
        val text = b.textMainPattern
        // The main text and the pattern-form label share the same model color list.
        text.setTextColor(ThemeManager.getColorStateListFromModel())
        b.iconTtsPattern.setImageResource(ThemeManager.getTtsIconRes())

        b.textExplanationPattern.setTextColor(ThemeManager.getDividerButtonColorStateList())
        b.textPatternForm.setBackgroundColor(ThemeManager.getThemeHighlightColor())
        b.textPatternForm.setTextColor(ThemeManager.getColorStateListFromModel())
        b.textMeanPattern.setTextColor(ThemeManager.getDefaultTextColorList())
        // `textMorePattern` and the report button both load the same bold asset font.
        TextUtil.applyFontFromAsset(b.textMorePattern, "font/Quicksand-Bold.ttf")

        val reportBtn = b.layoutDetailPattern.buttonReportErrorPattern.root
        reportBtn.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(reportBtn, "font/Quicksand-Bold.ttf")

        // 세부 정보를 설정한다.
        applyDetailTheme()
    }

    fun applyDetailTheme() {
        val b = binding!!.layoutDetailPattern
        // `getBackgroundDrawable` is called once for each block rather than being called once and
        // shared.
        b.layoutShortFormPattern.background = ThemeManager.getBackgroundDrawable()
        b.layoutVocabularyPattern.background = ThemeManager.getBackgroundDrawable()
        b.layoutReminderPattern.background = ThemeManager.getBackgroundDrawable()
        ThemeManager.applyInfoHeaderStyle(b.headerShortFormPattern)
        ThemeManager.applyInfoHeaderStyle(b.headerVocabularyPattern)
        ThemeManager.applyInfoHeaderStyle(b.headerReminderPattern)
        b.textShortFormPattern.setTextColor(ThemeManager.getThemeTextColor())
        b.textVocabularyPattern.setTextColor(ThemeManager.getThemeTextColor())
        b.textReminderPattern.setTextColor(ThemeManager.getThemeTextColor())
    }

    fun applyTextSizes() {
        val b = binding!!
        // Sizes come from the settings as numbers and are set through `textSize`, which is in sp
        // units.
        b.textMainPattern.textSize = SettingDataManager.getPhraseSentence().toFloat()
        b.textMeanPattern.textSize = SettingDataManager.getPhraseMean().toFloat()
        b.textExplanationPattern.textSize = SettingDataManager.getPhraseDetail().toFloat()

        val d = b.layoutDetailPattern
        // The single detail size is used for the explanation text and all three detail blocks.
        val sub = SettingDataManager.getPhraseDetail().toFloat()
        d.textShortFormPattern.textSize = sub
        d.textVocabularyPattern.textSize = sub
        d.textReminderPattern.textSize = sub
    }
}
