/*
 * Provides HanjaSub from LearningModule using a context taken from contextProvider.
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
public final class LearningModule_ProvideHanjaSubFactory implements Factory<HanjaSub> {
  public LearningModule module;

  public Provider contextProvider;

  public static HanjaSub provideHanjaSub(LearningModule instance, Context context) {
    // A null result from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHanjaSub(context));
  }

  @Override
  public HanjaSub get() {
    // Both public fields start null and must be assigned before get is called.
    return provideHanjaSub(module, (Context) contextProvider.get());
  }
}
