/*
 * Runs a fill-in-the-blank ordering quiz: a sentence, or a single word when it has no spaces, is
 * split into tokens, some positions are hidden as blanks, and each hidden token becomes a tappable
 * button. Tapping a button writes its text into the next blank through fillBlank, while undo and
 * verifyAnswer take placements back out. mOriginalList holds the tokens, mAnswerMap what each
 * position shows, mOpenIndexList the hidden positions, and the parallel lists mAnswerOrder and
 * selectedExampleViews the position and button of each placement in order. Every change ends with
 * updateAnswerText, which reports the rendered answer to listener, and refreshEnabledState.
 * loadExample must run first, and splitWords sets spellingQuiz before blanks are chosen because
 * the blank marker depends on it.
 */
package lib.lannovik.delivery.others

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import lib.page.core.util.CLog
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.R
import lib.lannovik.popup.Popup
import lib.lannovik.quiz.EXAMPLE_TYPE
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.quiz.quiz.ordering.OrderingSub
import lib.lannovik.utils.RandomBox
import lib.lannovik.utils.UiUtil

class DeliveryOrderingView constructor(
    context: Context?,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    // Picks which word positions are hidden as blanks, depending on the quiz difficulty
    private fun setOpenBlank(itemCount: Int) {
        try {
            val box = RandomBox(itemCount)
            val difficulty = QuizUtil.getDifficulty()
            // Blank count: EASY, or fewer than two tokens, gives 1. NORMAL gives half the tokens
            // rounded down once there are more than three, else 2, so 8 tokens give 4 and 3 give
            // 2. Any other difficulty gives every token up to nine, so 12 tokens give 9.
            val result = if (difficulty != QuizUtil.Difficulty.EASY && mSplitCount >= 2) {
                when (difficulty) {
                    QuizUtil.Difficulty.NORMAL -> {
                        val max = if (itemCount > 3) {
                            itemCount / 2
                        } else {
                            2
                        }
                        box.pickIndexes(max)
                    }
                    else -> {
                        val max = if (itemCount > 9) {
                            9
                        } else {
                            itemCount
                        }
                        box.pickIndexes(max)
                    }
                }
            } else {
                box.pickIndexes(1)
            }
            // These indexes become the hidden positions that buildWordLayout turns into buttons
            // and hasFilledOpenBlank checks.
            mOpenIndexList = result.toMutableList()

            // Hidden positions get the blank marker and the rest keep their original token;
            // updateAnswerText tells these fixed tokens apart from placements through
            // mAnswerOrder.
            for (index in 0 until mSplitCount) {
                if (mOpenIndexList.indexOf(index) >= 0) {
                    mAnswerMap[index] = if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE
                } else {
                    mAnswerMap[index] = mOriginalList[index]
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so mAnswerMap may be left partly filled while loading
            // continues.
            e.printStackTrace()
        }
    }

    /**
     * Writes text into the first blank at or after the last filled position and records the
     * position and view together, keeping mAnswerOrder and selectedExampleViews the same length.
     * If no blank is found, nothing is recorded or redrawn.
     */
    fun fillBlank(view: View, text: String) {
        // The scan starts at the last placed position; that slot is filled, so it moves on to the
        // next blank to its right, and with nothing placed it starts at 0.
        var startIndex = if (mAnswerOrder.size > 0) mAnswerOrder[mAnswerOrder.size - 1] else 0

        for (i in startIndex until mSplitCount) {
            if (TextUtils.equals(mAnswerMap[i], if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE)) {
                mAnswerMap[i] = text
                mAnswerOrder.add(i)
                selectedExampleViews.add(view)

                updateAnswerText()
                refreshEnabledState()
                break
            } else {
                continue
            }
        }
    }

    /**
     * The loop does not stop at the first match, so with duplicate labels the last enabled button
     * is used; with no enabled match nothing happens.
     */
    fun fillBlankByText(text: String) {
        var targetView: TextView? = null
        for (view in exampleViews) {
            if (TextUtils.equals(view.text.toString(), text)) {
                if (view.isEnabled) {
                    targetView = view
                }
            }
        }
        targetView?.let {
            fillBlank(it, text)
        }
    }

    /**
     * Takes back the latest placement: the position returns to the blank marker and both parallel
     * lists drop their last entry, so refreshEnabledState re-enables that button. Returns false
     * when nothing is placed.
     */
    fun undo(): Boolean {
        if (mAnswerOrder.size <= 0) {
            return false
        }
        val removeSize = mAnswerOrder.size - 1
        val index = mAnswerOrder[removeSize]
        mAnswerMap[index] = if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE

        mAnswerOrder.removeAt(removeSize)
        selectedExampleViews.removeAt(selectedExampleViews.size - 1)

        updateAnswerText()
        refreshEnabledState()

        return true
    }

    /**
     * Hint step: at the first position whose content differs from the original, clears placements
     * there and to the right, then fills the first blank with its correct token.
     */
    fun verifyAnswer(textView: View) {
        var index = 0
        for (i in 0 until mSplitCount) {
            if (!TextUtils.equals(mOriginalList[i], mAnswerMap[i])) {
                // Clears every answer placed at or after the first wrong position
                var removeStartIndex = mAnswerOrder.size - 1
                // Walking mAnswerOrder from its end keeps unvisited indexes valid while removing,
                // and selectedExampleViews loses the same index because the lists are parallel.
                while (removeStartIndex >= 0) {
                    val removeIndex = mAnswerOrder[removeStartIndex]
                    if (removeIndex >= i) {
                        mAnswerMap[removeIndex] = if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE
                        mAnswerOrder.removeAt(removeStartIndex)
                        selectedExampleViews.removeAt(removeStartIndex)
                    }
                    removeStartIndex--
                }
            }

            // A blank also differs from its original, so this sees an untouched blank or one just
            // cleared. Example: tokens [I, like, tea], positions 1 and 2 hidden, tea placed at 1:
            // position 1 is cleared, index becomes 1, and like is filled in.
            if (TextUtils.equals(mAnswerMap[i], if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE)) {
                index = i
                break
            }
        }

        // If no blank was found, index stays 0, but then every hidden position is filled, so this
        // is false and no hint runs.
        if (hasFilledOpenBlank()) {
            val selectText = mOriginalList[index]
            fillBlankByText(selectText)
            Popup.onHintApplied()
        }
    }

    /**
     * True while any hidden position still shows the blank marker.
     */
    fun hasFilledOpenBlank(): Boolean {
        for (index in mOpenIndexList) {
            if (TextUtils.equals(mAnswerMap[index], if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE)) {
                return true
            }
        }
        return false
    }

    /**
     * Token count; positions 0 until mSplitCount index mOriginalList and mAnswerMap.
     */
    var mSplitCount = 0
    /**
     * Set by splitWords; selects BLANK_SPACED instead of BLANK_UNDERSCORE and drops the spaces
     * between rendered tokens.
     */
    var spellingQuiz = false
    var exampleQuiz = false
    val onQuizItemClick: OrderingSub.OrderingListener = object : OrderingSub.OrderingListener {
        override fun onSelect(view: View, text: String) {
            fillBlank(view, text)
        }
    }

    /**
     * Gets the rendered answer and whether no blanks remain; that flag does not check correctness.
     */
    var listener: ((text: SpannableStringBuilder, isComplete: Boolean)->Unit)? = null
    var mOriginalList: MutableList<String> = arrayListOf()
    var exampleViews: MutableSet<TextView> = LinkedHashSet()
    var selectedExampleViews: MutableList<View> = arrayListOf()
    var mOpenIndexList: MutableList<Int> = arrayListOf()
    /**
     * Maps each position to its original token, the blank marker or a placed token.
     */
    var mAnswerMap: HashMap<Int, String> = HashMap()
    /**
     * Positions in fill order; the last entry is where fillBlank resumes and what undo removes.
     */
    var mAnswerOrder: ArrayList<Int> = ArrayList()

    /**
     * Text longer than one character gets a 42dp tall cell that wraps its width, a single
     * character a fixed 42dp square. Clicks pass the view and its label to onQuizItemClick, which
     * calls fillBlank.
     */
    fun createWordView(text: String): TextView {
        val quizCellSize = 42

        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        val params: LayoutParams
        if (text.length > 1) {
            params = LayoutParams(LayoutParams.WRAP_CONTENT, UiUtil.dpToPx(quizCellSize), 0f)
        } else {
            params = LayoutParams(UiUtil.dpToPx(quizCellSize), UiUtil.dpToPx(quizCellSize), 0f)
        }

        params.setMargins(UiUtil.dpToPx(5), UiUtil.dpToPx(5), UiUtil.dpToPx(5), UiUtil.dpToPx(5))
        val padding = 8
        textView.setPadding(UiUtil.dpToPx(padding), UiUtil.dpToPx(padding), UiUtil.dpToPx(padding), UiUtil.dpToPx(padding))
        textView.layoutParams = params
        TextUtil.applyFont(textView, "sans-serif-medium")
        textView.textSize = 18f
        textView.text = text
        ViewExtensions.onThrottleClick(textView) { v ->
            onQuizItemClick.onSelect(v, (v as TextView).text.toString())
        }
        textView.setBackgroundResource(R.drawable.button_little_round_theme2)
        textView.setTextColor(resources.getColorStateList(R.color.text_light, null))
        return textView
    }

    fun initBlanks(size: Int) {
        // mAnswerMap must be filled before updateAnswerText reads it.
        setOpenBlank(size)
        updateAnswerText()
        refreshEnabledState()
    }

    /**
     * Resets every field and child view, then uses the meaning for TYPE_MEAN or the example for
     * TYPE_NORMAL and TYPE_VOICE; other types or an empty source leave the view empty and listener
     * uncalled.
     */
    fun loadExample(example: String, exampleMeaning: String) {
        mSplitCount = 0
        mOriginalList.clear()
        exampleViews.clear()
        selectedExampleViews.clear()
        mOpenIndexList.clear()

        mAnswerMap.clear()
        mAnswerOrder.clear()
        removeAllViews()

        when(type) {
            EXAMPLE_TYPE.TYPE_MEAN -> {
                if (exampleMeaning.isNotEmpty()) {
                    // Blank tokens, such as those left by double spaces, are dropped so each
                    // position holds visible text.
                    mOriginalList = splitWords(exampleMeaning).filterNot { it.isBlank() }.toMutableList()
                    mSplitCount = mOriginalList.size
                    initBlanks(mSplitCount)
                    buildWordLayout()
                }
            }
            EXAMPLE_TYPE.TYPE_NORMAL, EXAMPLE_TYPE.TYPE_VOICE -> {
                if (example.isNotEmpty()) {
                    mOriginalList = splitWords(example).filterNot { it.isBlank() }.toMutableList()
                    mSplitCount = mOriginalList.size
                    initBlanks(mSplitCount)
                    buildWordLayout()
                }
            }
            else -> {}
        }
    }

    fun loadExampleWithListener(example: String, exampleMeaning: String, onAnswerChanged: ((SpannableStringBuilder,Boolean)->Unit)?) {
        this.listener = onAnswerChanged
        loadExample(example, exampleMeaning)
    }

    var type: EXAMPLE_TYPE = EXAMPLE_TYPE.TYPE_NORMAL
    fun loadTypedExample(type: EXAMPLE_TYPE,  example: String, exampleMeaning: String, listener: ((SpannableStringBuilder,Boolean)->Unit)?) {
        // Switches blank coloring to quiz_blank_light in updateAnswerText.
        this.exampleQuiz = true
        this.type = type
        this.listener = listener

        loadExample(example, exampleMeaning)
    }

    // Splits by words, or by characters when the text has no spaces (spelling quiz)
    fun splitWords(originStr: String): List<String> {
        return if (originStr.indexOf(" ") > 0) {
            spellingQuiz = false
            originStr.split(" ")
        } else {
            spellingQuiz = true
            originStr.split("").filterNot { it.isBlank() }
        }
    }

    /**
     * Buttons follow mOpenIndexList order, one per hidden position, in a wrapping centered row;
     * loadExample has already removed earlier children.
     */
    fun buildWordLayout() {
        val topViewLayout = FlexboxLayout(context)
        topViewLayout.setFlexWrap(FlexWrap.WRAP)
        topViewLayout.justifyContent = JustifyContent.CENTER

        if (spellingQuiz) {
            mOpenIndexList.indices.forEach {
                val text = mOriginalList[mOpenIndexList[it]]
                if (!TextUtils.isEmpty(text)) {
                    val wordView = createWordView(text)
                    topViewLayout.addView(wordView)
                    exampleViews.add(wordView)
                }
            }
        } else {
            mOpenIndexList.indices.forEach {
                val wordView = createWordView(mOriginalList[mOpenIndexList[it]])
                topViewLayout.addView(wordView)
                exampleViews.add(wordView)
            }
        }
        addView(topViewLayout)
    }

    /**
     * Blanks are drawn in the blank color and mark the answer incomplete, tokens never hidden in
     * review_txt_dark_color, placed tokens in the default color. Example: [I, like, tea] with
     * position 1 blank renders "I ___ tea " and reports false.
     */
    fun updateAnswerText() {
        var isComplete = true
        val builder = SpannableStringBuilder()

        for (index in 0 until mSplitCount) {
            val value = mAnswerMap[index]

            if (TextUtils.equals(if (spellingQuiz) BLANK_SPACED else BLANK_UNDERSCORE, value)) {
                val blankColor = if (exampleQuiz) {
                    resources.getColor(R.color.quiz_blank_light, null)
                } else {
                    resources.getColor(R.color.talk_blank, null)
                }
                builder.append(value, ForegroundColorSpan(blankColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                isComplete = false
            } else {
                if (!mAnswerOrder.contains(index)) {
                    builder.append(value, ForegroundColorSpan(
                        resources.getColor(R.color.review_txt_dark_color, null)
                    ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    builder.append(value)
                }
            }

            // Word mode appends a space after every token, including the last; spelling mode joins
            // characters directly.
            if (!spellingQuiz) {
                builder.append(" ")
            }
        }

        CLog.e("Answer Text: $builder, answerMap : ${mAnswerMap.size}, $mSplitCount ")
        listener?.invoke(builder, isComplete)
    }

    fun refreshEnabledState() {
        // Enabling all first, then disabling selected ones, re-enables any button whose placement
        // was undone or cleared.
        for (textView in exampleViews) {
            textView.isEnabled = true
        }

        for (view in selectedExampleViews) {
            view.isEnabled = false
        }
    }

    companion object {
        const val BLANK_UNDERSCORE = "___"
        const val BLANK_SPACED = " _ "
    }
}
