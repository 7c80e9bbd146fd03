/*
 * Builds the pattern-style ordering quiz on top of OrderingSub. attachFragment binds the
 * ordering-pattern layout views and wires their clicks. bindItem takes the item's sentence and
 * first example, and computeWordCount splits that sentence into words. renderSentence redraws the
 * answer line from the inherited answers list, coloring unfilled words and blanks through
 * ThemeManager. The spaceless flag set during word counting later decides how getUserAnswer
 * normalizes the typed answer.
 */
package lib.lannovik.quiz.quiz.ordering

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.LayoutQuizContentBinding
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil

/**
 *  문법 유형 문제를 구성한다.
 */
open class OrderingPatternSub : OrderingSub() {

    private lateinit var binding: LayoutQuizContentBinding

    /**
     * True when the sentence was split by splitWord rather than on spaces; only computeWordCount
     * sets it.
     */
    private var spaceless = false

    override fun attachFragment(fragment: QuizFragment) {
        super.attachFragment(fragment)

        // The binding has to be set before the layout views below are read from it.
        setBinding(fragment.binding.fieldQuiz.containerQuizContent)
        textQuestion = binding.layoutQuizTypeOrderingPattern.textQuestion
        textUserAnswer = binding.layoutQuizTypeOrderingPattern.textUserAnswer
        buttonHint = binding.layoutQuizTypeOrderingPattern.buttonHint
        layoutExampleRows = binding.layoutQuizTypeOrderingPattern.layoutExampleRows

        // Clicking the typed answer calls deleteLastAnswer; the hint button calls undoWrongAnswers
        // with the clicked view.
        textUserAnswer.onThrottleClick { v ->
            CLog.e("onDelete Click Pattern  $v")
            deleteLastAnswer()
        }

        buttonHint.onThrottleClick { view ->
            undoWrongAnswers(view)
        }

    }

    override fun computeWordCount():Int {

        sentence.let { s->
            if (s.indexOf(" ") > 0) {
                spaceless = false
                words =  splitWords(s)

            } else {
                spaceless = true
                words =  splitWord(s)
            }
        }
        return words.size
    }

    /**
     * 아이템의 문장과 첫 번째 예문을 설정한다.
     */
    override fun bindItem( item: Item3) {
        val realData = item.itemData
        sentence =  item.cleanContent

        // Falls back to an empty prompt when examples is null or empty.
        prompt = when(val examples = realData.examples) {
            null -> ""
            else -> {
                if (examples.size == 0) {
                    ""
                } else {
                    examples[0]
                }
            }
        }
    }

    /**
     * 유형을 구분한다.
     */
    override fun loadItem(item :Item3) {
        // The quiz type is recorded before the base loading runs.
        QuizUtil.setCurrentQuiz( QuizUtil.TYPE.ORDERING_PATTERN )
        super.loadItem( item )
    }

    /**
     * 사용자가 입력한 문장처럼 문장을 재구성한다.
     */
    override fun renderSentence() {

        val builder = SpannableStringBuilder()
        // Reads answers[0] to answers[wordCount - 1], so answers must hold at least wordCount
        // tokens.
        for (i in 0 until wordCount) {
            val token = answers[i]

            when {
                // 빈칸이 아닌 단어 출력
                !TextUtils.equals(
                    blankToken,
                    token
                ) -> {
                    // 정답 단어 삽입
                    if (filledPositions.any { it == i }) {
                        // A word at a filled position gets no span, so it shows in the default
                        // text color.
                        builder.append( token )
                    }
                    // 문제 문장
                    else {
                        builder.append( token, ForegroundColorSpan( ThemeManager.getQuizQuestionColor() ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                // 빈칸_____  출력
                else -> {
                    builder.append( token, ForegroundColorSpan(ThemeManager.getQuizBlankColor()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // A space follows every token, including the last one.
            builder.append(" " )

        }
        showSentence(builder)
    }

    fun getBinding(): LayoutQuizContentBinding {
        return binding
    }

    fun setBinding(binding: LayoutQuizContentBinding) {
        this.binding = binding
    }

    open fun getUserAnswer(): String {
        return  if( !spaceless ) {
            // Trims characters up to the space code from both ends and keeps inner spaces; in the
            // spaceless case every space is removed, so "a b c" becomes "abc".
            textUserAnswer.text.toString().trim { it <= ' ' }
        } else {
            textUserAnswer.text.toString().replace(" ".toRegex(), "")
        }
    }

    /**
     * Splits on each single space and drops only trailing empty strings: "a  b " gives ["a", "",
     * "b"].
     */
    fun splitWords(sentence: String): MutableList<String> {
        // 공백 하나를 기준으로 문자열을 분리하는 정규 표현식

        val regex = " ".toRegex()

        // 문장을 정규 표현식으로 분리하고 끝에 붙은 빈 값 제거
        return ArrayList(sentence.split(regex).dropLastWhile { it.isEmpty() })

    }

}
