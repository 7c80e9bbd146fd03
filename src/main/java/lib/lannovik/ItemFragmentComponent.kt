/*
 * Dagger component that fills ItemFragment's fields from ItemFragmentModule bindings.
 */
package lib.lannovik

import dagger.Component
import lib.lannovik.learning.ItemFragmentModule

@Component(modules = [ItemFragmentModule::class])
interface ItemFragmentComponent {
    fun inject(fragment: ItemFragment)
}
