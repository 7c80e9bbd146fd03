/*
 * Abstract binder for an exam item card. bindViews must run first: it caches the views from the
 * binding, hides the TTS row, applies theme colors and images, and registers click handlers. bind
 * then takes an Item3 whose itemData must be an ItemDataExam and fills in the main text, the first
 * example, either the OX answer image or the comma-joined information text, and the optional
 * information block. If auto-TTS is on, it also speaks the item. The report button opens an error
 * dialog for the item currently bound.
 */
package lib.lannovik

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataExam
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningExamBinding
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

abstract class BaseExamSub {

    /**
     * Set only by bind, so tapping the report button before any bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItem: Item3

    lateinit var text_main: TextView
    lateinit var layout_main: LinearLayout
    lateinit var layout_tts: LinearLayout
    lateinit var icon_tts: ImageView
    lateinit var text_tts: TextView

    lateinit var layout_text_select: LinearLayout
    lateinit var layout_ox_select: LinearLayout
    lateinit var text_explain: TextView
    lateinit var o_img: ImageView
    lateinit var x_img: ImageView
    lateinit var text_information: TextView
    lateinit var button_report_error: Button

    open fun bindViews(binding: LayoutLearningExamBinding) {
        text_main = binding.textMainExam
        layout_main = binding.layoutMainExam
        layout_tts = binding.layoutTtsExam
        icon_tts = binding.iconTtsExam
        text_tts = binding.textTtsExam
        layout_text_select = binding.layoutTextSelect
        layout_ox_select = binding.layoutOxSelect
        text_explain = binding.textExplainExam
        o_img = binding.oImg
        x_img = binding.xImg
        text_information = binding.textInformationExam
        button_report_error = binding.buttonReportErrorExam.root

        // The TTS row is hidden here and nothing in this class shows it again; bindTts only
        // toggles text_tts.
        layout_tts.visibility = View.GONE

        // These steps run after every field above is assigned, because each of them reads those
        // views.
        setupTheme()
        onAfterBind()
        setupClicks()
    }

    open fun bind(item: Item3) {
        this.mItem = item

        // The cast throws ClassCastException if the item carries any other data type.
        val data = this.mItem.itemData as ItemDataExam

        bindMainText()
        bindTts(data)
        bindAnswerType(data)
        bindInformation(data)

        button_report_error.visibility = View.VISIBLE

        // Speech uses displayContent, which may differ from the text chosen for text_main in
        // bindMainText.
        if (SettingDataManager.isAutoTts) {
            TTSManager.instance.speak(this.mItem.displayContent)
        }
    }

    protected fun onAfterBind() {
    }

    private fun bindInformation(data: ItemDataExam) {
        val spanned = data.getSpannedText()
        // TextUtils.isEmpty is true for both null and zero-length text, so the block is hidden in
        // either case.
        if (!TextUtils.isEmpty(spanned)) {
            text_information.visibility = View.VISIBLE
            text_information.text = spanned
        } else {
            text_information.visibility = View.GONE
        }
    }

    private fun setupClicks() {
        layout_main.onThrottleClick {}
        button_report_error.onThrottleClick { showErrorReport()}
    }

    private fun bindMainText() {
        // The raw content is used only when UiUtil returns null for this item.
        var content: String = this.mItem.content
        val text = UiUtil.getItemText(this.mItem)
        if (text != null) content = text
        text_main.text = TagsHandler.buildSpannable(content, true)
    }

    private fun bindAnswerType(data: ItemDataExam?) {
        if (data == null) return

        // The OX layout appears only for answerType 2 with answerValue exactly "O"; the comparison
        // is case-sensitive, so answerType 2 with "o" or "X" takes the text-list branch.
        val isOxUi = (data.answerType == 2) && data.answerValue.equals("O")

        if (isOxUi) {
            layout_text_select.visibility = View.GONE
            layout_ox_select.visibility = View.VISIBLE

            // Both branches set gravity, text size and visibility, because bind can run again on
            // the same views and must overwrite the previous item's state.
            text_main.gravity = Gravity.CENTER
            // setTextSize(float) uses sp units: 26sp centered for OX, and 20sp start-aligned
            // otherwise.
            text_main.setTextSize(26f)

            // An oxAnswer of 1 shows the O image; any other value, including 0, shows the X image.
            if (data.oxAnswer == 1) {
                o_img.visibility = View.VISIBLE
                x_img.visibility = View.GONE
            } else {
                o_img.visibility = View.GONE
                x_img.visibility = View.VISIBLE
            }
        } else {
            text_main.gravity = Gravity.START
            text_main.setTextSize(20f)
            layout_text_select.visibility = View.VISIBLE
            layout_ox_select.visibility = View.GONE

            // Entries of informationList are joined with commas to form the explanation text.
            val explainText = UiUtil.joinWithComma(data.informationList)
            text_explain.text = TagsHandler.buildPlainSpanned(explainText!!)
        }
    }

    private fun bindTts(data: ItemDataExam) {
        // Only the first example is shown; any further entries are ignored.
        if (data.exampleList.size > 0) {
            val text = data.exampleList[0]
            text_tts.visibility = View.VISIBLE
            text_tts.text = TagsHandler.buildPlainSpanned(text)
        } else {
            text_tts.visibility = View.GONE
        }
    }

    private fun setupTheme() {
        text_main.setTextColor(ThemeManager.getSecondaryColor())

        icon_tts.setImageResource(ThemeManager.getTtsIconRes())
        text_tts.setTextColor(ThemeManager.getThemeStateColorList())

        text_explain.setTextColor(ThemeManager.getDefaultTextColorList())

        // The dark theme uses its own O and X drawables; otherwise the light ones are used.
        if (ThemeManager.isDarkTheme()) {
            o_img.setImageResource(R.drawable.exam_ox_answer_d_o)
            x_img.setImageResource(R.drawable.exam_ox_answer_d_x)
        } else {
            o_img.setImageResource(R.drawable.exam_ox_answer_o)
            x_img.setImageResource(R.drawable.exam_ox_answer_x)
        }

        button_report_error.setTextColor(ThemeManager.getErrorReportColor())
        // The button font is loaded from the app's assets at this path.
        TextUtil.applyFontFromAsset(button_report_error, "font/Quicksand-Bold.ttf")

        text_information.setTextColor(ThemeManager.getSettingTitleColor())
    }

    private fun showErrorReport() {
        // Each tap builds a new dialog bound to the item currently held in mItem.
        val dialog = DialogErrorReport()
        dialog.item = this.mItem
        dialog.show()
    }

}
