/*
 * Wires a MainActivity's presenter, action bar and two fragments from one MainModule.
 * Builder.setModule refuses null, and build() fails unless setModule was called. The component
 * then keeps the module and, on each inject, fetches every dependency from the module's providers
 * and sets it on the activity.
 */
package lib.lannovik;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerMainComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public MainModule module;

    public Builder() {
    }

    public Builder setModule(MainModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public MainComponent build() {
      Preconditions.checkBuilderRequirement(module, MainModule.class);
      return new MainComponentImpl(module);
    }
  }

  public static final class MainComponentImpl implements MainComponent {
    public final MainModule module;

    public final MainComponentImpl self = this;

    public MainComponentImpl(MainModule module) {

      this.module = module;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    public final MainActivity injectMainActivity(MainActivity instance) {
      // Fields are set in this fixed order: presenter, action bar, learn fragment, quiz fragment.
      // Each provider is called again on every inject, with nothing cached here.
      MainActivity_MembersInjector.injectMainActivityPresenter(instance, MainModule_ProvideMainActivityPresenterFactory.provideMainActivityPresenter(module));
      MainActivity_MembersInjector.injectActionBar(instance, MainModule_ProvideActionBarFactory.provideActionBar(module));
      MainActivity_MembersInjector.injectLearnFragment(instance, MainModule_ProvideLearnFragmentFactory.provideLearnFragment(module));
      MainActivity_MembersInjector.injectQuizFragment(instance, MainModule_ProvideQuizFragmentFactory.provideQuizFragment(module));
      return instance;
    }
  }
}
