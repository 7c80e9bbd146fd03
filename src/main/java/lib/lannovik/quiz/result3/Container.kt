package lib.lannovik.quiz.result3

import android.view.View

/**
 * Moves the quiz tab between the result states: STATE_ANSWER keeps the answer panel that the wrong
 * card opened, STATE_RETRY closes the result and shows the question again.
 */
class Container {
    lateinit var resultBlock: ResultBlock3

    fun initialize(resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
    }

    /** Re-binds the answer panel to the result data just applied. */
    fun refresh() {
        if (resultBlock.binding.containerRight.root.visibility == View.VISIBLE) resultBlock.rightSub.bindDetails()
    }

    fun switchState(state: Int) {
        resultBlock.wrongSub.hide()
        if (state == STATE_RETRY) {
            resultBlock.rightSub.hideResultPanel()
            resultBlock.binding.root.visibility = View.GONE
            resultBlock.fragment.binding.fieldQuiz.containerQuizContent.root.visibility = View.VISIBLE
        }
    }

    fun release() {
        resultBlock.wrongSub.hide()
    }

    companion object {
        const val STATE_ANSWER = 3
        const val STATE_RETRY = 5
    }
}
