/*
 * Both lateinit fields must be assigned before invoke() runs, or reading them throws
 * UninitializedPropertyAccessException.
 */
package lib.lannovik.games.infinity

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Supplies the view model factory: the owner's default factory when it has one, otherwise the fragment's.
 */
class ReviewStageConfirmDialogFactory protected constructor() :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner on the first call; later calls reuse it.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // Reached only when the resolved owner has no default factory.
            fragment.defaultViewModelProviderFactory
        }
    }
    lateinit var fragment: Fragment
    lateinit var ownerLazy: Lazy<ViewModelStoreOwner>
}
