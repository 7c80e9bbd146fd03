/*
 * Base class for a five-option exam question that can also be shown as an O/X choice. bindFragment
 * captures the views from the 5x1 exam switch layout, lists them in optionViews and applies the
 * theme. It must run before bindItem, which casts the item's data to ItemDataExam, clears state,
 * then calls the subclass's setupData and setupViews. Hints strike through the entries of
 * correctAnswers one at a time, stopping before the last, and getSelectedText reads the chosen
 * view back as trimmed text. Subclasses fill sentence, choices and correctAnswers through the
 * getters and setters.
 */
package lib.lannovik.quiz.quiz.x1

import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataExam
import lib.lannovik.popup.Popup
import lib.lannovik.quiz.QuizFragment

abstract class ChoiceX1ExamSub {
    private var fragment : QuizFragment? = null
    private var item: Item3? = null
    private var examData: ItemDataExam? = null
    /**
     * resetState sets this back to 0, and strikeHintAnswer stops once it reaches choiceCount - 1,
     * so at most 4 hints strike per item.
     */
    private var index = 0 // 커서 : 다음 strike할 choice의 index
    private lateinit var text_main_word: TextView

    private lateinit var button_hint: ImageButton
    private lateinit var text_example1: TextView

    private lateinit var text_example2: TextView

    private lateinit var text_example3: TextView

    private lateinit var text_example4: TextView

    private lateinit var text_example5: TextView
    private lateinit var layout_ox: LinearLayout


    private lateinit var o_img: ImageView

    private lateinit var x_img: ImageView
    /**
     * Sets the number of text options, the upper bound of the hint cursor and the length of the
     * loop in updateOptionViews.
     */
    private val choiceCount = 5

    private var sentence = "" // 원본문장
    private var choices = mutableListOf<String>() // 보기에 나올 5개 문장들
    private var correctAnswers = mutableListOf<String>() // 힌트 사용 시 차례로 지울 보기들
    /**
     * Order matters: entries 0-4 are the text options, filled from choices by position, and
     * entries 5 and 6 are the O and X images.
     */
    private val optionViews = mutableListOf<View>() // 보기 뷰들 (TextView 5개, O/X 이미지)

    open fun bindFragment(fragment: QuizFragment) {
        this.fragment = fragment

        setTextMainWord(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textMainWord5x1Switch)
        setButtonHint(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.buttonHint5x1Switch)
        setTextExample1(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textExample15x1Switch)
        setTextExample2(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textExample25x1Switch)
        setTextExample3(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textExample35x1Switch)
        setTextExample4(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textExample45x1Switch)
        setTextExample5(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textExample55x1Switch)
        setLayoutOx(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.layoutOx)
        setXImg(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.xImg)
        setOImg(fragment.binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.oImg)

        optionViews.add(text_example1)
        optionViews.add(text_example2)
        optionViews.add(text_example3)
        optionViews.add(text_example4)
        optionViews.add(text_example5)
        optionViews.add(o_img)
        optionViews.add(x_img)
        applyTheme()

    }


    open fun bindItem(item: Item3) {
        this.item = item
        // Items bound here must carry ItemDataExam data; any other type throws on this cast.
        this.examData = item.itemData as ItemDataExam

        // resetState runs before setupData, so the subclass fills empty lists with a fresh cursor,
        // and views struck or disabled for the previous item are restored.
        resetState()
        setupData()
        setupViews()

    }

    /**
     * Trims characters at or below a space from both ends. The loop first moves st past leading
     * blanks; at the first non-blank it clears notSet and then walks end back. Example: "  ab \n"
     * stops with st 2 and end 3, giving "ab". An all-blank or empty sentence leaves st past end,
     * so the slice is empty.
     */
    fun getTrimmedSentence(): String{
        val len = sentence.length
        var st = 0
        var end = len - 1
        var notSet = true

        while (st <= end) {
            val index = if (notSet) st else end
            val ch = sentence[index]
            if (ch <= ' ') {
                if (notSet) st++ else end--
                // notSet 변경 안 함
            } else {
                if (notSet) notSet = false else break
            }
        }

        return sentence.slice(st..end)
    }

    fun resetState() {
        index = 0
        sentence = ""
        choices.clear()
        correctAnswers.clear()
        resetViews()
    }

    /**
     * Clears the selection on all seven views and re-enables them, and removes strike-through from
     * the five text options, which are the only views that get it.
     */
    fun resetViews() {
        text_example1.isSelected = false
        text_example2.isSelected = false
        text_example3.isSelected = false
        text_example4.isSelected = false
        text_example5.isSelected = false
        o_img.isSelected = false
        x_img.isSelected = false

        text_example1.isEnabled = true
        text_example2.isEnabled = true
        text_example3.isEnabled = true
        text_example4.isEnabled = true
        text_example5.isEnabled = true
        o_img.isEnabled = true
        x_img.isEnabled = true

        // ANDing with the inverted flag clears only the strike-through bit and keeps the other
        // paint flags.
        text_example1.paintFlags = text_example1.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        text_example2.paintFlags = text_example2.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        text_example3.paintFlags = text_example3.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        text_example4.paintFlags = text_example4.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        text_example5.paintFlags = text_example5.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    abstract fun setupData()
    abstract fun setupViews()


    fun getTextMainWord(): TextView = text_main_word

    fun getButtonHint(): ImageButton = button_hint

    fun getSentence(): String = sentence

    fun getLayoutOx(): LinearLayout = layout_ox

    fun getChoices(): MutableList<String> = choices

    fun getCorrectAnswers(): MutableList<String> = correctAnswers

    fun getTextExample1(): TextView = text_example1
    fun getTextExample2(): TextView = text_example2
    fun getTextExample3(): TextView = text_example3
    fun getTextExample4(): TextView = text_example4
    fun getTextExample5(): TextView = text_example5
    fun getXImg(): ImageView = x_img
    fun getOImg(): ImageView = o_img





    fun setTextExample1(view: TextView) { this.text_example1 = view }
    fun setTextExample2(view: TextView) { this.text_example2 = view }
    fun setTextExample3(view: TextView) { this.text_example3 = view }
    fun setTextExample4(view: TextView) { this.text_example4 = view }
    fun setTextExample5(view: TextView) { this.text_example5 = view }
    fun setTextMainWord(view: TextView) { this.text_main_word = view }
    fun setButtonHint(button: ImageButton) { this.button_hint = button }
    fun setLayoutOx(layout: LinearLayout) { this.layout_ox = layout }

    fun setSentence(value: String) { this.sentence = value }


    fun setChoices(list: MutableList<String>) { this.choices = list }
    fun setXImg(image: ImageView) { this.x_img = image }
    fun setOImg(image: ImageView) { this.o_img = image }


    fun strikeHintAnswer() {
        // 마지막 답이 아닐때 까지만 strike
        if(index >= choiceCount -1) return

        // This runs before the lookup, so it fires even when no option's text matches the answer.
        Popup.onHintUsed()
        try {
            // An index past the end of correctAnswers throws and is swallowed below, and index is
            // not advanced, so a list shorter than 4 simply stops further strikes.
            val answer = correctAnswers[index]
            var textView: TextView? = null

            // Matches by displayed text, and the first matching view wins. Striking option 1 also
            // disables the O image, and striking option 2 disables the X image, because
            // getSelectedText maps those images to options 1 and 2.
            if(TextUtils.equals(text_example1.text, answer)) {
                textView = text_example1
                o_img.isEnabled = false
            } else if(TextUtils.equals(text_example2.text, answer)) {
                textView = text_example2
                x_img.isEnabled = false
            } else if(TextUtils.equals(text_example3.text, answer)) {
                textView = text_example3
            } else if(TextUtils.equals(text_example4.text, answer)) {
                textView = text_example4
            } else if(TextUtils.equals(text_example5.text, answer)) {
                textView = text_example5
            }
            textView?.apply {// 취소선 그어주고 클릭못하게 막기
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                isEnabled = false
            }
            // 다음 strike할 choice의 index를 증가시킵니다.
            index++
        } catch (_: Exception) {
        }

    }


    /**
     * O/X mode means exam type 2 with answer code "O": the O/X row shows, the headline is centered
     * and all five text options are hidden. Otherwise the row is hidden and the headline aligns to
     * the start.
     */
    fun updateOptionViews() {
        if(examData?.getExamType() == 2 && examData?.getAnswerCode() == "O") {
            layout_ox.visibility = View.VISIBLE
            o_img.visibility = View.VISIBLE
            x_img.visibility = View.VISIBLE
            text_main_word.gravity = Gravity.CENTER
        } else {
            layout_ox.visibility = View.GONE
            text_main_word.gravity = Gravity.START
        }
        // Fills the options by position from choices. An index past the end of choices throws, and
        // that view is hidden, e.g. 3 choices leave options 4 and 5 gone. The images at positions
        // 5 and 6 are not touched by this loop.
        for(i in 0..<choiceCount) {
            try {
                val choice = choices[i]
                (optionViews[i] as TextView).text = choices[i]
                if(!(examData?.getExamType() == 2 && examData?.getAnswerCode() == "O"))
                    optionViews[i].visibility = View.VISIBLE
                else
                    optionViews[i].visibility = View.GONE
            } catch(e: Exception) {
                optionViews[i].visibility = View.GONE
            }
        }
    }

    /**
     * Single-select: clears every selection, marks the given view, and resets fonts so that only a
     * selected text option is semibold. Selecting an O/X image leaves all five options in the
     * medium font.
     */
    fun selectChoice(view: View) {
        text_example1.isSelected = false
        text_example2.isSelected = false
        text_example3.isSelected = false
        text_example4.isSelected = false
        text_example5.isSelected = false
        o_img.isSelected = false
        x_img.isSelected = false
        // 선택한 뷰만 isSelected = true 로 바꾸기
        view.isSelected = true
        //폰트 적용
        val semiboldFont = ResourcesCompat.getFont(view.context, R.font.roboto_semibold)
        val mediumFont = ResourcesCompat.getFont(view.context, R.font.roboto_medium)
        text_example1.typeface = mediumFont
        text_example2.typeface = mediumFont
        text_example3.typeface = mediumFont
        text_example4.typeface = mediumFont
        text_example5.typeface = mediumFont

        (view as? TextView)?.typeface = semiboldFont
    }

    /**
     * bindFragment calls this after capturing the views, and it needs all of them set. The text
     * colors, backgrounds, hint icon and O/X images are not reapplied by bindItem.
     */
    fun applyTheme(){
        // 메인 단어 색상 적용
        text_main_word.setTextColor(ThemeManager.getColorStateListFromModel())

        // hint 색상적용
        button_hint.setImageResource(ThemeManager.getHintSelectorRes())
        // example 색상 적용
        text_example1.setTextColor(ThemeManager.getNormalTextColorList())
        text_example1.background = ThemeManager.getQuizExampleDrawable()
        text_example2.setTextColor(ThemeManager.getNormalTextColorList())
        text_example2.background = ThemeManager.getQuizExampleDrawable()
        text_example3.setTextColor(ThemeManager.getNormalTextColorList())
        text_example3.background = ThemeManager.getQuizExampleDrawable()
        text_example4.setTextColor(ThemeManager.getNormalTextColorList())
        text_example4.background = ThemeManager.getQuizExampleDrawable()
        text_example5.setTextColor(ThemeManager.getNormalTextColorList())
        text_example5.background = ThemeManager.getQuizExampleDrawable()
        // 다크 테마 여부에 따라 O/X 이미지 설정
        if(ThemeManager.isDarkTheme()){
            o_img.setImageResource(R.drawable.exam_o_selector_dark)
            x_img.setImageResource(R.drawable.exam_x_selector_dark)
        } else {
            o_img.setImageResource(R.drawable.exam_o_selector_light)
            x_img.setImageResource(R.drawable.exam_x_selector_light)

        }
    }

    /**
     * The O image reads back option 1's text and the X image reads back option 2's text. Checks
     * run in order, so a later selected view would win, though selectChoice leaves at most one
     * selected. With nothing selected, the result is an empty string. The result is trimmed with
     * the same rule as getTrimmedSentence.
     */
    fun getSelectedText(): String {
        // 뒤에 검사한 선택이 앞의 선택을 덮어씀
        var selectedText = ""
        if (text_example1.isSelected || o_img.isSelected) {
            selectedText = text_example1.text.toString()
        }
        if (text_example2.isSelected || x_img.isSelected) {
            selectedText = text_example2.text.toString()
        }
        if (text_example3.isSelected) {
            selectedText = text_example3.text.toString()
        }
        if (text_example4.isSelected) {
            selectedText = text_example4.text.toString()
        }
        if (text_example5.isSelected) {
            selectedText = text_example5.text.toString()
        }
        return selectedText.trim { it <= ' ' }
    }

}
