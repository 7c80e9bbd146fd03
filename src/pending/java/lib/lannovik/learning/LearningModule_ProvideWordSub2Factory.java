/*
 * Provides WordSub2 from LearningModule using a context taken from contextProvider.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LearningModule_ProvideWordSub2Factory implements Factory<WordSub2> {
  public LearningModule module;

  public Provider contextProvider;

  public static WordSub2 provideWordSub2(LearningModule instance, Context context) {
    // A null result from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideWordSub2(context));
  }

  @Override
  public WordSub2 get() {
    // Both public fields start null and must be assigned before get is called.
    return provideWordSub2(module, (Context) contextProvider.get());
  }
}
