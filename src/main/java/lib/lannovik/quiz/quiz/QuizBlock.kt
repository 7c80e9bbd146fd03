package lib.lannovik.quiz.quiz

import android.view.View
import androidx.fragment.app.Fragment
import javax.inject.Inject
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil

class QuizBlock {

    lateinit var mBaseFragment: QuizFragment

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
        // Throws ClassCastException unless the fragment is a QuizFragment. This must run before
        // inject(), because the module is built from mBaseFragment.
        mBaseFragment = fragment as QuizFragment

        inject()

        // Runs after inject() so the injected subs are already set. Until attach() runs, reading
        // any lateinit field throws.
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

    fun setBackgroundVisible(show: Boolean) {
        if (show) {
            mBaseFragment.binding.fieldQuiz.bgQuiz.visibility = View.VISIBLE
        } else {
            // GONE removes the background from layout, not just from view.
            mBaseFragment.binding.fieldQuiz.bgQuiz.visibility = View.GONE
        }

        // The navigator is told after the visibility has changed.
        mNavigator.onBackgroundVisible(show)
    }

    fun getPrompt(): String {
        // The type is read again on every call. If it changes between getPrompt() and getAnswer(),
        // the two results come from different subs. Types not listed give an empty string.
        return when (QuizUtil.getType()) {
            QuizUtil.TYPE.x1CHOICE -> mWordSub.x1Sub.choiceQuestion()
            QuizUtil.TYPE.x1CHOICE_SWITCH -> mWordSub.x1SwitchSub.choiceQuestion()
            QuizUtil.TYPE.SPELLING -> mWordSub.spellingSub.spellQuestion()
            // Both ordering-spelling types share mWordSpellSub.spellingQuiz.
            QuizUtil.TYPE.ORDERING_SPELLING -> mWordSpellSub.spellingQuiz.spellQuestion()
            QuizUtil.TYPE.ORDERING_WORD_SPELLING -> mWordSpellSub.spellingQuiz.spellQuestion()
            QuizUtil.TYPE.ORDERING_SENTENCE -> mSentenceSub.sentenceQuiz.spellQuestion()
            QuizUtil.TYPE.ORDERING_PATTERN -> mPatternSub.patternQuiz.spellQuestion()
            QuizUtil.TYPE.ORDERING_EXAM -> mExamSub.examQuiz.examQuestion()
            else -> ""
        }
    }

    fun getAnswer(): String {
        return when (QuizUtil.getType()) {
            QuizUtil.TYPE.x1CHOICE -> mWordSub.x1Sub.choiceAnswer()
            QuizUtil.TYPE.x1CHOICE_SWITCH -> mWordSub.x1SwitchSub.choiceAnswer()
            QuizUtil.TYPE.SPELLING -> mWordSub.spellingSub.spellAnswer()
            QuizUtil.TYPE.ORDERING_SPELLING -> mWordSpellSub.spellingQuiz.spellAnswer()
            QuizUtil.TYPE.ORDERING_WORD_SPELLING -> mWordSpellSub.spellingQuiz.spellAnswer()
            QuizUtil.TYPE.ORDERING_SENTENCE -> mSentenceSub.sentenceQuiz.spellAnswer()
            QuizUtil.TYPE.ORDERING_PATTERN -> mPatternSub.patternQuiz.spellAnswer()
            QuizUtil.TYPE.ORDERING_EXAM -> mExamSub.examQuiz.examAnswer()
            else -> ""
        }
    }

    fun getChoices(): List<String>? {
        // Only the two choice types have a list. All other types return null rather than an empty
        // list.
        return when (QuizUtil.getType()) {
            QuizUtil.TYPE.x1CHOICE -> mWordSub.x1Sub.choiceList()
            QuizUtil.TYPE.x1CHOICE_SWITCH -> mWordSub.x1SwitchSub.choiceList()
            else -> null
        }
    }
}
