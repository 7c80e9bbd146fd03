/*
 * Dagger component injecting MainActivity's fields from a MainModule built around it.
 */
package lib.lannovik

import dagger.Component

@Component(modules = [MainModule::class])
interface MainComponent {
    fun inject(activity: MainActivity)
}
