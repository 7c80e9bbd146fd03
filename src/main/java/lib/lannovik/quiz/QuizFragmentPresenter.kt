package lib.lannovik.quiz

/** The quiz tab's presenter; the tab keeps its state in its blocks, so pausing holds nothing. */
class QuizFragmentPresenter(private val view: View) {

    interface View

    var isResumed = false
        private set

    fun pause() {
        isResumed = false
    }

    fun resume() {
        isResumed = true
    }
}
