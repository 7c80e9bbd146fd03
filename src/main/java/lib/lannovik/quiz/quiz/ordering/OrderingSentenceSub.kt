/*
 * Builds the sentence-style ordering quiz on OrderingSub, with the same flow as the pattern
 * variant but bound to the ordering-sentence layout. attachFragment binds the views and click
 * handlers, and bindItem stores the sentence and first example. computeWordCount splits the
 * sentence and sets spaceless, and renderSentence rebuilds the colored answer line from the
 * inherited answers. getUserAnswer normalizes the typed text according to spaceless, so
 * computeWordCount must have run for the current sentence.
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
 *  문장유형 문제 데이터를 구성한다.
 */
open class OrderingSentenceSub : OrderingSub() {

    private lateinit var binding: LayoutQuizContentBinding
    /**
     * Set by computeWordCount and read by getUserAnswer to choose between trimming and removing
     * all spaces.
     */
    private var spaceless = false


    override fun attachFragment(fragment: QuizFragment) {
        super.attachFragment(fragment)

        // The binding has to be set before the layout views below are read from it.
        setBinding(fragment.binding.fieldQuiz.containerQuizContent)
        textQuestion = binding.layoutQuizTypeOrderingSentence.textQuestion
        textUserAnswer = binding.layoutQuizTypeOrderingSentence.textUserAnswer
        buttonHint = binding.layoutQuizTypeOrderingSentence.buttonHint
        layoutExampleRows = binding.layoutQuizTypeOrderingSentence.layoutExampleRows

        textUserAnswer.onThrottleClick { view ->
            CLog.e("onDelete Click Sentence")
            deleteLastAnswer()
        }

        buttonHint.onThrottleClick { view ->
            undoWrongAnswers(view)
        }
    }

    override fun computeWordCount() :Int {
        // If the first space is at index 0, or there is no space, the sentence goes to splitWord;
        // "go to school" splits into 3 words.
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
     * Consecutive spaces leave empty words in the middle, and only trailing empties are removed:
     * "a b " gives ["a", "b"].
     */
    private fun splitWords(sentence: String): MutableList<String> {
        // 공백 하나를 기준으로 문자열을 분리하는 정규 표현식

        val regex = " ".toRegex()

        // 문장을 정규 표현식으로 분리하고 끝에 붙은 빈 값 제거
        return ArrayList(sentence.split(regex).dropLastWhile { it.isEmpty() })
    }

    /**
     * 아이템의 문장과 첫 번째 예문을 설정한다.
     */
    override fun bindItem(item: Item3) {
        val realData = item.itemData

        sentence =  item.cleanContent
        // Examples must hold at least one entry; the first one becomes the prompt.
        prompt = realData.examples[0]
    }

    override fun loadItem( item :Item3) {
        // ORDERING_SENTENCE is recorded before the base loading runs.
        QuizUtil.setCurrentQuiz( QuizUtil.TYPE.ORDERING_SENTENCE )
        super.loadItem( item )

    }

    override fun renderSentence() {

        CLog.e("updateAnswerState")
        val builder = SpannableStringBuilder()
        // Tokens equal to blankToken get the blank color, filled positions stay uncolored and
        // other words get the question color; for answers ["I", blank, "here"] with none filled,
        // "I" and "here" take the question color.
        for (i in 0 until wordCount) {
            val token = answers[i]

            when {
                // 빈칸이 아닌 단어 출력
                !TextUtils.equals( blankToken, token  ) -> {
                    // 정답 단어 삽입
                    if (filledPositions.any { it == i }) {
                        builder.append( token )
                    }
                    // 문제 문장
                    else {
                        builder.append( token, ForegroundColorSpan(ThemeManager.getQuizQuestionColor()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                // 빈칸_____  출력
                else -> {
                    builder.append( token, ForegroundColorSpan(ThemeManager.getQuizBlankColor()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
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
            // Trims characters up to the space code from both ends and keeps inner spaces.
            textUserAnswer.text.toString().trim { it <= ' ' }
        } else {
            textUserAnswer.text.toString().replace(" ".toRegex(), "")
        }
    }

}
