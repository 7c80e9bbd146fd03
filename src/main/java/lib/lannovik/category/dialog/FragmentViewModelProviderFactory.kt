/*
 * Chooses the ViewModel factory for a lazily supplied owner. It uses the owner's default factory
 * when the owner provides one, and otherwise falls back to the receiver fragment's default
 * factory.
 */
package lib.lannovik.category.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private fun Fragment.fragmentViewModelProviderFactory(owner: Lazy<ViewModelStoreOwner>): ViewModelProvider.Factory {
    return if (owner.value is HasDefaultViewModelProviderFactory) {
        (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    } else {
        defaultViewModelProviderFactory
    }
}
