/*
 * Supplies a WordSub, attached to the fragment and block, from the module in the public field.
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
public final class QuizBlockModule_ProvideWordSubFactory implements Factory<WordSub> {
  public QuizBlockModule module;

  public static WordSub provideWordSub(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWordSub());
  }

  @Override
  public WordSub get() {
    // Reads the module field, so it must be set before get() is called.
    return provideWordSub(module);
  }
}
