/*
 * A Factory for QuizFragmentPresenter. get() calls the module's provider on the module field.
 */
package lib.lannovik.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuizModule_ProvideQuizFragmentPresenterFactory implements Factory<QuizFragmentPresenter> {
  public QuizModule module;

  public static QuizFragmentPresenter provideQuizFragmentPresenter(QuizModule instance) {
    // A null result throws here. Each call otherwise creates a new presenter whose isResumed
    // starts as false.
    return Preconditions.checkNotNullFromProvides(instance.provideQuizFragmentPresenter());
  }

  @Override
  public QuizFragmentPresenter get() {
    return provideQuizFragmentPresenter(module);
  }
}
