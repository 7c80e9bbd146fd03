/*
 * Dagger's field injector for ItemFragment: injectMembers pulls one NItemController from its
 * provider and assigns it straight to the fragment's mItemController field.
 */
package lib.lannovik;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import lib.lannovik.learning.NItemController;

@QualifierMetadata
@DaggerGenerated
public final class ItemFragment_MembersInjector implements MembersInjector<ItemFragment> {
  private final Provider<NItemController> mItemControllerProvider;

  public ItemFragment_MembersInjector(Provider<NItemController> mItemControllerProvider) {
    this.mItemControllerProvider = mItemControllerProvider;
  }

  @Override
  public void injectMembers(ItemFragment instance) {
    // Each injection calls get() once, so whether fragments share a controller depends on how the
    // provider is scoped.
    injectItemController(instance, mItemControllerProvider.get());
  }

  @InjectedFieldSignature("lib.lannovik.ItemFragment.mItemController")
  public static void injectItemController(ItemFragment instance, NItemController itemController) {
    instance.mItemController = itemController;
  }
}
