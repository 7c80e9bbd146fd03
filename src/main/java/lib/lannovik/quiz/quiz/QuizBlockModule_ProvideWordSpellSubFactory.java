/*
 * Supplies a WordSpellSub, with its quiz attached and coloured, from the module in the public
 * field. checkNotNullFromProvides rejects a null result.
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
public final class QuizBlockModule_ProvideWordSpellSubFactory implements Factory<WordSpellSub> {
  public QuizBlockModule module;

  public static WordSpellSub provideWordSpellSub(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWordSpellSub());
  }

  @Override
  public WordSpellSub get() {
    // Reads the module field, so it must be set before get() is called.
    return provideWordSpellSub(module);
  }
}
