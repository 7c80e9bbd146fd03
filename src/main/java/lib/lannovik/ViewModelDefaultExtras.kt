/*
 * Supplies view model creation extras: the given function's result when the function exists and
 * returns non-null, otherwise the activity's default extras.
 */
package lib.lannovik

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelDefaultExtras(
    private val function: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val fromFunction = function?.invoke()
        return if (fromFunction != null) {
            fromFunction
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
