/*
 * Dagger factory for ActionBar from MainModule; it keeps no instance, so every get() calls
 * provideActionBar, which builds a new ActionBar.
 */
package lib.lannovik;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideActionBarFactory implements Factory<ActionBar> {
  private final MainModule module;

  public MainModule_ProvideActionBarFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ActionBar get() {
    return provideActionBar(module);
  }

  public static MainModule_ProvideActionBarFactory create(MainModule module) {
    return new MainModule_ProvideActionBarFactory(module);
  }

  public static ActionBar provideActionBar(MainModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null ActionBar never
    // reaches an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideActionBar());
  }
}
