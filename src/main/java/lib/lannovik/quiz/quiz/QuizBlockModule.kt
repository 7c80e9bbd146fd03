/*
 * Supplies a QuizBlock's collaborators. The providers carry no scope annotation, so each request
 * builds a new instance, and each is wired to the fragment before it is returned. Every Context
 * comes from fragment.requireContext(), which throws while the fragment is detached.
 */
package lib.lannovik.quiz.quiz

import android.content.Context
import dagger.Module
import dagger.Provides
import lib.lannovik.quiz.QuizFragment

/** Builds the parts of the quiz block, each attached to the fragment (the forms in the theme's colours) and, where it asks, the block. */
@Module
class QuizBlockModule(private val fragment: QuizFragment, private val block: QuizBlock) {

    @Provides
    fun provideContext(): Context = fragment.requireContext()

    @Provides
    fun provideContainer(): Container = Container().also { it.attachFragment(fragment); it.setQuizBlock(block) }

    @Provides
    fun provideNavigator(): QuizNavigator = QuizNavigator().also { it.bind(fragment) }

    @Provides
    fun provideWordSub(): WordSub = WordSub().also { it.attach(fragment); it.setQuizBlock(block) }

    /**
     * Only the inner spellingQuiz is wired here, and applyColors runs after attachFragment.
     */
    @Provides
    fun provideWordSpellSub(): WordSpellSub = WordSpellSub().also { it.spellingQuiz.attachFragment(fragment); it.spellingQuiz.applyColors() }

    @Provides
    fun provideSentenceSub(): SentenceSub = SentenceSub().also { it.sentenceQuiz.attachFragment(fragment); it.sentenceQuiz.applyColors() }

    /**
     * Context is filled from provideContext, so this provider also needs an attached fragment.
     */
    @Provides
    fun providePatternSub(context: Context): PatternSub = PatternSub(context).also { it.patternQuiz.attachFragment(fragment); it.patternQuiz.applyColors() }

    /**
     * Returned bare: examQuiz stays unset, so hasQuiz() is false.
     */
    @Provides
    fun provideExamSub(): ExamSub = ExamSub()
}
