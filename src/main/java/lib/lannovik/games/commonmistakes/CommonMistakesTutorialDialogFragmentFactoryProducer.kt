/*
 * Builds the ViewModelProvider.Factory when called, preferring the owner's default factory and
 * falling back to the fragment's own.
 */
package lib.lannovik.games.commonmistakes

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CommonMistakesTutorialDialogFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelProvider.Factory) {
    /**
     * Reading ownerLazy.value inside invoke defers resolving the owner until a factory is first
     * requested.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerLazy.value
            .let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory
                    // Otherwise, use default Fragment factory
                    ?: fragment.defaultViewModelProviderFactory
            }
}
