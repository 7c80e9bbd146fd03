/*
 * Fills the pattern-detail panel of a quiz result screen for the item of the current result. bind
 * must run first: it takes the current result data and item from the ResultBlock3, looks up every
 * view from the nested binding, hides all sections and applies theme styling. showPatternDetail
 * then shows the panel only for PATTERN items and passes the item's ItemDataPattern to the section
 * binders, which mostly show a section when it has data and set it GONE otherwise. The lateinit
 * view fields are shared by all methods and throw if read before bind assigns them.
 */
package lib.lannovik.quiz.result3

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.BaseApplication2
import lib.page.core.util.TextUtil
import lib.lannovik.PatternInfobox
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataPattern
import lib.lannovik.databinding.LayoutQuizResultDetailPatternBinding
import lib.lannovik.utils.UiUtil

class DetailPatternSub3 {

    lateinit var container_detail_pattern: LinearLayout

    lateinit var header_explanation: TextView
    lateinit var layout_explanation: LinearLayout
    lateinit var text_explanation: TextView

    lateinit var header_short_form_pattern: TextView
    lateinit var layout_short_form: LinearLayout
    lateinit var text_short_form: TextView

    lateinit var header_vocabulary_pattern: TextView
    lateinit var layout_vocabulary: LinearLayout
    lateinit var text_vocabulary: TextView

    lateinit var header_reminder_pattern: TextView
    lateinit var layout_reminder: LinearLayout
    lateinit var text_reminder: TextView

    lateinit var button_report_error: Button



    private lateinit var resultBlock: ResultBlock3
    private lateinit var data: ResultData
    lateinit var mItem: Item3

    lateinit var binding: LayoutQuizResultDetailPatternBinding

    lateinit var mPatternInfobox: PatternInfobox
    /**
     * Wraps the whole string in one foreground span coloured with the text_sub resource from the
     * app context; used for the linked item's explanation so it stands apart from the bold
     * sentence above it.
     */
    private fun createGrayText(explanation:String): SpannableString {
        val exSpan = SpannableString(explanation)
        val colorSpan = ForegroundColorSpan(
            BaseApplication2.getAppContext().resources.getColor(R.color.text_sub))
        exSpan.setSpan(colorSpan, 0, exSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return exSpan
    }
    /**
     * TextUtils.isEmpty treats null and "" alike, so the explanation layout is hidden in both
     * cases.
     */
    private fun bindExplanation(itemData: ItemDataPattern) {
        val explanation = itemData.patternText
        if (!TextUtils.isEmpty(explanation)) {
            layout_explanation.visibility = View.VISIBLE
            text_explanation.text = explanation
        } else
            layout_explanation.visibility = View.GONE
    }

    /**
     * Looks up the item named by reminderId and, if found, builds the reminder text as up to three
     * lines: cleanContent in bold, the examples joined by UiUtil.joinWithComma, and patternText in
     * gray. A newline is added only before a line that is actually appended, so absent parts leave
     * no blank lines. An unknown id hides the layout.
     */
    private fun bindLinkedItem(itemData: ItemDataPattern) {
        val linkedItem = LannoVikItemManger.getItemByNewId(itemData.reminderId)
        if (linkedItem != null){
            layout_reminder.visibility = View.VISIBLE
            // Throws ClassCastException if the linked item does not carry ItemDataPattern.
            val linkedPatternData = linkedItem.itemData as ItemDataPattern
            val builder = SpannableStringBuilder()

            // addSentence
            val boldSpan = StyleSpan(Typeface.BOLD)
            val boldText = SpannableString(linkedItem.cleanContent)
            boldText.setSpan(boldSpan, 0, boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(boldText)

            // addExamples
            if (0 < linkedPatternData.examples.size) {
                builder.append("\n")
                builder.append(UiUtil.joinWithComma(linkedPatternData.examples))
            }

            // addExplanation
            if (!TextUtils.isEmpty(linkedPatternData.patternText)) {
                builder.append("\n")
                builder.append(createGrayText(linkedPatternData.patternText))
            }
            text_reminder.text = builder
        } else {
            layout_reminder.visibility = View.GONE
        }
    }

    /**
     * Only positive reminderId values trigger a lookup; zero or negative hides the reminder
     * section without calling LannoVikItemManger.
     */
    private fun bindReminder(itemData: ItemDataPattern){
        if (itemData.reminderId > 0) {
            bindLinkedItem(itemData)
        } else {
            layout_reminder.visibility = View.GONE
        }
    }



    /**
     * patternNote is split on newlines with trailing empty pieces dropped; one piece is shown as
     * plain text, two or more become bullet lines. Example: "a\nb\n" splits to ["a","b"] and shows
     * "* a" and "* b" on two lines, each asterisk drawn as an image. A note made only of newlines
     * splits to an empty array, so the section is shown with empty text.
     */
    private fun bindShortForm(itemData: ItemDataPattern) {
        val strShortForm = itemData.patternNote
        if (!TextUtils.isEmpty(strShortForm)) {
            layout_short_form.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            val array = strShortForm.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (1 == array.size)
                builder.append(array[0])
            else if (1 < array.size) {

                for (i in array.indices) {
                    val text = array[i]
                    val imageSpan = ImageSpan(BaseApplication2.getAppContext(), R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)
                    val bullText = SpannableString("* $text")
                    // The image span covers only the leading "*", so that character is drawn as
                    // the oval_3 drawable aligned to the baseline while the text after it stays
                    // plain.
                    bullText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The newline goes before every line but the first, so the text has no
                    // trailing newline.
                    if (0 < i)
                        builder.append("\n")
                    builder.append(bullText)
                }
            }
            text_short_form.text = builder
        } else
            layout_short_form.visibility = View.GONE
    }
    /**
     * itemData is not used here; the infobox binds the whole mItem. The infobox is created in
     * bind, so bind must run first.
     */
    private fun bindPatternInfobox(itemData: ItemDataPattern) {
        mPatternInfobox.bindItem(mItem)

    }
    /**
     * Each words row is read as at least two entries: row[0] in bold followed by three spaces,
     * then row[1], with rows separated by newlines. Example: [["go","to move"],["eat","to
     * consume"]] gives "go   to move\neat   to consume" with the words bold. A row with fewer than
     * two entries throws; extra entries are ignored.
     */
    private fun bindVocabulary(itemData: ItemDataPattern) {
        val words = itemData.words
        if (words.size > 0) {
            layout_vocabulary.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()

            var idx = 0
            for (row in words) {
                if (0 < idx)
                    builder.append("\n")

                val word = SpannableString(row[0] + "   ")
                val boldSpan = StyleSpan(Typeface.BOLD)
                word.setSpan(boldSpan, 0, word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.append(word)
                builder.append(row[1])
                idx++
            }
            text_vocabulary.text = builder
        } else
            layout_vocabulary.visibility = View.GONE
    }

    fun applyStyle() {

        button_report_error.setTextColor(ThemeManager.getErrorReportColor())
            TextUtil.applyFontFromAsset(
                button_report_error,
                "font/Quicksand-Bold.ttf")


        applyThemeColors()
    }

    /**
     * Reads only fields assigned in bind, so it must run after bind; bind already calls it through
     * applyStyle.
     */
    fun applyThemeColors() {
        ThemeManager.applyDetailHeaderStyle1(header_explanation)

        layout_short_form.background = ThemeManager.getBackgroundDrawable()
        layout_vocabulary.background = ThemeManager.getBackgroundDrawable()
        layout_reminder.background = ThemeManager.getBackgroundDrawable()

        ThemeManager.applyInfoHeaderStyle1(header_short_form_pattern)
        ThemeManager.applyInfoHeaderStyle1(header_vocabulary_pattern)
        ThemeManager.applyInfoHeaderStyle1(header_reminder_pattern)

        text_explanation.setTextColor(ThemeManager.getTextNorColor())
        text_short_form.setTextColor(ThemeManager.getThemeTextColor())
        text_vocabulary.setTextColor(ThemeManager.getThemeTextColor())
        text_reminder.setTextColor(ThemeManager.getThemeTextColor())
    }

    /**
     * Order matters: resultBlock must be stored before currentResultData() is read, and every view
     * field must be assigned before hideAllSections and applyStyle touch them. Calling bind again
     * rebinds to the block's current result and creates a new PatternInfobox.
     */
    fun bind( resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
        this.data  = this.resultBlock.currentResultData()
        this.mItem = data.item
        // The pattern views sit under containerRight of the block's binding, and most section
        // views are one level deeper, in fieldPatternDetail.
        binding = this.resultBlock.binding.containerRight.containerDetailPattern
        mPatternInfobox = PatternInfobox(binding.fieldPatternDetail.containerPatternInfobox)

        container_detail_pattern = binding.root

        header_explanation = binding.headerExplanation
        layout_explanation = binding.layoutExplanation
        text_explanation = binding.textExplanation


        header_short_form_pattern = binding.fieldPatternDetail.headerShortFormPattern
        header_reminder_pattern = binding.fieldPatternDetail.headerReminderPattern
        header_vocabulary_pattern = binding.fieldPatternDetail.headerVocabularyPattern


        layout_short_form = binding.fieldPatternDetail.layoutShortFormPattern
        text_short_form = binding.fieldPatternDetail.textShortFormPattern
        layout_vocabulary = binding.fieldPatternDetail.layoutVocabularyPattern
        text_vocabulary = binding.fieldPatternDetail.textVocabularyPattern
        layout_reminder = binding.fieldPatternDetail.layoutReminderPattern
        text_reminder = binding.fieldPatternDetail.textReminderPattern

        // The included layout's root is cast to Button and throws if it is another view type.
        button_report_error = binding.fieldPatternDetail.buttonReportErrorPattern.root as Button

        hideAllSections()
        applyStyle()
    }
     /**
      * The container itself keeps its visibility until showPatternDetail sets it.
      */
     fun hideAllSections() {
        layout_explanation.visibility = View.GONE
        layout_short_form.visibility = View.GONE
        layout_vocabulary.visibility = View.GONE
         layout_reminder.visibility = View.GONE
        button_report_error.visibility = View.GONE
    }

    /**
     * Non-PATTERN items hide the whole container and leave the sections as they were.
     */
    fun showPatternDetail() {


        if(mItem.type == Item3.TYPE.PATTERN){
            container_detail_pattern.visibility = View.VISIBLE

            // Assumes PATTERN items carry ItemDataPattern; any other data type throws here.
            var itemData = mItem.itemData as ItemDataPattern

            bindExplanation(itemData)
            bindShortForm(itemData)
            bindPatternInfobox(itemData)
            bindVocabulary(itemData)
            bindReminder(itemData)
        }else{
            container_detail_pattern.visibility = View.GONE
        }

    }


}
