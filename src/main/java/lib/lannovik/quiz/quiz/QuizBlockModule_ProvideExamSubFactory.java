/*
 * Supplies a new ExamSub from the module held in the public field. checkNotNullFromProvides
 * rejects a null result with a NullPointerException.
 */
package lib.lannovik.quiz.quiz;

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
public final class QuizBlockModule_ProvideExamSubFactory implements Factory<ExamSub> {
  public QuizBlockModule module;

  public static ExamSub provideExamSub(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExamSub());
  }

  @Override
  public ExamSub get() {
    // Reads the module field, so it must be set before get() is called.
    return provideExamSub(module);
  }
}
