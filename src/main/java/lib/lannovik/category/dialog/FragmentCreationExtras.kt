/*
 * Picks the CreationExtras for a ViewModel scoped to a lazily supplied owner. It uses the
 * producer's result when there is a producer, otherwise the owner's default extras, and otherwise
 * CreationExtras.Empty.
 */
package lib.lannovik.category.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private fun Fragment.fragmentCreationExtras(
    extrasProducer: (() -> CreationExtras)?,
    owner: Lazy<ViewModelStoreOwner>
): CreationExtras {
    return extrasProducer?.invoke()
        ?: if (owner.value is HasDefaultViewModelProviderFactory) {
            (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            // Reached when the owner has no default factory, such as a plain ViewModelStoreOwner.
            CreationExtras.Empty
        }
}
