/*
 * Runs an ordering quiz in which some words of a sentence are hidden and the user refills them by
 * tapping word buttons in order. loadItem drives the flow: it clears state, lets the subclass bind
 * the item and split it into words, picks the blank positions by difficulty, renders the sentence
 * with image blanks, and lays out buttons for the hidden words. A tap writes its word into the
 * next blank and records the position in filledPositions and the button in usedViews, two lists
 * kept in step so delete and hint can pop both together. Every change re-renders the sentence and
 * refreshes which buttons are enabled.
 */
package lib.lannovik.quiz.quiz.ordering

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout

import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.popup.Popup
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.Util

abstract class OrderingSub {

    open var sentence = ""
    /**
     * Words of the current item indexed from 0; answers, blankIndexes and wordCount all use these
     * indexes.
     */
    var words: List<String> = ArrayList()
    /** 정답인 단어 cases */
    private var blankIndexes: List<Int> = ArrayList()

    /** 사용자가 선택한 단어 cases  */
    var answers: MutableMap<Int, String> = HashMap()
        private set

    open var prompt: String? = null

    // 선택된 단어의 위치
    var filledPositions: MutableList<Int> = mutableListOf()
        private set

    lateinit var textQuestion: TextView
    lateinit var textUserAnswer: TextView
    lateinit var buttonHint: ImageButton

    var wordCount = 0
        private set
    /**
     * Every word button of the current item; updateWordButtons enables these and then disables the
     * ones listed in usedViews.
     */
    private var wordViews = mutableListOf<TextView>()

    // 사용된 단어 버튼
    private var usedViews = mutableListOf<View>()

    /** 사용 가능한 단어 표시 영역  */
    lateinit var layoutExampleRows: FlexboxLayout

    private var rowCount = 0 // 단어 라인 수
    /**
     * Switched on by splitWord and not reset by clearState; selects the width-based branch in
     * layoutWords.
     */
    private var useFlexLayout = false

    /** 한 줄의 글자 수  */
    private val maxRowChars = 19

    /**
     * Placeholder stored in answers for an unfilled blank; renderSentence draws an image over its
     * characters, and every blank check compares against it.
     */
    var blankToken = "___"
        private set

    lateinit var baseFragment: QuizFragment

    open fun attachFragment(fragment: QuizFragment) {
        this.baseFragment = fragment
    }

    abstract fun computeWordCount(): Int

    abstract fun bindItem(item: Item3)

    /**
     * Order matters: answers must be filled before renderSentence reads them.
     */
    fun setupQuestion(count: Int) {
        fillAnswers(count)
        renderSentence()
        updateWordButtons()
    }

    /**
     * Builds one button per word directly in layoutExampleRows: a word longer than one character
     * wraps its width, a single character gets a fixed 44dp square, and each tap passes the
     * button's own text to applyWord.
     */
    private fun addWordsToRow(parts: ArrayList<String>) {
        val buttons = ArrayList<TextView>()
        for (part in parts) {
            val button = TextView(BaseApplication2.appContext)
            button.gravity = Gravity.CENTER
            val margin = UiUtil.dpToPx(4)
            val space = UiUtil.dpToPx(4)

            var params: FlexboxLayout.LayoutParams
            if (part.length > 1) {
                params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, UiUtil.dpToPx(44))
                params.setMargins(space, margin, space, margin)
            } else {
                params = FlexboxLayout.LayoutParams(UiUtil.dpToPx(44), UiUtil.dpToPx(44))
                params.setMargins(space, margin, space, margin)
            }
            params.flexShrink = 2.0f
            val pad = UiUtil.dpToPx(10)
            button.setPadding(pad, 0, pad, 0)

            button.layoutParams = params
            TextUtil.applyFont(button, "sans-serif-medium")
            button.textSize = 18f
            button.text = part
            button.onThrottleClick { v -> applyWord(v, (v as TextView).text.toString()) }
            button.background = ThemeManager.getLittleRoundDrawable()
            button.setTextColor(ThemeManager.getSpellColorStateList())

            layoutExampleRows.addView(button)
            buttons.add(button)
        }

        addWordViews(buttons)
    }

    /**
     * Creates buttons only for the blanked words, in blankIndexes order, which RandomBox shuffled,
     * so the buttons do not show the answer order.
     */
    fun layoutWords() {
        val rowParts = arrayListOf<String>()
        if (useFlexLayout) {
            // 글자 단위로 나눈 경우
            val screenWidth = Util.getScreenWidth(baseFragment.activity)
            var totalTextLength = 0
            for (i in blankIndexes.indices) {
                val word = words[blankIndexes[i]]
                if (TextUtils.isEmpty(word)) continue
                // Each character is budgeted as 52dp whatever its text, and a row is flushed once
                // less than MIN_ROW_WIDTH would remain or at the last blank. Example: on a screen
                // 360dp wide, five characters leave 100dp, six leave 48dp, below 62dp, so the row
                // closes after the sixth.
                totalTextLength += UiUtil.dpToPx(52)
                rowParts.add(word)

                val remainingWidth = screenWidth - totalTextLength
                if (remainingWidth < MIN_ROW_WIDTH || i == blankIndexes.size - 1) {
                    addRowOfWords(rowParts)
                    rowParts.clear()
                    totalTextLength = 0
                }
            }
        } else {
            // Sentence ordering puts every blank word into one flex row built by addWordsToRow.
            if (this is OrderingSentenceSub) {
                for (i in blankIndexes.indices) {
                    rowParts.add(words[blankIndexes[i]])
                }
                addWordsToRow(rowParts)
            } else {
                var lineLength = 0
                for (i in blankIndexes.indices) {
                    val word = words[blankIndexes[i]]
                    val trimmedWord = word.trim { it <= ' ' }
                    if (TextUtils.isEmpty(trimmedWord)) continue
                    // Wraps by character count: a word that would push the row past maxRowChars
                    // starts a new row. Example: with 12 characters already in the row, an
                    // 8-letter word gives 20, more than 19, so the row is emitted first.
                    if (lineLength + word.length > maxRowChars) {
                        addRowOfWords(rowParts)
                        rowParts.clear()
                        lineLength = 0
                    }
                    lineLength += word.length
                    rowParts.add(word)
                }
                // Emits the final partial row.
                if (rowParts.size > 0) {
                    addRowOfWords(rowParts)
                    rowParts.clear()
                }
            }
        }
    }

    /**
     * Every index from 0 until wordCount gets an entry: the original word when not blanked,
     * otherwise blankToken. Any exception, such as pick(1) indexing an empty list when there are
     * zero words, is printed and stops the filling.
     */
    fun fillAnswers(count: Int) {
        try {
            chooseBlanks(count)
            for (i in 0 until wordCount) {
                if (blankIndexes.indexOf(i) < 0) {
                    answers[i] = words[i]
                } else {
                    answers[i] = blankToken
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the indexes 0 until totalItems; pick shuffles them and returns the first choices, so
     * the result has no duplicates and choices must not exceed totalItems.
     */
    inner class RandomBox(totalItems: Int) {
        private val items: MutableList<Int> = ArrayList()

        init {
            for (i in 0 until totalItems) {
                items.add(i)
            }
        }

        fun pick(choices: Int): List<Int> {
            items.shuffle()
            val keys = ArrayList<Int>()
            for (i in 0 until choices) {
                keys.add(items[i])
            }
            return keys
        }
    }

    /**
     * Blank count by difficulty: EASY hides one; NORMAL hides half for more than three words and
     * two otherwise (7 words give 3, 3 words give 2); any other level hides all of them, up to
     * nine. The fewer-than-two check reads the field wordCount, which loadItem sets to the same
     * value as the parameter.
     */
    fun chooseBlanks(wordCount: Int) {
        val randomBox = RandomBox(wordCount)
        val difficulty = QuizUtil.getDifficulty()
        blankIndexes = when (difficulty) {
            QuizUtil.Difficulty.EASY -> randomBox.pick(1)
            else -> {
                if (this.wordCount < 2) {
                    randomBox.pick(1)
                } else if (difficulty == QuizUtil.Difficulty.NORMAL) {
                    randomBox.pick(if (wordCount > 3) wordCount / 2 else 2)
                } else {
                    randomBox.pick(if (wordCount > 9) 9 else wordCount)
                }
            }
        }

        // " " 단어는 빈칸에서 제외
        blankIndexes = blankIndexes.filter { words.getOrNull(it) != " " }  // words[it]가 " "이 아닌 경우만 유지
        // Filtering can remove every pick, for example when the only chosen blank was a space;
        // index 0 is then used so at least one blank exists.
        if (blankIndexes.isEmpty()) {
            val list = blankIndexes.toMutableList()
            list.add(0)
            blankIndexes = list
        }
    }

    fun showQuestion() {
        textQuestion.text = TagsHandler.stripTags(prompt ?: "")
    }

    /**
     * Splitting on the empty regex yields an empty leading piece and one piece per character; the
     * filter drops the empty pieces, so "cat" becomes c, a, t.
     */
    fun splitWord(word: String): List<String> {
        useFlexLayout = true
        val tokens = word.split("".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return tokens.filter { !TextUtils.isEmpty(it) }
    }

    /**
     * Resets per-item state before a load; words, blankIndexes and useFlexLayout are left for the
     * next load to overwrite.
     */
    fun clearState() {
        layoutExampleRows.removeAllViews()
        rowCount = 0
        wordCount = 0
        answers.clear()
        filledPositions.clear()
        wordViews.clear()
        usedViews.clear()
    }

    /**
     * Order matters: bindItem must set sentence and prompt before showQuestion, and
     * computeWordCount must fill words before the blanks are chosen and the buttons laid out.
     */
    open fun loadItem(item: Item3) {
        clearState()
        bindItem(item)
        showQuestion()

        wordCount = computeWordCount()

        setupQuestion(wordCount)
        layoutWords()
    }

    /**
     * Pre-filled words get the question colour, user-filled words keep the default colour, and a
     * blank appends blankToken and covers exactly those characters with the blank image. If the
     * drawable cannot be loaded, the blank adds nothing to the text.
     */
    open fun renderSentence() {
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
                    ssb.append(word, ForegroundColorSpan(ThemeManager.getQuizQuestionColor()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                val blankRes = if (ThemeManager.isDarkTheme()) R.drawable.quiz_blank_dark else R.drawable.quiz_blank_light
                var blankImg: Drawable? = null
                baseFragment.context?.let {
                    blankImg = ContextCompat.getDrawable(it, blankRes)
                }

                if (blankImg != null) {
                    CLog.e("blankImg : " + blankImg!!.intrinsicHeight)
                    blankImg!!.setBounds(0, 0, blankImg!!.intrinsicWidth, blankImg!!.intrinsicHeight)
                    val imageSpan = ImageSpan(blankImg!!, ImageSpan.ALIGN_BASELINE)
                    ssb.append(word)
                    ssb.setSpan(imageSpan, ssb.length - (word?.length ?: 0), ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        ssb.append(" ")
        showSentence(ssb)
    }

    /**
     * Enables every button, then disables those in usedViews, so a button freed by delete or hint
     * becomes tappable again.
     */
    fun updateWordButtons() {
        for (wordButton in wordViews) {
            wordButton.isEnabled = true
        }
        for (usedButton in usedViews) {
            usedButton.isEnabled = false
        }
    }

    /**
     * Starting at the last filled position instead of 0 works because fills go left to right and
     * removals take the newest fills first, so no blank lies before it. If no blank remains, the
     * tap is ignored.
     */
    private fun applyWord(v: View, word: String) {
        // 마지막으로 채운 위치부터 다음 빈칸을 찾는다
        var index = if (filledPositions.size > 0) filledPositions[filledPositions.size - 1] else 0
        while (index < wordCount) {
            if (TextUtils.equals(answers[index], blankToken)) {
                answers[index] = word
                filledPositions.add(index)
                usedViews.add(v)
                renderSentence()
                updateWordButtons()
                break
            } else {
                index++
            }
        }
    }

    /**
     * The loop keeps the last enabled button whose text matches, so with duplicate letters an
     * unused copy is chosen.
     */
    private fun selectWordByText(text: String) {
        var selected: TextView? = null
        for (item in wordViews) {
            if (TextUtils.equals(item.text.toString(), text) && item.isEnabled) {
                selected = item
            }
        }
        if (selected != null) {
            applyWord(selected, text)
        }
    }

    /**
     * Adds one more space and puts the delete icon over that last character, so the text ends in
     * two spaces with the icon on the second.
     */
    fun showSentence(ssb: SpannableStringBuilder) {
        ssb.append(" ")
        val deleteImg = ContextCompat.getDrawable(textUserAnswer.context, ThemeManager.getDeleteSpellRes())
        if (deleteImg != null) {
            deleteImg.setBounds(0, 0, deleteImg.intrinsicWidth, deleteImg.intrinsicHeight)
            val icon = ImageSpan(deleteImg, ImageSpan.ALIGN_BASELINE)
            ssb.setSpan(icon, ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textUserAnswer.text = ssb
    }

    open fun addWordViews(views: ArrayList<TextView>) {
        rowCount++
        wordViews.addAll(views)
    }

    /**
     * Adds the row's views to wordViews so they take part in the enable and disable handling.
     */
    open fun addRow(row: LayoutQuizOrderingExampleRow) {
        layoutExampleRows.addView(row)
        ++rowCount
        wordViews.addAll(row.views!!)
    }

    private fun addRowOfWords(parts: ArrayList<String>) {
        addRow(LayoutQuizOrderingExampleRow(baseFragment.context, parts, object : OrderingListener {
            override fun onSelect(view: View, selectedWord: String) {
                applyWord(view, selectedWord)
            }
        }))
    }

    fun applyColors() {
        textQuestion.setTextColor(ThemeManager.getColorSpellQuizQuestionColor())
        textUserAnswer.setTextColor(ThemeManager.getSecondaryColor())
        buttonHint.setImageResource(ThemeManager.getHintSelectorRes())
    }

    /**
     * Undoes the newest fill: its position goes back to blankToken and the paired entry leaves
     * usedViews, so its button is enabled again on refresh.
     */
    fun deleteLastAnswer() {
        CLog.e("deleteAnswer")
        if (filledPositions.size > 0) {
            val lastIndex = filledPositions[filledPositions.size - 1]
            answers[lastIndex] = blankToken
            filledPositions.removeAt(filledPositions.size - 1)
            usedViews.removeAt(usedViews.size - 1)
            renderSentence()
            updateWordButtons()
        }
    }

    /**
     * Walks positions from the start; at a position that differs from the correct word, every fill
     * at or after it is cleared, iterating backwards so removeAt keeps the remaining indexes valid
     * and usedViews stays paired. The first blank reached is then filled with its correct word.
     * Example: correct A B C with blanks 1 and 2 filled as C and B: at index 1 both fills are
     * cleared, and B is placed at 1.
     */
    fun undoWrongAnswers(v: View?) {
        var firstWrongIndex = 0
        for (i in 0 until wordCount) {
            if (!TextUtils.equals(words[i], answers[i])) {
                // 틀린 정답들을 비운다
                for (k in filledPositions.indices.reversed()) {
                    if (filledPositions[k] >= i) {
                        answers[filledPositions[k]] = blankToken
                        filledPositions.removeAt(k)
                        usedViews.removeAt(k)
                    }
                }
            }
            if (TextUtils.equals(answers[i], blankToken)) {
                // 처음 만나는 빈칸의 정답을 다시 선택하도록 한다
                firstWrongIndex = i
                break
            }
        }
        // Skipped when every blank holds a correct word, so a finished right answer triggers no
        // hint.
        if (hasBlanks()) {
            selectWordByText(words[firstWrongIndex])
            Popup.onHintUsed()
        }
    }

    fun hasBlanks(): Boolean {
        for (num in blankIndexes) {
            if (TextUtils.equals(answers[num], blankToken)) {
                return true
            }
        }
        return false
    }

    /**
     * Trims characters at or below a space from both ends; an empty or all-whitespace sentence
     * gives an empty string because startAt ends at length + 1.
     */
    fun getTrimmedSentence(): String {
        var length = sentence.length - 1
        var startAt = 0
        var foundStart = false
        while (startAt <= length) {
            val c = sentence[if (!foundStart) startAt else length]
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

        return sentence.subSequence(startAt, length + 1).toString()
    }

    interface OrderingListener {
        fun onSelect(view: View, selectedWord: String)
    }

    companion object {
        /** 플렉스 레이아웃 한 줄에 남아야 할 최소 너비  */
        private val MIN_ROW_WIDTH = UiUtil.dpToPx(62)
    }
}
