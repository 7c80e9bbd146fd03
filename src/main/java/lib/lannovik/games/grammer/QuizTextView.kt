/*
 * Shows a quiz sentence as three text views inflated into this LinearLayout: the part before the
 * blank, the blank or chosen answer, and the part after. setQuizText splits the sentence at its
 * first blank, setAnswer puts a fading-in answer in the middle view, and setAnswerColor recolors
 * the answer last given to setAnswer.
 */
package lib.lannovik.games.grammer

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.R

/**
 * 빈칸(___)을 포함한 텍스트와 정답을 표현하는 커스텀 뷰.
 */
class QuizTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val prefixView: TextView
    val answerView: TextView
    val suffixView: TextView

    private var quizText: String = ""
    private var answer: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.view_quiz_text, this, true)

        prefixView = findViewById(R.id.prefixTextView)
        answerView = findViewById(R.id.answerTextView)
        suffixView = findViewById(R.id.suffixTextView)

        // Only a non-zero font resource leads to setTypeface, so without android:fontFamily the
        // children keep their layout styles and textStyle is unused; recycle runs in finally even
        // if loading the font throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.QuizTextView, 0, 0)
        try {
            val fontResId = typedArray.getResourceId(R.styleable.QuizTextView_android_fontFamily, 0)
            val textStyle = typedArray.getInt(R.styleable.QuizTextView_android_textStyle, 0)
            if (fontResId != 0) {
                val typeface = typedArray.resources.getFont(fontResId)
                prefixView.setTypeface(typeface, textStyle)
                answerView.setTypeface(typeface, textStyle)
                suffixView.setTypeface(typeface, textStyle)
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun refreshViews() {
        // The pattern takes the first three underscores plus any spaces after them, so "I ___ a
        // boy" gives prefix "I ", blank "___" and suffix "a boy"; with no blank the whole sentence
        // goes in prefixView.
        val regex = "___[ ]*".toRegex()
        val match = regex.find(quizText)

        if (match != null) {
            val prefix = quizText.substring(0, match.range.first)
            val suffix = quizText.substring(match.range.last + 1)
            prefixView.text = prefix
            answerView.text = "___"
            suffixView.text = suffix
        } else {
            prefixView.text = quizText
            answerView.text = ""
            suffixView.text = ""
        }
    }

    /**
     * 정답을 설정하고 페이드 인 애니메이션을 실행합니다.
     */
    fun setAnswer(answer: String) {
        this.answer = answer
        answerView.text = answer

        // Alpha animates from 0 to 1 over 300 ms, easing in and out.
        val animator = ObjectAnimator.ofFloat(answerView, "alpha", 0.0f, 1.0f)
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

    fun setAnswerColor(color: Int) {
        // The span covers the whole stored answer and replaces answerView's text, so the answer
        // text is set again along with its color.
        val spannable = SpannableStringBuilder(answer)
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            answer.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        answerView.text = spannable
    }

    /**
     * 퀴즈 문장을 설정합니다. ___를 기준으로 자동 분리됩니다.
     */
    fun setQuizText(text: String) {
        this.quizText = text
        refreshViews()
    }
}
