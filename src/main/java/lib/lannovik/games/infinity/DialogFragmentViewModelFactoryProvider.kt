/*
 * Picks the factory used to create view models. It uses the owner's default factory when the owner
 * has one, and otherwise the fragment's default factory. Both lateinit fields must be set before
 * invoke, or reading them throws UninitializedPropertyAccessException.
 */
package lib.lannovik.games.infinity

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class DialogFragmentViewModelFactoryProvider protected constructor()
    : () -> ViewModelProvider.Factory
{
    lateinit var ownerLazy: Lazy<ViewModelStoreOwner>
    lateinit var fragment: Fragment

    override fun invoke(): ViewModelProvider.Factory {
        val defViewModelFactory = (ownerLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory

        return defViewModelFactory ?: fragment.defaultViewModelProviderFactory
    }
}
