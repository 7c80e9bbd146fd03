/*
 * Provides the shared base for a four-option quiz screen. initialize takes the main-word view,
 * four option TextViews and a hint button from the fragment's quiz-content binding, and keeps the
 * options in order in ltList. bindItem clears all per-question state and styling, then calls the
 * subclass hooks prepareQuestion and updateView. applyTagTexts and revealAnswer read the protected
 * lists optionTexts and answers. Taps keep one option selected, and each hint strikes through and
 * disables the option matching the next answer; initialize must run first, because every view
 * field is lateinit.
 */
package lib.lannovik.quiz.quiz.x1

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.LayoutQuizContentBinding
import lib.lannovik.popup.Popup
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.utils.TagsHandler

abstract class ChoiceX1Sub {

    /**
     * Assigned in initialize; resetTextViewStyle takes its root context to load fonts, so it has
     * to be set before any reset.
     */
    private lateinit var binding : LayoutQuizContentBinding
    private lateinit var baseFragment: QuizFragment

    /**
     * Counts the hints used on the current question and is the index into answers that
     * revealAnswer reads next; resetState sets it back to 0.
     */
    private var currentIndex = 0
    @JvmField protected val choiceCount = 4
    @JvmField protected var sentence = ""

    /**
     * Entry i, with its tags stripped, is shown in ltList[i] by applyTagTexts.
     */
    @JvmField protected val optionTexts = mutableListOf<String>()
    /**
     * Kept in hint order: revealAnswer strips the tags from entry currentIndex and looks for an
     * option showing that exact text.
     */
    @JvmField protected val answers = mutableListOf<String>()
    @JvmField protected val choiceHistory = mutableListOf<Item3>()

    /**
     * JvmName renames the generated accessors so they don't share JVM signatures with the explicit
     * getTextMainWord and setTextMainWord.
     */
    @get:JvmName("textMainWordView") @set:JvmName("textMainWordView")
    protected lateinit var textMainWord : TextView
    private lateinit var buttonHint : ImageButton

    /**
     * TextView 4 개.
     */
    private lateinit var textExample1 : TextView
    private lateinit var textExample2 : TextView
    private lateinit var textExample3 : TextView
    private lateinit var textExample4 : TextView
    /**
     * Option views in display order, indexed in parallel with optionTexts.
     */
    private val ltList = mutableListOf<TextView>()

    /**
     * 퀴즈 화면의 View 들을 연결하고 보기 리스트를 구성한다.
     */
    open fun initialize(fragment: QuizFragment) {
        setBaseFragment(fragment)
        setBinding(getBaseFragment().binding.fieldQuiz.containerQuizContent)
        setTextMainWord(getBinding().layoutQuizType4x1.textMainWord4x1)
        setTextExample1(getBinding().layoutQuizType4x1.textExample14x1)
        setTextExample2(getBinding().layoutQuizType4x1.textExample24x1)
        setTextExample3(getBinding().layoutQuizType4x1.textExample34x1)
        setTextExample4(getBinding().layoutQuizType4x1.textExample44x1)
        setButtonHint(getBinding().layoutQuizType4x1.buttonHint4x1)
        ltList.add(getTextExample1())
        ltList.add(getTextExample2())
        ltList.add(getTextExample3())
        ltList.add(getTextExample4())
    }

    fun setBinding(binding: LayoutQuizContentBinding) {
        this.binding = binding
    }
    fun getChoiceCount(): Int {
        return choiceCount
    }

    protected val contentBinding: LayoutQuizContentBinding get() = binding

    fun getBinding(): LayoutQuizContentBinding {
        return this.binding
    }

    fun getButtonHint(): ImageButton {
        return this.buttonHint
    }

    fun setButtonHint(btn: ImageButton) {
        this.buttonHint = btn
    }

    fun setBaseFragment(base: QuizFragment) {
        this.baseFragment = base
    }

    fun getBaseFragment() : QuizFragment {
        return this.baseFragment
    }

    fun getSentence(): String {
        return sentence
    }

    fun setSentence(sent: String) {
        this.sentence = sent
    }

    // 보기들.
    fun getOptionTexts(): MutableList<String> {
        return optionTexts
    }

    fun getChoiceHistory(): MutableList<Item3> {
        return choiceHistory
    }

    // 정답들.
    fun getAnswers(): MutableList<String> {
        return answers
    }

    /**
     * Keeps at most one option selected by clearing all four before marking the tapped view;
     * getSelectedText relies on this.
     */
    fun selectExample(view: View) {
        textExample1.isSelected = false
        textExample2.isSelected = false
        textExample3.isSelected = false
        textExample4.isSelected = false

        view.isSelected = true

        // Every option drops to medium first, so the previous choice loses its semibold weight.
        val fsb = ResourcesCompat.getFont(view.context, R.font.roboto_semibold)
        val fmd = ResourcesCompat.getFont(view.context, R.font.roboto_medium)
        textExample1.typeface = fmd
        textExample2.typeface = fmd
        textExample3.typeface = fmd
        textExample4.typeface = fmd
        if (view is TextView) {
            view.typeface = fsb
        }
    }

    fun getTextExample1(): TextView {
        return textExample1
    }

    fun setTextExample1(textView: TextView) {
        this.textExample1 = textView
    }

    fun getTextExample2(): TextView {
        return textExample2
    }

    fun setTextExample2(textView: TextView) {
        this.textExample2 = textView
    }

    fun getTextExample3(): TextView {
        return textExample3
    }

    fun setTextExample3(textView: TextView) {
        this.textExample3 = textView
    }

    fun getTextExample4(): TextView {
        return textExample4
    }

    fun setTextExample4(textView: TextView) {
        this.textExample4 = textView
    }

    fun getTextMainWord(): TextView {
        return textMainWord
    }

    fun setTextMainWord(txtView: TextView) {
        this.textMainWord = txtView
    }

    /**
     * Order matters: the reset clears lists and styles left by the previous question before the
     * hooks fill in the new one.
     */
    open fun bindItem(item: Item3) {
        resetState()
        prepareQuestion()
        updateView()
    }

    fun resetState() {
        currentIndex = 0
        sentence = ""
        optionTexts.clear()
        answers.clear()
        choiceHistory.clear()
        resetTextViewStyle()
    }

    /**
     * 리스트 초기화.
     */
    fun resetTextViewList() {
        // Clearing before adding leaves exactly the four current option views, in order, however
        // often this runs.
        ltList.clear()
        ltList.add(textExample1)
        ltList.add(textExample2)
        ltList.add(textExample3)
        ltList.add(textExample4)
    }

    /**
     * TextView 4 개의 Style 초기화.
     */
    fun resetTextViewStyle() {
        // Undoes everything selectExample and revealAnswer change on the options.
        textExample1.isSelected = false
        textExample2.isSelected = false
        textExample3.isSelected = false
        textExample4.isSelected = false

        // 상태변경.
        textExample1.isEnabled = true
        textExample2.isEnabled = true
        textExample3.isEnabled = true
        textExample4.isEnabled = true

        // 취소선 변경.
        textExample1.let {
            // OR then XOR always clears the strike-through bit: if it was set, OR keeps it and XOR
            // removes it; if it was clear, OR sets it and XOR removes it. Other paint flags stay
            // as they were.
            it.paintFlags = (it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG) xor Paint.STRIKE_THRU_TEXT_FLAG
        }
        textExample2.let {
            it.paintFlags = (it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG) xor Paint.STRIKE_THRU_TEXT_FLAG
        }
        textExample3.let {
            it.paintFlags = (it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG) xor Paint.STRIKE_THRU_TEXT_FLAG
        }
        textExample4.let {
            it.paintFlags = (it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG) xor Paint.STRIKE_THRU_TEXT_FLAG
        }

        val font = ResourcesCompat.getFont(getBinding().root.context, R.font.roboto_medium)

        textExample1.typeface = font
        textExample2.typeface = font
        textExample3.typeface = font
        textExample4.typeface = font
    }

    abstract fun prepareQuestion()

    abstract fun updateView()

    /**
     * 보기 텍스트에서 태그를 제거해 TextView 에 적용합니다.
     */
    fun applyTagTexts() {
        // optionTexts may hold at most as many entries as ltList (four), or ltList[idx] throws
        // IndexOutOfBoundsException; views past the last entry keep their old text.
        for (idx in optionTexts.indices) {
            val string = optionTexts[idx]

            val strTag = TagsHandler.instance.stripTags(string)
            // Showing the stripped form is what lets revealAnswer match its stripped answer
            // against the view text.
            ltList[idx].text = strTag
        }
    }

    fun applyTheme() {
        textMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
        buttonHint.setImageResource(ThemeManager.getHintSelectorRes())

        textExample1.let {
            it.setTextColor(ThemeManager.getNormalTextColorList())
            it.background = ThemeManager.getQuizExampleDrawable()
        }
        textExample2.let {
            it.setTextColor(ThemeManager.getNormalTextColorList())
            it.background = ThemeManager.getQuizExampleDrawable()
        }
        textExample3.let {
            it.setTextColor(ThemeManager.getNormalTextColorList())
            it.background = ThemeManager.getQuizExampleDrawable()
        }
        textExample4.let {
            it.setTextColor(ThemeManager.getNormalTextColorList())
            it.background = ThemeManager.getQuizExampleDrawable()
        }

    }

    /**
     * 기본 클릭처리
     */
    fun setClickListeners() {
        // 힌트 버튼: 연속 클릭 방지.
        getButtonHint().onThrottleClick {
            revealAnswer()
        }

        // Every option passes the tapped view to selectExample, so the single-selection rule sits
        // in one place.
        getTextExample1().onThrottleClick {
            selectExample(it)
        }
        getTextExample2().onThrottleClick {
            selectExample(it)
        }
        getTextExample3().onThrottleClick {
            selectExample(it)
        }
        getTextExample4().onThrottleClick {
            selectExample(it)
        }
    }

    fun revealAnswer() {
        // Allows at most three reveals (indices 0, 1, 2), so at least one option is never struck
        // through by a hint; answers needs an entry for each index reached here.
        if (currentIndex < choiceCount -1) {

            // Reported before the lookup, so the hint counts even when no option matches.
            Popup.instance.onHintUsed()

            val answer = TagsHandler.instance.stripTags(answers[currentIndex])
            // The first option whose text equals the stripped answer wins; the result is null when
            // none matches.
            val item = when {
                TextUtils.equals(getTextExample1().text, answer) -> getTextExample1()
                TextUtils.equals(getTextExample2().text, answer) -> getTextExample2()
                TextUtils.equals(getTextExample3().text, answer) -> getTextExample3()
                TextUtils.equals(getTextExample4().text, answer) -> getTextExample4()
                else -> null
            }

            item?.let {
                // 취소선 처리.
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                it.isEnabled = false
            }

            // Advances even when nothing matched, so an unmatched answer still uses up a hint.
            currentIndex += 1
        }
    }


    /**
     * 사용자가 선택한 값을 반환한다.
     */
    fun getSelectedText(): String {
        // Starts empty, so the result is an empty string when no option is selected.
        var str = ""
        if (getTextExample1().isSelected) {
            str = getTextExample1().text.toString()
        }
        if (getTextExample2().isSelected) {
            str = getTextExample2().text.toString()
        }
        if (getTextExample3().isSelected) {
            str = getTextExample3().text.toString()
        }
        if (getTextExample4().isSelected) {
            str = getTextExample4().text.toString()
        }
        // Trimming every char up to ' ' also strips tabs, newlines and other control characters
        // from both ends.
        return str.trim { it <= ' ' }
    }

    /**
     * 입력 문장의 앞뒤 공백을 제거해 반환한다.
     */
    fun getTrimmedInput(): String {
        return sentence.trim { it <= ' ' }
    }

    /**
     * Same list object as getChoiceHistory, only typed read-only, so changes made through the
     * mutable getter show here.
     */
    fun getChoiceHistoryList(): List<Item3> {
        return this.choiceHistory
    }
}
