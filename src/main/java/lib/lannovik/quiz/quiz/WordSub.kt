/*
 * Routes a word item to one of three quiz views: two four-choice subs and a spelling sub. attach
 * must run first, because it builds all three subs from the QuizFragment's content binding, and
 * every other method reads those lateinit fields. setQuizBlock then passes the block to the two
 * choice subs. dispatchItem picks a type from the switch mode, or spelling when forced, and binds
 * the item to the matching sub.
 */
package lib.lannovik.quiz.quiz

import androidx.fragment.app.Fragment
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.LayoutQuizContentBinding
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.quiz.quiz.ordering.SpellingSub
import lib.lannovik.quiz.quiz.x1.Choice4x1Sub
import lib.lannovik.quiz.quiz.x1.Choice4x1SwitchSub
import lib.lannovik.utils.Util

class WordSub {

    private lateinit var mBaseFragment: QuizFragment
    lateinit var binding: LayoutQuizContentBinding
    lateinit var mSpellingSub: SpellingSub
    lateinit var mX1Sub: Choice4x1Sub
    lateinit var mX1SwitchSub: Choice4x1SwitchSub
    private lateinit var mQuizBlock: QuizBlock

    /**
     * Passed as the bound to Util.getRandomInt in randomType; any result other than 0 or 1 falls
     * back to x1CHOICE.
     */
    private val variant = 2

    /**
     * Clears all three subs; attach calls it at its end, once they exist.
     */
    fun resetSubs() {
        mX1Sub.resetState()
        mX1SwitchSub.resetState()
        mSpellingSub.clearState()
    }

    /**
     * RANDOM 모드일 때 사용.
     * x1CHOICE 와 x1CHOICE_SWITCH 중 하나를 무작위로 고른다.
     */
    fun randomType(): QuizUtil.TYPE {
        return when (Util.getRandomInt(variant)) {
            0 -> QuizUtil.TYPE.x1CHOICE
            1 -> QuizUtil.TYPE.x1CHOICE_SWITCH
            else -> QuizUtil.TYPE.x1CHOICE
        }
    }

    fun selectType(): QuizUtil.TYPE {

        // NORMAL and SWITCH map to fixed types; only RANDOM can give a different type on each
        // call.
        return when(QuizUtil.getSwitchMode()) {
            QuizUtil.SwitchMode.NORMAL -> {
                QuizUtil.TYPE.x1CHOICE
            }
            QuizUtil.SwitchMode.SWITCH -> {
                QuizUtil.TYPE.x1CHOICE_SWITCH
            }
            QuizUtil.SwitchMode.RANDOM -> {
                randomType()
            }
            else -> QuizUtil.TYPE.x1CHOICE
        }
    }

    /**
     * Fails with ClassCastException for any fragment that is not a QuizFragment.
     */
    fun attach(fragment: Fragment) {
        (fragment as QuizFragment).let {
            mBaseFragment  = it
            binding = mBaseFragment.binding.fieldQuiz.containerQuizContent
            mX1Sub = Choice4x1Sub()
            mX1SwitchSub = Choice4x1SwitchSub()
            mSpellingSub = SpellingSub()
            mX1Sub.initialize(mBaseFragment)
            mX1SwitchSub.initialize(mBaseFragment)
            mSpellingSub.attachFragment(mBaseFragment)
            mX1Sub.applyTheme()
            mX1SwitchSub.applyTheme()
            mSpellingSub.applyColors()
        }

        resetSubs()
    }

    /**
     * Only the two choice subs receive the block; the spelling sub is not given it.
     */
    fun setQuizBlock(quizSub: QuizBlock) {
        this.mQuizBlock = quizSub
        mX1Sub.setQuizBlock(mQuizBlock)
        mX1SwitchSub.setQuizBlock( mQuizBlock )
    }

    fun dispatchItem(item: Item3, forceSpelling: Boolean) {

        // selectType still runs when forceSpelling is true, so in RANDOM mode a type is drawn and
        // then discarded.
        var quizType = selectType()
        if(forceSpelling) {
            quizType  = QuizUtil.TYPE.SPELLING
        }

        when(quizType) {
            QuizUtil.TYPE.x1CHOICE-> {
                mX1Sub.bindItem( item )
            }
            QuizUtil.TYPE.x1CHOICE_SWITCH -> {
                mX1SwitchSub.bindItem( item )
            }
            // Only the spelling branch records its type through QuizUtil.setQuizType; the choice
            // branches leave it unchanged.
            QuizUtil.TYPE.SPELLING -> {
                QuizUtil.setQuizType(QuizUtil.TYPE.SPELLING)
                mSpellingSub.loadItem( item )
            }
            else -> {

            }
        }
    }

}
