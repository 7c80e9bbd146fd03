/*
 * Connects a QuizFragment to Dagger-injected quiz sub blocks and sends each call to the sub block
 * that matches the current quiz type. attach must run first: inject builds QuizBlockModule from
 * the stored fragment, so the lateinit fields are filled only after that. Reads of the learner's
 * answer depend on QuizUtil's global type, which exam() sets itself.
 */
package lib.lannovik.quiz.quiz

import android.view.View
import androidx.fragment.app.Fragment
import javax.inject.Inject
import lib.lannovik.data.data3.Item3
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil

class QuizBlock {

    /**
     * Set only by attach; reading it or baseFragment earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBaseFragment: QuizFragment
    val baseFragment: QuizFragment get() = mBaseFragment
    val container: Container get() = mContainer
    val navigator: QuizNavigator get() = mNavigator

    @Inject
    lateinit var mContainer: Container

    @Inject
    lateinit var mNavigator: QuizNavigator

    @Inject
    lateinit var mWordSub: WordSub

    @Inject
    lateinit var mWordSpellSub: WordSpellSub

    @Inject
    lateinit var mSentenceSub: SentenceSub

    @Inject
    lateinit var mPatternSub: PatternSub

    @Inject
    lateinit var mExamSub: ExamSub

    fun initialize() {

    }

    fun attach(fragment: Fragment) {
        // Any other Fragment subclass throws ClassCastException here; this has to come before
        // inject, which passes mBaseFragment to the module.
        mBaseFragment = fragment as QuizFragment

        inject()

        initialize()
    }

    // Builds the Dagger component for this block and injects the sub blocks.
    fun inject() {
        DaggerQuizBlockComponent
            .newBuilder()
            .setQuizBlockModule(QuizBlockModule(mBaseFragment, this))
            .build()
            .inject(this)
    }

    fun setVisible(isShow: Boolean) {}

    /** The parts ItemController drives: the bar and count, and the quiz form of each item kind. */
    fun controller(): Container = mContainer
    fun progress(): QuizNavigator = mNavigator
    fun multiple() = Part { mWordSub.dispatchItem(it, false) }
    fun blank() = Part { mWordSpellSub.spellingQuiz.loadItem(it) }
    fun sentence() = Part { mSentenceSub.sentenceQuiz.loadItem(it) }
    fun pattern() = Part { mPatternSub.patternQuiz.loadItem(it) }
    /**
     * Sets the type to ORDERING_EXAM before binding, so later getPrompt and getAnswer read
     * examQuiz. With no quiz the item is dropped and the type stays as it was.
     */
    fun exam() = Part { if (mExamSub.hasQuiz()) { QuizUtil.setQuizType(QuizUtil.TYPE.ORDERING_EXAM); mExamSub.examQuiz.bindItem(it) } }

    /**
     * show ignores a null item, so nothing is bound and the earlier content stays.
     */
    class Part(private val bind: (Item3) -> Unit) {
        fun show(item: Item3?, isAnimationInit: Boolean) {
            if (item != null) bind(item)
        }
    }

    /**
     * GONE frees the background's layout space, and the navigator is told in both cases.
     */
    fun setBackgroundVisible(show: Boolean) {
        if (show) {
            mBaseFragment.binding.fieldQuiz.bgQuiz.visibility = View.VISIBLE
        } else {
            mBaseFragment.binding.fieldQuiz.bgQuiz.visibility = View.GONE
        }

        mNavigator.onBackgroundVisible(show)
    }

    /**
     * Both ordering spelling types read the same spellingQuiz; an unmatched type gives "", the
     * same as a blank entry.
     */
    fun getPrompt(): String {
        return when (QuizUtil.getType()) {
            QuizUtil.TYPE.x1CHOICE -> mWordSub.mX1Sub.getSelectedText()
            QuizUtil.TYPE.x1CHOICE_SWITCH -> mWordSub.mX1SwitchSub.getSelectedText()
            QuizUtil.TYPE.SPELLING -> mWordSub.mSpellingSub.getUserAnswer()
            QuizUtil.TYPE.ORDERING_SPELLING -> mWordSpellSub.spellingQuiz.textUserAnswer.text.toString()
            QuizUtil.TYPE.ORDERING_WORD_SPELLING -> mWordSpellSub.spellingQuiz.textUserAnswer.text.toString()
            QuizUtil.TYPE.ORDERING_SENTENCE -> mSentenceSub.sentenceQuiz.getUserAnswer()
            QuizUtil.TYPE.ORDERING_PATTERN -> mPatternSub.patternQuiz.getUserAnswer()
            QuizUtil.TYPE.ORDERING_EXAM -> mExamSub.examQuiz.getSelectedText()
            else -> ""
        }
    }

    fun getAnswer(): String {
        return when (QuizUtil.getType()) {
            QuizUtil.TYPE.x1CHOICE -> mWordSub.mX1Sub.getTrimmedInput()
            QuizUtil.TYPE.x1CHOICE_SWITCH -> mWordSub.mX1SwitchSub.getTrimmedInput()
            QuizUtil.TYPE.SPELLING -> mWordSub.mSpellingSub.getTrimmedSentence()
            QuizUtil.TYPE.ORDERING_SPELLING -> mWordSpellSub.spellingQuiz.getTrimmedSentence()
            QuizUtil.TYPE.ORDERING_WORD_SPELLING -> mWordSpellSub.spellingQuiz.getTrimmedSentence()
            QuizUtil.TYPE.ORDERING_SENTENCE -> mSentenceSub.sentenceQuiz.getTrimmedSentence()
            QuizUtil.TYPE.ORDERING_PATTERN -> mPatternSub.patternQuiz.getTrimmedSentence()
            QuizUtil.TYPE.ORDERING_EXAM -> mExamSub.examQuiz.getTrimmedSentence()
            else -> ""
        }
    }

    /**
     * Only the two single-choice types keep a history; every other type gives null.
     */
    fun getChoices(): List<Item3>? {
        return when (QuizUtil.getType()) {
            QuizUtil.TYPE.x1CHOICE -> mWordSub.mX1Sub.getChoiceHistoryList()
            QuizUtil.TYPE.x1CHOICE_SWITCH -> mWordSub.mX1SwitchSub.getChoiceHistoryList()
            else -> null
        }
    }
}
