/*
 * A Factory for ResultBlock3. Its static method and get() both run the module's provider and check
 * the result for null.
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
public final class QuizModule_ProvideQuizResultBlock3Factory implements Factory<ResultBlock3> {
  // This must be assigned before get() is called, because get() reads it directly.
  public QuizModule module;

  public static ResultBlock3 provideQuizResultBlock3(QuizModule instance) {
    // Each call initializes a new ResultBlock3 with the module's fragment, so results from two
    // calls are separate objects.
    return Preconditions.checkNotNullFromProvides(instance.provideQuizResultBlock3());
  }

  @Override
  public ResultBlock3 get() {
    return provideQuizResultBlock3(module);
  }
}
