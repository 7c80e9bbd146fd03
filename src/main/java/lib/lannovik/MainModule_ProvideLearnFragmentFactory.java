/*
 * Dagger factory for LearnFragment from MainModule; it caches nothing, so every get() returns a
 * fresh fragment that MainActivity then receives as mLearnFragment.
 */
package lib.lannovik;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import lib.lannovik.learning.LearnFragment;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideLearnFragmentFactory implements Factory<LearnFragment> {
  private final MainModule module;

  public MainModule_ProvideLearnFragmentFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public LearnFragment get() {
    return provideLearnFragment(module);
  }

  public static MainModule_ProvideLearnFragmentFactory create(MainModule module) {
    return new MainModule_ProvideLearnFragmentFactory(module);
  }

  public static LearnFragment provideLearnFragment(MainModule instance) {
    // The static form needs no factory instance; a null from provideLearnFragment throws instead
    // of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLearnFragment());
  }
}
