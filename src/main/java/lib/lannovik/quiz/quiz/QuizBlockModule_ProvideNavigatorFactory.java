/*
 * Supplies a QuizNavigator, already bound to the fragment, from the module in the public field.
 * checkNotNullFromProvides rejects a null result.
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
public final class QuizBlockModule_ProvideNavigatorFactory implements Factory<QuizNavigator> {
  public QuizBlockModule module;

  public static QuizNavigator provideNavigator(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator());
  }

  @Override
  public QuizNavigator get() {
    // Reads the module field, so it must be set before get() is called.
    return provideNavigator(module);
  }
}
