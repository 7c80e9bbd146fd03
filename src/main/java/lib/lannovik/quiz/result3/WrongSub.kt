/*
 * Runs the wrong-answer panel of the quiz result block and its Retry and Answer navigator.
 * `initialize` depends on `ResultBlock3.initialize` having already set `binding` and `fragment`.
 * It takes views from that binding and from the fragment's `navigatorWrong`, then sets the fonts
 * and throttled click handlers. `show` fixes the panel height, hides the right panel, strikes
 * through the result text, writes the combo text and may show a retry guide. The guide fades out
 * after 5000 ms by `Timer`, or when tapped. Retry and Answer hand control back to the block's
 * `Container` through `switchState`.
 */
package lib.lannovik.quiz.result3

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.BaseApplication2
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.R
import lib.lannovik.data.user.DataManager
import lib.lannovik.databinding.LayoutQuizResult3WrongBinding
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.utils.UiUtil

class WrongSub {
    private lateinit var resultBlock: ResultBlock3
    lateinit var binding: LayoutQuizResult3WrongBinding

    lateinit var containerWrong: LinearLayout
    lateinit var layoutResultWrong: LinearLayout
    lateinit var textMainContentWrong: TextView
    lateinit var textComboWrong: TextView
    lateinit var navigatorWrong: LinearLayout
    lateinit var buttonRetry3: LinearLayout
    lateinit var textRetry3: TextView
    lateinit var buttonAnswer3: LinearLayout
    lateinit var textAnswer3: TextView
    lateinit var guideButtonRetry: TextView
    private var timer: Timer? = null

    fun initialize(resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
        this.binding = resultBlock.binding.containerWrong

        containerWrong = binding.root
        layoutResultWrong = binding.layoutResultWrong
        textMainContentWrong = binding.textMainContentWrong
        textComboWrong = binding.textComboWrong
        navigatorWrong = resultBlock.fragment.binding.fieldQuiz.navigatorWrong.root
        buttonRetry3 = resultBlock.fragment.binding.fieldQuiz.navigatorWrong.buttonRetry3
        textRetry3 = resultBlock.fragment.binding.fieldQuiz.navigatorWrong.textRetry3
        buttonAnswer3 = resultBlock.fragment.binding.fieldQuiz.navigatorWrong.buttonAnswer3
        textAnswer3 = resultBlock.fragment.binding.fieldQuiz.navigatorWrong.textAnswer3
        guideButtonRetry = resultBlock.fragment.binding.fieldQuiz.navigatorWrong.guideButtonRetry

        applyFonts()
        setupClickListeners()
    }

    /**
     * Affects only the Retry and Answer buttons. The guide button keeps its own enabled state.
     */
    fun setButtonsClickable(enabled: Boolean) {
        buttonRetry3.isClickable = enabled
        buttonAnswer3.isClickable = enabled
    }

    fun show() {
        containerWrong.visibility = View.VISIBLE
        navigatorWrong.visibility = View.VISIBLE
        val context = BaseApplication2.getAppContext()
        // Resets the height on every show, using the dimen for a two-line layout.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context
                .resources
                .getDimension(R.dimen.quiz_result_layout_height_2line)
                .toInt()
        )
        layoutResultWrong.layoutParams = params
        val rightSub = resultBlock.rightSub
        rightSub.hideResultPanel()

        updateMainContent()
        refreshComboText()
        showGuideWithTimer()
    }

    fun hide() {
        containerWrong.visibility = View.GONE
        navigatorWrong.visibility = View.GONE
    }

    /**
     * Draws `resultData.text` struck through, adding the flag to the existing paint flags. If no
     * result is bound, the lateinit access throws, and the exception is caught and printed.
     */
    fun updateMainContent() {
        try {
            textMainContentWrong.text = resultBlock.resultData.text
            textMainContentWrong.paintFlags =
                textMainContentWrong.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun applyFonts() {
        val quickBold = "font/Quicksand-Bold.ttf"
        TextUtil.applyFontFromAsset(textRetry3, quickBold)
        TextUtil.applyFontFromAsset(textAnswer3, quickBold)
    }

    fun setupClickListeners() {
        // Retry moves the container to state 5. Answer shows the right panel without the
        // correct-answer layout, hides the simple buttons, and moves to state 3.
        ViewExtensions.onThrottleClick(buttonRetry3) {
            resultBlock.container.switchState(5)
        }
        ViewExtensions.onThrottleClick(buttonAnswer3) {
            resultBlock.rightSub.showResultLayout(false)
            resultBlock.setSimpleLearnLevelVisible(false)
            resultBlock.container.switchState(3)
        }
        // Cancels the pending auto-hide so the fade runs only once.
        ViewExtensions.onThrottleClick(guideButtonRetry) {
            timer?.cancel()
            fadeOutGuide()
        }
    }

    /**
     * Resets the counters first when combo reset is enabled, so the text shows the post-reset
     * count.
     */
    fun refreshComboText() {
        if (QuizUtil.isComboResetEnabled()) {
             DataManager.instance.resetCounters()
        }
        val displayText = DataManager.instance.getLearnCountText()
        textComboWrong.text = displayText
    }

    /**
     * Runs on the main dispatcher because the `Timer` calls this from its own background thread.
     * The guide is disabled after fading so it no longer takes taps.
     */
    fun fadeOutGuide() {
        resultBlock.fragment.lifecycleScope.launch(Dispatchers.Main) {
            UiUtil.fadeOut(guideButtonRetry)
            guideButtonRetry.isEnabled = false
        }
    }

    /**
     * With review enabled, the guide stays hidden. Otherwise each show increments the review count
     * and restarts the 5-second hide. Any earlier timer is cancelled, so only one hide is ever
     * pending.
     */
    fun showGuideWithTimer() {
        if(DataManager.instance.isReviewEnabled) {
            guideButtonRetry.visibility = View.GONE
        }else {
            DataManager.instance.incrementReviewCount()
            UiUtil.fadeIn(guideButtonRetry)
            try {
                timer?.cancel()
            } catch (e: IllegalStateException) { /* ignore */ }
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // 5초 후 가이드 숨김
                        fadeOutGuide()
                        // `this@apply` is the `Timer`, so cancelling it ends the timer's thread
                        // after its single run.
                        this@apply.cancel()
                    }
                }, 5000)
            }
            guideButtonRetry.visibility = View.VISIBLE
            guideButtonRetry.isEnabled = true
        }
    }
}
