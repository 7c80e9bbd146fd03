/*
 * Dagger factory for MainActivityPresenter; each get() asks the MainModule it holds, which wraps
 * the activity the module was built with, so every presenter points at that same MainActivity.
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
public final class MainModule_ProvideMainActivityPresenterFactory implements Factory<MainActivityPresenter> {
  private final MainModule module;

  public MainModule_ProvideMainActivityPresenterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainActivityPresenter get() {
    return provideMainActivityPresenter(module);
  }

  public static MainModule_ProvideMainActivityPresenterFactory create(MainModule module) {
    return new MainModule_ProvideMainActivityPresenterFactory(module);
  }

  public static MainActivityPresenter provideMainActivityPresenter(MainModule instance) {
    // A null from the module method throws here rather than reaching
    // MainActivity.mainActivityPresenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainActivityPresenter());
  }
}
