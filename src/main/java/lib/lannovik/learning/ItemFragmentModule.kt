package lib.lannovik.learning

import dagger.Module
import dagger.Provides
import lib.lannovik.ItemFragment

/** Provides the item controller DaggerItemFragmentComponent injects into an ItemFragment, attached to it. */
@Module
class ItemFragmentModule(private val fragment: ItemFragment) {
    @Provides
    fun provideItemController(): NItemController = NItemController().apply { attachFragment(fragment) }
}
