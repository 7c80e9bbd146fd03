/*
 * Dagger factory for QuizFragment from MainModule; nothing is cached, so each get() builds a new
 * QuizFragment that becomes MainActivity.mQuizFragment.
 */
package lib.lannovik;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import lib.lannovik.quiz.QuizFragment;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideQuizFragmentFactory implements Factory<QuizFragment> {
  private final MainModule module;

  public MainModule_ProvideQuizFragmentFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public QuizFragment get() {
    return provideQuizFragment(module);
  }

  public static MainModule_ProvideQuizFragmentFactory create(MainModule module) {
    return new MainModule_ProvideQuizFragmentFactory(module);
  }

  public static QuizFragment provideQuizFragment(MainModule instance) {
    // checkNotNullFromProvides throws when provideQuizFragment returns null, so showQuizFragment
    // never receives a null fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideQuizFragment());
  }
}
