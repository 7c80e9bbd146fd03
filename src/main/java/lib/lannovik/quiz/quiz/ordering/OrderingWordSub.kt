/*
 * Specializes the ordering quiz for spelling a single word: the item's cleaned content is split
 * into characters, so each blank is one letter and the buttons use the width-based layout.
 * attachFragment must run before loadItem, because it binds the views the base class uses and
 * wires taps on the answer text to deleteLastAnswer and the hint button to undoWrongAnswers.
 * loadItem records the item and sets the quiz type before the shared load runs.
 */
package lib.lannovik.quiz.quiz.ordering

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

import androidx.core.content.ContextCompat

import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.LayoutQuizContentBinding
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil

open class OrderingWordSub : OrderingSub() {

    /**
     * When set, trimmedAnswer reads this text with its ▒ characters removed instead of the
     * displayed answer.
     */
    private var maskedText: String? = null

    lateinit var binding: LayoutQuizContentBinding
    private lateinit var item: Item3

    override fun attachFragment(fragment: QuizFragment) {
        super.attachFragment(fragment)

        binding = fragment.binding.fieldQuiz.containerQuizContent
        textQuestion = binding.layoutQuizTypeOrderingWordSpelling.textQuestion
        textUserAnswer = binding.layoutQuizTypeOrderingWordSpelling.textUserAnswer
        buttonHint = binding.layoutQuizTypeOrderingWordSpelling.buttonHint
        layoutExampleRows = binding.layoutQuizTypeOrderingWordSpelling.layoutExampleRows
        textUserAnswer.onThrottleClick { deleteLastAnswer() }
        buttonHint.onThrottleClick { undoWrongAnswers(it) }
    }

    override fun computeWordCount(): Int {
        // splitWord also switches the base class to its width-based button layout.
        words = splitWord(sentence)
        return words.size
    }

    override fun bindItem(item: Item3) {
        val itemData = item.itemData
        sentence = item.getCleanContent()
        // The first example becomes the question prompt.
        prompt = itemData.examples[0]
    }

    override fun loadItem(item: Item3) {
        this.item = item
        QuizUtil.setQuizType(QuizUtil.TYPE.ORDERING_WORD_SPELLING)
        super.loadItem(item)
    }

    /**
     * Produces the same spans as the base version but loads the blank image from the binding
     * root's context instead of the fragment's.
     */
    override fun renderSentence() {
        val ssb = SpannableStringBuilder()

        for (i in 0 until wordCount) {
            val word = answers[i]
            if (!TextUtils.equals(blankToken, word)) {
                var inBlankList = false
                for (pos in filledPositions) {
                    if (i == pos) {
                        inBlankList = true
                        break
                    }
                }

                if (inBlankList) {
                    ssb.append(word)
                } else {
                    ssb.append(word,
                        ForegroundColorSpan(ThemeManager.getQuizQuestionColor()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                val blankRes = if (ThemeManager.isDarkTheme()) R.drawable.quiz_blank_dark else R.drawable.quiz_blank_light
                val blankImg = ContextCompat.getDrawable(binding.root.context, blankRes)
                if (blankImg != null) {
                    blankImg.setBounds(0, 0, blankImg.intrinsicWidth, blankImg.intrinsicHeight)
                    val imageSpan = ImageSpan(blankImg, ImageSpan.ALIGN_BASELINE)
                    ssb.append(word)
                    ssb.setSpan(imageSpan, ssb.length - (word?.length ?: 0), ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        ssb.append(" ")
        showSentence(ssb)
    }

    /**
     * The displayed text still holds the blankToken underscores under any blank images plus the
     * two trailing spaces for the delete icon, and only outer whitespace is trimmed. Example:
     * filled c, a, t reads "cat  " and yields cat.
     */
    open val trimmedAnswer: String
        get() {
        val chars = maskedText?.replace("▒", "") ?: textUserAnswer.text.toString()
        var length = chars.length - 1
        var startAt = 0
        var foundStart = false
        while (startAt <= length) {
            val c = chars[if (!foundStart) startAt else length]
            val isWhiteSpace = c <= ' '
            if (!foundStart) {
                if (!isWhiteSpace) {
                    foundStart = true
                } else {
                    startAt++
                }
            } else {
                if (!isWhiteSpace) {
                    break
                }
                length--
            }
        }
        return chars.subSequence(startAt, length + 1).toString()
    }

    override fun addRow(row: LayoutQuizOrderingExampleRow) {
        super.addRow(row)
    }
}
