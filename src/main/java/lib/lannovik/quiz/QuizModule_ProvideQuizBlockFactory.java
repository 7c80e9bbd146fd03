/*
 * A Factory that produces QuizBlock objects by delegating to QuizModule.provideQuizBlock and
 * checking the result.
 */
package lib.lannovik.quiz;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import lib.lannovik.quiz.quiz.QuizBlock;
import lib.lannovik.quiz.result3.ResultBlock3;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuizModule_ProvideQuizBlockFactory implements Factory<QuizBlock> {
  // This must be assigned before get() is called, because get() reads it directly.
  public QuizModule module;

  public static QuizBlock provideQuizBlock(QuizModule instance) {
    // Each call builds and attaches a new block, so get() never returns a shared one.
    return Preconditions.checkNotNullFromProvides(instance.provideQuizBlock());
  }

  @Override
  public QuizBlock get() {
    return provideQuizBlock(module);
  }
}
