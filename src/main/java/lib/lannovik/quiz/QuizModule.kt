/*
 * Each provider builds a new object on every call and binds it to the fragment captured in the
 * constructor, so the parts only work with that one QuizFragment.
 */
package lib.lannovik.quiz

import dagger.Module
import dagger.Provides
import lib.lannovik.quiz.quiz.QuizBlock
import lib.lannovik.quiz.result3.ResultBlock3

/** Builds the quiz tab's parts for one QuizFragment, each attached to it. */
@Module
class QuizModule(private val fragment: QuizFragment) {

    @Provides
    fun provideQuizFragmentPresenter(): QuizFragmentPresenter = QuizFragmentPresenter(fragment)

    /**
     * The block is attached to the fragment before it is returned.
     */
    @Provides
    fun provideQuizBlock(): QuizBlock = QuizBlock().also { it.attach(fragment) }

    @Provides
    fun provideQuizResultBlock3(): ResultBlock3 = ResultBlock3().also { it.initialize(fragment) }

    /**
     * attachFragment casts the fragment to QuizFragment and reads its binding, so the fragment
     * must already have one.
     */
    @Provides
    fun provideItemController(): ItemController = ItemController().also { it.attachFragment(fragment) }
}
