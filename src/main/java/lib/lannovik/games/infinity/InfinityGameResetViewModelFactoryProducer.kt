/*
 * Chooses the factory for the reset view model. It uses the owner's default factory when the owner
 * provides one, and otherwise the fragment's default factory.
 */
package lib.lannovik.games.infinity

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

internal class InfinityGameResetViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    lateinit var fragment: Fragment
    lateinit var ownerLazy: Lazy<ViewModelStoreOwner>

    /**
     * Both lateinit properties must be assigned before this runs. Otherwise reading them throws
     * UninitializedPropertyAccessException.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value

        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
