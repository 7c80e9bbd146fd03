/*
 * Wires an ItemFragment's item controller through a component built from one ItemFragmentModule.
 * The Builder takes the module and refuses null, and build() hands it to the component
 * implementation, which keeps it for its lifetime. Each inject call asks the module's provider for
 * a controller and passes it to the members injector.
 */
package lib.lannovik;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import lib.lannovik.learning.ItemFragmentModule;
import lib.lannovik.learning.ItemFragmentModule_ProvideItemControllerFactory;

@DaggerGenerated
public final class DaggerItemFragmentComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public ItemFragmentModule module;

    public Builder() {
    }

    public Builder setModule(ItemFragmentModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ItemFragmentComponent build() {
      // Throws IllegalStateException if setModule was never called, so a component never exists
      // without its module.
      Preconditions.checkBuilderRequirement(module, ItemFragmentModule.class);
      return new ItemFragmentComponentImpl(module);
    }
  }

  public static final class ItemFragmentComponentImpl implements ItemFragmentComponent {
    public final ItemFragmentModule module;

    public final ItemFragmentComponentImpl self = this;

    public ItemFragmentComponentImpl(ItemFragmentModule module) {

      this.module = module;
    }

    @Override
    public void inject(ItemFragment fragment) {
      injectItemFragment(fragment);
    }

    public final ItemFragment injectItemFragment(ItemFragment instance) {
      ItemFragment_MembersInjector.injectItemController(instance, ItemFragmentModule_ProvideItemControllerFactory.provideItemController(module));
      return instance;
    }
  }
}
