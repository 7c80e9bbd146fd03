/*
 * Wraps QuizBlockModule.providePatternSub as a Dagger Factory: get() takes a Context from
 * contextProvider and passes it to the module. The component calls the static method directly, and
 * that method throws if the module returns null. No constructor assigns module or contextProvider
 * here, so both must be set before get() runs.
 */
package lib.lannovik.quiz.quiz;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuizBlockModule_ProvidePatternSubFactory implements Factory<PatternSub> {
  public QuizBlockModule module;

  public Provider<Context> contextProvider;

  public static PatternSub providePatternSub(QuizBlockModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePatternSub(context));
  }

  @Override
  public PatternSub get() {
    return providePatternSub(module, contextProvider.get());
  }
}
