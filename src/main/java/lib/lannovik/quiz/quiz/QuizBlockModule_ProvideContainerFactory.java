/*
 * Supplies a Container by calling provideContainer on the module held in the public field.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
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
public final class QuizBlockModule_ProvideContainerFactory implements Factory<Container> {
  public QuizBlockModule module;

  public static Container provideContainer(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContainer());
  }

  @Override
  public Container get() {
    // Reads the module field, so it must be set before get() is called.
    return provideContainer(module);
  }
}
