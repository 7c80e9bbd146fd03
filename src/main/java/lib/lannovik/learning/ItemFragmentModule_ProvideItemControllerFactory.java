/*
 * Dagger factory that supplies an NItemController from the ItemFragmentModule it holds. Each get()
 * or static provideItemController call runs the module's @Provides method, which builds a new
 * controller attached to the module's fragment.
 */
package lib.lannovik.learning;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ItemFragmentModule_ProvideItemControllerFactory implements Factory<NItemController> {
  private final ItemFragmentModule module;

  public ItemFragmentModule_ProvideItemControllerFactory(ItemFragmentModule module) {
    this.module = module;
  }

  @Override
  public NItemController get() {
    return provideItemController(module);
  }

  public static ItemFragmentModule_ProvideItemControllerFactory create(ItemFragmentModule module) {
    return new ItemFragmentModule_ProvideItemControllerFactory(module);
  }

  public static NItemController provideItemController(ItemFragmentModule instance) {
    // checkNotNullFromProvides throws if the @Provides method returns null, so callers never
    // receive a null controller.
    return Preconditions.checkNotNullFromProvides(instance.provideItemController());
  }
}
