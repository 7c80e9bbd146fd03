/*
 * Supplies a SentenceSub, with its quiz attached and coloured, from the module in the public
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
public final class QuizBlockModule_ProvideSentenceSubFactory implements Factory<SentenceSub> {
  public QuizBlockModule module;

  public static SentenceSub provideSentenceSub(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSentenceSub());
  }

  @Override
  public SentenceSub get() {
    // Reads the module field, so it must be set before get() is called.
    return provideSentenceSub(module);
  }
}
