package lib.lannovik

import dagger.Module
import dagger.Provides
import lib.lannovik.learning.LearnFragment
import lib.lannovik.quiz.QuizFragment

/**
 * Provides what DaggerMainComponent injects into MainActivity; nothing is scoped, so each call builds a new one.
 */
@Module
class MainModule(private val activity: MainActivity) {
    @Provides
    fun provideMainActivityPresenter(): MainActivityPresenter = MainActivityPresenter(activity)

    @Provides
    fun provideActionBar(): ActionBar = ActionBar()

    @Provides
    fun provideLearnFragment(): LearnFragment = LearnFragment()

    @Provides
    fun provideQuizFragment(): QuizFragment = QuizFragment()
}
