/*
 * Supplies a Context through provideContext on the module in the public field. Any null result is
 * rejected by checkNotNullFromProvides.
 */
package lib.lannovik.quiz.quiz;

import android.content.Context;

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
public final class QuizBlockModule_ProvideContextFactory implements Factory<Context> {
  public QuizBlockModule module;

  public static Context provideContext(QuizBlockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }

  @Override
  public Context get() {
    // The module field must be set first; this call throws while the fragment is detached.
    return provideContext(module);
  }
}
